/*
 * Holds the single metric-name string for a metric deletion in a nano protobuf message. Bit 1 of
 * bitField0_ records whether the name was set, and writeTo and computeSerializedSize include field
 * 1 only when it is. mergeFrom stores tag 10 as the name and keeps any other tag as unknown data,
 * which writeTo later re-emits through the base class.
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
 * The parameters to DeleteLogMetric.
 */
public final class DeleteLogMetricRequest extends ExtendableMessageNano<DeleteLogMetricRequest>
{

    /**
     * Volatile so the unlocked null check in emptyArray sees a fully built array.
     */
    private static volatile DeleteLogMetricRequest[] _emptyArray;
    
    public static DeleteLogMetricRequest[] emptyArray() {
        // Lazily initializes the empty array
        if ( _emptyArray == null )
        {
            synchronized (
            InternalNano.LAZY_INIT_LOCK)
            {
                if ( _emptyArray == null )
                {
                    _emptyArray = new DeleteLogMetricRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Only bit 1 is meaningful. A name set to "" is still flagged and written.
     */
    private int bitField0_;

    private String metricName_;

    public String getMetricName() {
        return metricName_;
    }

    public DeleteLogMetricRequest setMetricName(String value) {
        // A null argument throws and leaves both the name and the bit unchanged.
        if ( value == null )
        {
            throw new NullPointerException();
        }
        this.metricName_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasMetricName() {
        return(this.bitField0_& 1) != 0;
    }

    public DeleteLogMetricRequest clearMetricName() {
        // After this, hasMetricName is false and getMetricName returns "".
        this.metricName_ = "";
        this.bitField0_ = (this.bitField0_ & ~1);
        return this;
    }

    public DeleteLogMetricRequest()
    {
        clear();
    }

    public DeleteLogMetricRequest clear() {
        bitField0_ = 0;
        metricName_ = "";
        unknownFieldData = null;
        // -1 forces the serialized size to be recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(
    CodedOutputByteBufferNano output) throws IOException
    {
        if ( ( bitField0_ & 1 ) != 0 )
        {
            output.writeString(1, metricName_);
        }
        // Appends stored unknown fields and extensions after field 1.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size;
        size = super.computeSerializedSize();
        if ( ( bitField0_ & 1 ) != 0 )
        {
            // Counts the tag byte, the length varint and the UTF-8 bytes of the name, and only
            // when bit 1 is set, as in writeTo.
            size += CodedOutputByteBufferNano
            .computeStringSize(1, metricName_);
        }
        return size;
    }

    @Override
    public DeleteLogMetricRequest mergeFrom(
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
                    // 10 is field 1, length-delimited. A later occurrence replaces the earlier
                    // name.
                    metricName_ = input.readString();
                    bitField0_ |= 1;
                    break;
                }
            }
        }
    }

    /**
     * for bytes
     */
    public static DeleteLogMetricRequest parseFrom(
    byte[] data) throws InvalidProtocolBufferNanoException
    {
        // Malformed input raises InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeleteLogMetricRequest(), data);
    }

    /**
     * for input streams
     */
    public static DeleteLogMetricRequest parseFrom(
    CodedInputByteBufferNano input) throws IOException 
    {
        return new DeleteLogMetricRequest().mergeFrom(input);
    }

}
