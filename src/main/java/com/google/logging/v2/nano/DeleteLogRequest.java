/*
 * Holds one log-name string for a log deletion in a nano protobuf message. Bit 1 of bitField0_ is
 * set by setLogName and by mergeFrom on tag 10, and cleared by clearLogName and clear. writeTo and
 * computeSerializedSize both check that bit before handling field 1, then defer to the base class
 * for unknown data.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The parameters to DeleteLog.
 */
public final class DeleteLogRequest extends ExtendableMessageNano<DeleteLogRequest>
{

    /**
     * Created at most once and shared, using double-checked locking on the library lock.
     */
    private static volatile DeleteLogRequest[] _emptyArray;
    
    public static DeleteLogRequest[] emptyArray() {
        // Lazily initializes the empty array
        if ( _emptyArray == null )
        {
            synchronized (
            InternalNano.LAZY_INIT_LOCK)
            {
                if ( _emptyArray == null )
                {
                    _emptyArray = new DeleteLogRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bit 1 marks logName present. No other bits are used.
     */
    private int bitField0_;

    private String logName_;

    public String getLogName() {
        return logName_;
    }

    public DeleteLogRequest setLogName(String value) {
        // Null is refused with NullPointerException before any field changes.
        if ( value == null )
        {
            throw new NullPointerException();
        }
        this.logName_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasLogName() {
        return(this.bitField0_& 1) != 0;
    }

    public DeleteLogRequest clearLogName() {
        // The value returns to "" so the getter stays non-null once presence is dropped.
        this.logName_ = "";
        this.bitField0_ = (this.bitField0_ & ~1);
        return this;
    }

    public DeleteLogRequest()
    {
        clear();
    }

    public DeleteLogRequest clear() {
        bitField0_ = 0;
        // Together with clearing unknown data, this returns the message to its freshly constructed
        // state.
        logName_ = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(
    CodedOutputByteBufferNano output) throws IOException
    {
        if ( ( bitField0_ & 1 ) != 0 )
        {
            output.writeString(1, logName_);
        }
        // The base class writes any unknown fields kept during parsing.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size;
        size = super.computeSerializedSize();
        if ( ( bitField0_ & 1 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeStringSize(1, logName_);
        }
        // Matches exactly the bytes writeTo produces for the same state.
        return size;
    }

    @Override
    public DeleteLogRequest mergeFrom(
    CodedInputByteBufferNano input) throws IOException {

        while (true)
        {
            final int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                {
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // A repeated tag 10 overwrites, so the last log name in the input wins.
                    logName_ = input.readString();
                    bitField0_ |= 1;
                    break;
                }
            }
        }
    }

    /**
     * for bytes
     */
    public static DeleteLogRequest parseFrom(
    byte[] data) throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteLogRequest(), data);
    }

    /**
     * for input streams
     */
    public static DeleteLogRequest parseFrom(
    CodedInputByteBufferNano input) throws IOException 
    {
        // Starts from a new, cleared instance, so only data read from the input ends up in it.
        return new DeleteLogRequest().mergeFrom(input);
    }

}
