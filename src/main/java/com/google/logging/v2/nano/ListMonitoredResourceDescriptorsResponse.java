/*
 * Holds one page of MonitoredResourceDescriptor results and an optional next-page token,
 * converting between objects and wire format. resourceDescriptors is a public array without a
 * presence bit, and its non-null elements are written as repeated field 1. The token's presence is
 * tracked by bit 1 of bitField0_, and it is written only while that bit is set. mergeFrom appends
 * parsed descriptors after any already present and overwrites the token. Unknown tags are kept by
 * the superclass and written after the known fields.
 */
package com.google.logging.v2.nano;

import com.google.api.nano.MonitoredResourceDescriptor;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListMonitoredResourceDescriptorsResponse extends ExtendableMessageNano<ListMonitoredResourceDescriptorsResponse> {
    private static volatile ListMonitoredResourceDescriptorsResponse[] _emptyArray;
    private int bitField0_;
    /**
     * Defaults to an empty string and is meaningful only while hasNextPageToken is true.
     */
    private String nextPageToken_;
    /**
     * Callers may assign this array directly. Null and null elements are skipped when writing and
     * sizing.
     */
    public MonitoredResourceDescriptor[] resourceDescriptors;

    public static ListMonitoredResourceDescriptorsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListMonitoredResourceDescriptorsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public String getNextPageToken() {
        return this.nextPageToken_;
    }

    public ListMonitoredResourceDescriptorsResponse setNextPageToken(String value) {
        // Null is refused, so a set token can always be written.
        if (value == null) {
            throw new NullPointerException();
        }
        this.nextPageToken_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasNextPageToken() {
        return (this.bitField0_ & 1) != 0;
    }

    public ListMonitoredResourceDescriptorsResponse clearNextPageToken() {
        this.nextPageToken_ = "";
        // -2 clears bit 1, the only presence bit this message uses.
        this.bitField0_ &= -2;
        return this;
    }

    public ListMonitoredResourceDescriptorsResponse() {
        clear();
    }

    public ListMonitoredResourceDescriptorsResponse clear() {
        this.bitField0_ = 0;
        // Uses the element type's shared empty array, so clearing does not allocate.
        this.resourceDescriptors = MonitoredResourceDescriptor.emptyArray();
        this.nextPageToken_ = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Elements are written in array order, each tagged as field 1.
        if (this.resourceDescriptors != null && this.resourceDescriptors.length > 0) {
            for (int i = 0; i < this.resourceDescriptors.length; i++) {
                MonitoredResourceDescriptor element = this.resourceDescriptors[i];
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
        int size = super.computeSerializedSize();
        // Must skip the same null elements as writeTo so the computed size matches the bytes
        // written.
        if (this.resourceDescriptors != null && this.resourceDescriptors.length > 0) {
            for (int i = 0; i < this.resourceDescriptors.length; i++) {
                MonitoredResourceDescriptor element = this.resourceDescriptors[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if ((this.bitField0_ & 1) != 0) {
            // The token is last, so its size is added and returned at once.
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.nextPageToken_);
        }
        return size;
    }

    @Override
    public ListMonitoredResourceDescriptorsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Existing descriptors are kept and new ones are appended after them, so merging twice
        // accumulates entries.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    int i;
                    // Counts the run of consecutive tag-10 entries starting here, without
                    // consuming input. This lets the array grow once per run.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    if (this.resourceDescriptors == null) {
                        i = 0;
                    } else {
                        i = this.resourceDescriptors.length;
                    }
                    // Example: with 1 descriptor held and a run of 2, the result is a 3-slot array
                    // with slot 0 copied from the old one.
                    MonitoredResourceDescriptor[] newArray = new MonitoredResourceDescriptor[(i + length)];
                    if (i != 0) {
                        System.arraycopy(this.resourceDescriptors, 0, newArray, 0, i);
                    }
                    // For every element except the last, the following tag-10 of the same run is
                    // consumed here. In the example, slot 1 is filled in this loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new MonitoredResourceDescriptor();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element (slot 2 in the example) is read without reading past it.
                    // The loop's next readTag then sees whatever follows the run.
                    newArray[i] = new MonitoredResourceDescriptor();
                    input.readMessage(newArray[i]);
                    // Assigned only after the whole run parses, so an exception leaves the
                    // previous array intact.
                    this.resourceDescriptors = newArray;
                    continue;
                case 18:
                    // A later token in the input replaces an earlier one.
                    this.nextPageToken_ = input.readString();
                    this.bitField0_ |= 1;
                    continue;
                default:
                    // A false result stops the loop and returns the descriptors and token parsed
                    // so far.
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public static ListMonitoredResourceDescriptorsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListMonitoredResourceDescriptorsResponse(), data);
    }

    public static ListMonitoredResourceDescriptorsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListMonitoredResourceDescriptorsResponse().mergeFrom(input);
    }
}
