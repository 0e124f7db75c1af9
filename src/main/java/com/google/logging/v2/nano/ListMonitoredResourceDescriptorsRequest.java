/*
 * Holds a paging request with only a page size and a page token, and converts it to and from wire
 * format. Bit 1 of bitField0_ marks the page size as set and bit 2 marks the token. Setters raise
 * these bits, clear methods lower them and has methods test them. writeTo and
 * computeSerializedSize include only fields whose bit is set, and mergeFrom raises the same bits
 * as it reads. Here page size is field 1 and the token is field 2, the reverse order of the other
 * request messages.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ListMonitoredResourceDescriptorsRequest extends ExtendableMessageNano<ListMonitoredResourceDescriptorsRequest> {
    /**
     * Lazily created shared empty array. The volatile modifier pairs with the double-checked lock
     * in emptyArray.
     */
    private static volatile ListMonitoredResourceDescriptorsRequest[] _emptyArray;
    private int bitField0_;
    private int pageSize_;
    private String pageToken_;

    public static ListMonitoredResourceDescriptorsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListMonitoredResourceDescriptorsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public int getPageSize() {
        return this.pageSize_;
    }

    public ListMonitoredResourceDescriptorsRequest setPageSize(int value) {
        // Zero counts as set: setPageSize(0) raises bit 1, so writeTo emits tag 8 with value 0.
        this.pageSize_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasPageSize() {
        return (this.bitField0_ & 1) != 0;
    }

    public ListMonitoredResourceDescriptorsRequest clearPageSize() {
        this.pageSize_ = 0;
        // -2 clears only bit 1 and leaves the token's presence bit untouched.
        this.bitField0_ &= -2;
        return this;
    }

    public String getPageToken() {
        return this.pageToken_;
    }

    public ListMonitoredResourceDescriptorsRequest setPageToken(String value) {
        // Rejecting null keeps writeTo from writing a null string.
        if (value == null) {
            throw new NullPointerException();
        }
        this.pageToken_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasPageToken() {
        return (this.bitField0_ & 2) != 0;
    }

    public ListMonitoredResourceDescriptorsRequest clearPageToken() {
        this.pageToken_ = "";
        // -3 clears only bit 2.
        this.bitField0_ &= -3;
        return this;
    }

    public ListMonitoredResourceDescriptorsRequest() {
        clear();
    }

    public ListMonitoredResourceDescriptorsRequest clear() {
        this.bitField0_ = 0;
        this.pageSize_ = 0;
        this.pageToken_ = "";
        this.unknownFieldData = null;
        // -1 marks the cached size as stale so it is recomputed before its next use.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.pageSize_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.pageToken_);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The superclass size covers the preserved unknown and extension data that super.writeTo
        // appends.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageSize_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // The token is the last field, so its size is added and returned directly.
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.pageToken_);
        }
        return size;
    }

    @Override
    public ListMonitoredResourceDescriptorsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means end of input and ends the loop.
                case 0:
                    break;
                // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited, matching
                // what writeTo emits.
                case 8:
                    this.pageSize_ = input.readInt32();
                    this.bitField0_ |= 1;
                    continue;
                case 18:
                    this.pageToken_ = input.readString();
                    this.bitField0_ |= 2;
                    continue;
                default:
                    // Unrecognized tags are kept for re-serialization. A false result ends parsing
                    // with the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public static ListMonitoredResourceDescriptorsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a new instance. Malformed data is reported as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListMonitoredResourceDescriptorsRequest(), data);
    }

    public static ListMonitoredResourceDescriptorsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListMonitoredResourceDescriptorsRequest().mergeFrom(input);
    }
}
