/*
 * Wraps a project name and a nested LogSink for sink creation in a nano protobuf message. The
 * project name uses bit 1 of bitField0_ for presence, and the sink is present when its public
 * field is non-null. Serialization writes field 1 and then field 2 when present, and the size
 * computation follows the same tests. Parsing maps tag 10 to the name, tag 18 to the sink, and
 * keeps other tags as unknown data.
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
 * The parameters to CreateSink.
 */
public final class CreateSinkRequest extends ExtendableMessageNano<CreateSinkRequest>
{

    /**
     * Shared zero-length array, published through a volatile field and created at most once.
     */
    private static volatile CreateSinkRequest[] _emptyArray;
    
    public static CreateSinkRequest[] emptyArray() {
        // Lazily initializes the empty array
        if ( _emptyArray == null )
        {
            synchronized (
            InternalNano.LAZY_INIT_LOCK)
            {
                // Re-checked under the lock because another thread may have created the array
                // between the first check and acquiring the lock.
                if ( _emptyArray == null )
                {
                    _emptyArray = new CreateSinkRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    private int bitField0_;

    private String projectName_;

    /**
     * Caller-owned public reference with no presence bit. Assigning null removes field 2 from the
     * output.
     */
    public LogSink sink;

    public String getProjectName() {
        return projectName_;
    }

    public CreateSinkRequest setProjectName(String value) {
        // Rejecting null keeps getProjectName non-null in every state.
        if ( value == null )
        {
            throw new NullPointerException();
        }
        this.projectName_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasProjectName() {
        return(this.bitField0_& 1) != 0;
    }

    public CreateSinkRequest clearProjectName() {
        // Resets to "" and drops only bit 1.
        this.projectName_ = "";
        this.bitField0_ = (this.bitField0_ & ~1);
        return this;
    }

    public CreateSinkRequest()
    {
        clear();
    }

    public CreateSinkRequest clear() {
        bitField0_ = 0;
        projectName_ = "";
        // Drops the sink reference without touching the LogSink object it pointed to.
        sink = null;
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
            output.writeString(1, projectName_);
        }
        if ( sink != null )
        {
            // Written after the project name, keeping field-number order.
            output.writeMessage(2, sink);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size;
        size = super.computeSerializedSize();
        if ( ( bitField0_ & 1 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeStringSize(1, projectName_);
        }
        if ( sink != null )
        {
            // Must stay in step with writeTo's null test, or the size used for buffer allocation
            // will be wrong.
            size += CodedOutputByteBufferNano
            .computeMessageSize(2, sink);
        }
        return size;
    }

    @Override
    public CreateSinkRequest mergeFrom(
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
                    // A false result from storeUnknownField stops the loop and returns what has
                    // been read so far.
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
                case 10: {
                    projectName_ = input.readString();
                    bitField0_ |= 1;
                    break;
                }
                case 18: {
                    // Reusing an existing sink makes a second field-2 occurrence merge into the
                    // first rather than overwrite it.
                    if ( sink == null )
                    {
                        sink = new LogSink();
                    }
                    input.readMessage(sink);
                    break;
                }
            }
        }
    }

    /**
     * for bytes
     */
    public static CreateSinkRequest parseFrom(
    byte[] data) throws InvalidProtocolBufferNanoException
    {
        // Builds a new request from a complete byte array.
        return MessageNano.mergeFrom(new CreateSinkRequest(), data);
    }

    /**
     * for input streams
     */
    public static CreateSinkRequest parseFrom(
    CodedInputByteBufferNano input) throws IOException 
    {
        return new CreateSinkRequest().mergeFrom(input);
    }

}
