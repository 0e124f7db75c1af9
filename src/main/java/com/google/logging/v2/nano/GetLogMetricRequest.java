/*
 * Wraps a single optional string, the metric name, for protobuf encoding and decoding through the
 * nano runtime. The presence of that string lives in bit 0 of bitField0_: setMetricName raises it,
 * clearMetricName drops it, and writeTo and computeSerializedSize emit the field only while it is
 * raised. mergeFrom reads tag-value pairs until the input ends, and parseFrom runs it on a fresh,
 * cleared instance.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetLogMetricRequest extends ExtendableMessageNano<GetLogMetricRequest> {
    /**
     * Lazily created, shared empty array; the second null check inside the lock keeps two threads
     * from both assigning it.
     */
    private static volatile GetLogMetricRequest[] _emptyArray;
    private int bitField0_;
    private String metricName_;

    public static GetLogMetricRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLogMetricRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetLogMetricRequest() {
        clear();
    }

    public GetLogMetricRequest clear() {
        bitField0_ = 0;
        metricName_ = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public String getMetricName() {
        return metricName_;
    }

    public GetLogMetricRequest setMetricName(String value) {
        // Null is rejected here so the stored name stays a non-null string.
        if (value == null) {
            throw new NullPointerException();
        }
        metricName_ = value;
        bitField0_ |= 1;
        return this;
    }

    public boolean hasMetricName() {
        return (bitField0_ & 1) != 0;
    }

    public GetLogMetricRequest clearMetricName() {
        metricName_ = "";
        bitField0_ &= -2;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            output.writeString(1, metricName_);
        }
        // Unknown fields saved during parsing are written after the known field, so they survive a
        // round trip.
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0) {
            // Must count the same bytes writeTo writes: the tag, the length prefix and the UTF-8
            // bytes of the name.
            return size + CodedOutputByteBufferNano.computeStringSize(1, metricName_);
        }
        return size;
    }

    public GetLogMetricRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted, which ends the merge.
                case 0:
                    return this;
                case 10:
                    metricName_ = input.readString();
                    bitField0_ |= 1;
                    break;
                default:
                    if (storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetLogMetricRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLogMetricRequest(), data);
    }

    public static GetLogMetricRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLogMetricRequest().mergeFrom(input);
    }
}
