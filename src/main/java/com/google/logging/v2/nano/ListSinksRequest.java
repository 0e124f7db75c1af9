/*
 * Holds a request for a page of sinks, with a project name, a page token and a page size, and
 * converts it to and from wire format. Each field has a presence bit in bitField0_ (1, 2 and 4)
 * that setters raise, clear methods lower and has methods test. writeTo and computeSerializedSize
 * must check the same bits to stay consistent. mergeFrom raises those bits as it reads the
 * matching tags. Field numbers and tags are the same as in the log-metrics request.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ListSinksRequest extends ExtendableMessageNano<ListSinksRequest> {
    /**
     * Created once under InternalNano.LAZY_INIT_LOCK. The volatile modifier lets the
     * unsynchronized first check see a fully built array.
     */
    private static volatile ListSinksRequest[] _emptyArray;
    /**
     * Bit 1 marks the project name, bit 2 the page token and bit 4 the page size.
     */
    private int bitField0_;
    private int pageSize_;
    private String pageToken_;
    private String projectName_;

    public static ListSinksRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListSinksRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public String getProjectName() {
        return this.projectName_;
    }

    public ListSinksRequest setProjectName(String value) {
        // Null is refused. An empty name is accepted and, with its bit set, is still written.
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

    public ListSinksRequest clearProjectName() {
        this.projectName_ = "";
        // -2 has every bit set except 1, so the other fields' presence survives.
        this.bitField0_ &= -2;
        return this;
    }

    public String getPageToken() {
        return this.pageToken_;
    }

    public ListSinksRequest setPageToken(String value) {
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

    public ListSinksRequest clearPageToken() {
        this.pageToken_ = "";
        // -3 clears only bit 2.
        this.bitField0_ &= -3;
        return this;
    }

    public int getPageSize() {
        return this.pageSize_;
    }

    public ListSinksRequest setPageSize(int value) {
        // There is no range check: any int, zero included, is stored and marked present.
        this.pageSize_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasPageSize() {
        return (this.bitField0_ & 4) != 0;
    }

    public ListSinksRequest clearPageSize() {
        this.pageSize_ = 0;
        // -5 clears only bit 4.
        this.bitField0_ &= -5;
        return this;
    }

    public ListSinksRequest() {
        clear();
    }

    /**
     * The constructor also calls this, so a new instance and a cleared one are identical.
     */
    public ListSinksRequest clear() {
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
        // Fields are written in ascending field number, each only if its presence bit is set.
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
        // The superclass share covers kept unknown fields, which super.writeTo appends after the
        // known ones.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.projectName_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.pageToken_);
        }
        if ((this.bitField0_ & 4) != 0) {
            // Page size is the last field, so its size is added and returned directly.
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize_);
        }
        return size;
    }

    @Override
    public ListSinksRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tags 10 and 18 are fields 1 and 2 as length-delimited strings, and 24 is field 3
                // as a varint.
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
                    // Kept unknown tags are re-emitted by writeTo. A false result ends parsing
                    // with what has been read.
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public static ListSinksRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Wraps the bytes, parses them into a new instance and reports malformed input as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListSinksRequest(), data);
    }

    public static ListSinksRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListSinksRequest().mergeFrom(input);
    }
}
