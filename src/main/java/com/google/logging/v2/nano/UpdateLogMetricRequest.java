/*
 * Carries a metric name and an optional nested LogMetric for a metric update, with conversion to
 * and from the protobuf wire format. Bit 1 of bitField0_ tracks whether the name is present, while
 * the nested message counts as present whenever the metric field is non-null. writeTo and
 * computeSerializedSize test the same conditions, so the computed size matches the bytes written.
 * mergeFrom reads field 1 (tag 10) and field 2 (tag 18) and keeps any other field as unknown data.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateLogMetricRequest extends ExtendableMessageNano<UpdateLogMetricRequest> {
    private static volatile UpdateLogMetricRequest[] _emptyArray;
    private int bitField0_;
    /**
     * Public and null by default; assigning a non-null LogMetric is what makes field 2 serialize.
     */
    public LogMetric metric = null;
    private String metricName_;

    public static UpdateLogMetricRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateLogMetricRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateLogMetricRequest() {
        clear();
    }

    public String getMetricName() {
        return this.metricName_;
    }

    public UpdateLogMetricRequest setMetricName(String value) {
        if (value != null) {
            this.metricName_ = value;
            // Marks the field present even for an empty string, so writeTo still emits field 1.
            this.bitField0_ |= 1;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasMetricName() {
        return (this.bitField0_ & 1) != 0;
    }

    public UpdateLogMetricRequest clearMetricName() {
        this.metricName_ = "";
        this.bitField0_ &= -2;
        return this;
    }

    public UpdateLogMetricRequest clear() {
        this.bitField0_ = 0;
        this.metricName_ = "";
        this.metric = null;
        this.unknownFieldData = null;
        // Resets the cached size so a later size query recomputes it instead of using a stale
        // value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.metricName_);
        }
        if (this.metric != null) {
            // Written as a length-prefixed embedded message under field 2.
            output.writeMessage(2, this.metric);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.metricName_);
        }
        if (this.metric != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.metric);
        }
        return size;
    }

    @Override
    public UpdateLogMetricRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.metricName_ = input.readString();
                    this.bitField0_ |= 1;
                } else if (tag == 18) {
                    // An existing metric is reused, so repeated occurrences of field 2 merge into
                    // one message instead of replacing it.
                    if (this.metric == null) {
                        this.metric = new LogMetric();
                    }
                    input.readMessage(this.metric);
                } else if (!storeUnknownField(input, tag)) {
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static UpdateLogMetricRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateLogMetricRequest(), data);
    }

    public static UpdateLogMetricRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateLogMetricRequest().mergeFrom(input);
    }
}
