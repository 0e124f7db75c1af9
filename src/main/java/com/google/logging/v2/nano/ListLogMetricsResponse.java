/*
 * Holds one page of LogMetric results plus an optional next-page token, and converts it to and
 * from wire format. metrics is a public array that callers assign directly; it has no presence
 * bit, and an empty array writes nothing. nextPageToken_ uses bit 1 of bitField0_ for presence and
 * is written only while that bit is set. mergeFrom appends incoming metrics to any already held,
 * growing the array once for each run of consecutive entries.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListLogMetricsResponse extends ExtendableMessageNano<ListLogMetricsResponse> {
    private static volatile ListLogMetricsResponse[] _emptyArray;
    private int bitField0_;
    /**
     * Starts as LogMetric's shared empty array. writeTo and computeSerializedSize skip a null
     * array and null elements.
     */
    public LogMetric[] metrics;
    private String nextPageToken_;

    public static ListLogMetricsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListLogMetricsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public String getNextPageToken() {
        return this.nextPageToken_;
    }

    public ListLogMetricsResponse setNextPageToken(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.nextPageToken_ = value;
        // Bit 1 is the only presence bit in this message. An empty token set here is still
        // written.
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasNextPageToken() {
        return (this.bitField0_ & 1) != 0;
    }

    public ListLogMetricsResponse clearNextPageToken() {
        this.nextPageToken_ = "";
        this.bitField0_ &= -2;
        return this;
    }

    public ListLogMetricsResponse() {
        clear();
    }

    public ListLogMetricsResponse clear() {
        this.bitField0_ = 0;
        // Reuses LogMetric's shared empty array instead of allocating one per message.
        this.metrics = LogMetric.emptyArray();
        this.nextPageToken_ = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null element is written as its own field-1 message, in array order.
        if (this.metrics != null && this.metrics.length > 0) {
            for (int i = 0; i < this.metrics.length; i++) {
                LogMetric element = this.metrics[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(2, this.nextPageToken_);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must skip the same null elements as writeTo so the computed size matches the bytes
        // actually written.
        int size = super.computeSerializedSize();
        if (this.metrics != null && this.metrics.length > 0) {
            for (int i = 0; i < this.metrics.length; i++) {
                LogMetric element = this.metrics[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if ((this.bitField0_ & 1) != 0) {
            // The token is the final field, so its size is added and returned directly.
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.nextPageToken_);
        }
        return size;
    }

    @Override
    public ListLogMetricsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    int i;
                    // Counts how many consecutive field-1 entries start at the current position,
                    // without consuming them. This lets the array grow once per run instead of
                    // once per element.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    if (this.metrics == null) {
                        i = 0;
                    } else {
                        i = this.metrics.length;
                    }
                    // Example: with 2 metrics held and a run of 3 entries, the new array has 5
                    // slots, and the first 2 are copied over.
                    LogMetric[] newArray = new LogMetric[(i + length)];
                    if (i != 0) {
                        System.arraycopy(this.metrics, 0, newArray, 0, i);
                    }
                    // Every element except the last is followed by another tag-10 in the same run,
                    // so that tag is read and discarded here. In the example, slots 2 and 3 are
                    // filled in this loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new LogMetric();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last slot (index 4 in the example) is read without consuming a following
                    // tag. This leaves the next readTag at the top of the loop to pick up whatever
                    // follows.
                    newArray[i] = new LogMetric();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every element parses, so an exception
                    // mid-run leaves the previous array in place.
                    this.metrics = newArray;
                    continue;
                case 18:
                    // A later token in the input replaces an earlier one.
                    this.nextPageToken_ = input.readString();
                    this.bitField0_ |= 1;
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public static ListLogMetricsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListLogMetricsResponse(), data);
    }

    public static ListLogMetricsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListLogMetricsResponse().mergeFrom(input);
    }
}
