/*
 * Holds a request with a project name, a page token and a page size, and converts it to and from
 * the protocol buffer wire format. Each setter stores a value and raises one bit in bitField0_,
 * each clear method restores the default and lowers that bit, and each has method tests it.
 * writeTo and computeSerializedSize handle only fields whose bit is set, so the two must agree
 * field by field. mergeFrom reads tags until the input ends and raises the same bits. Unrecognized
 * tags are kept through the superclass and written back after the known fields.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ListLogMetricsRequest extends ExtendableMessageNano<ListLogMetricsRequest> {
    /**
     * Shared zero-length array, created on the first call to emptyArray. It is volatile so that
     * the double-checked lock in emptyArray publishes it safely to other threads.
     */
    private static volatile ListLogMetricsRequest[] _emptyArray;
    /**
     * Presence bits: 1 is the project name, 2 the page token and 4 the page size. A field is
     * serialized only while its bit is set.
     */
    private int bitField0_;
    private int pageSize_;
    private String pageToken_;
    private String projectName_;

    public static ListLogMetricsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListLogMetricsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public String getProjectName() {
        return this.projectName_;
    }

    public ListLogMetricsRequest setProjectName(String value) {
        // Null is rejected so that writeTo never writes a null string. An empty string is allowed,
        // and because its bit is still set it is written.
        if (value == null) {
            throw new NullPointerException();
        }
        this.projectName_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasProjectName() {
        return (this.bitField0_ & 1) != 0;
    }

    public ListLogMetricsRequest clearProjectName() {
        this.projectName_ = "";
        // -2 has every bit set except 1, so only the project-name bit is lowered.
        this.bitField0_ &= -2;
        return this;
    }

    public String getPageToken() {
        return this.pageToken_;
    }

    public ListLogMetricsRequest setPageToken(String value) {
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

    public ListLogMetricsRequest clearPageToken() {
        this.pageToken_ = "";
        this.bitField0_ &= -3;
        return this;
    }

    public int getPageSize() {
        return this.pageSize_;
    }

    public ListLogMetricsRequest setPageSize(int value) {
        // Any int counts as set, including zero and negative values. For example, setPageSize(0)
        // still makes writeTo emit tag 24 with value 0.
        this.pageSize_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasPageSize() {
        return (this.bitField0_ & 4) != 0;
    }

    public ListLogMetricsRequest clearPageSize() {
        this.pageSize_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public ListLogMetricsRequest() {
        clear();
    }

    /**
     * Resets to the freshly built state: no bits, empty strings, zero size and no kept unknown
     * fields. A cachedSize of -1 makes the size be recomputed on the next request.
     */
    public ListLogMetricsRequest clear() {
        this.bitField0_ = 0;
        this.projectName_ = "";
        this.pageToken_ = "";
        this.pageSize_ = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order 1, 2, 3, each preceded by its tag.
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.projectName_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.pageToken_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.pageSize_);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the superclass size, which covers the extension and unknown-field data that
        // super.writeTo writes.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.projectName_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.pageToken_);
        }
        if ((this.bitField0_ & 4) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize_);
        }
        return size;
    }

    @Override
    public ListLogMetricsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 at the end of input, which ends the loop and returns this.
                case 0:
                    break;
                // A tag is the field number shifted left by 3, ORed with the wire type. So 10 is
                // field 1 length-delimited, 18 is field 2 length-delimited and 24 is field 3
                // varint.
                case 10:
                    this.projectName_ = input.readString();
                    this.bitField0_ |= 1;
                    continue;
                case 18:
                    this.pageToken_ = input.readString();
                    this.bitField0_ |= 2;
                    continue;
                case 24:
                    this.pageSize_ = input.readInt32();
                    this.bitField0_ |= 4;
                    continue;
                default:
                    // Unknown tags are stored so they survive a round trip. A false result stops
                    // parsing and returns the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public static ListLogMetricsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a new instance. Malformed data surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListLogMetricsRequest(), data);
    }

    public static ListLogMetricsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListLogMetricsRequest().mergeFrom(input);
    }
}
