/*
 * Encodes and decodes a log-entry listing request with the protobuf nano runtime: a public
 * repeated projectIds array (field 1) plus four optional fields, filter, orderBy, pageSize and
 * pageToken (fields 2 to 5). The optional fields track presence in bit values 1, 2, 4 and 8 of
 * bitField0_, which writeTo and computeSerializedSize consult, while projectIds has no presence
 * bit and is written element by element, skipping nulls. mergeFrom appends incoming project ids to
 * the existing array and overwrites the optional fields, so repeated merges accumulate ids. clear,
 * called by the constructor, restores every default.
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

public final class ListLogEntriesRequest extends ExtendableMessageNano<ListLogEntriesRequest> {
    private static volatile ListLogEntriesRequest[] _emptyArray;
    private int bitField0_;
    private String filter_;
    private String orderBy_;
    private int pageSize_;
    private String pageToken_;
    /**
     * Public and directly assignable; writeTo and computeSerializedSize skip a null array and null
     * elements.
     */
    public String[] projectIds;

    public static ListLogEntriesRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListLogEntriesRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListLogEntriesRequest() {
        clear();
    }

    public ListLogEntriesRequest clear() {
        bitField0_ = 0;
        // Starts as the runtime's shared empty array rather than null.
        this.projectIds = WireFormatNano.EMPTY_STRING_ARRAY;
        this.filter_ = "";
        this.orderBy_ = "";
        this.pageSize_ = 0;
        this.pageToken_ = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public String getFilter() {
        return this.filter_;
    }

    public ListLogEntriesRequest setFilter(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.filter_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasFilter() {
        return (this.bitField0_ & 1) != 0;
    }

    public ListLogEntriesRequest clearFilter() {
        this.filter_ = "";
        this.bitField0_ &= -2;
        return this;
    }

    public String getOrderBy() {
        return this.orderBy_;
    }

    public ListLogEntriesRequest setOrderBy(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.orderBy_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasOrderBy() {
        return (this.bitField0_ & 2) != 0;
    }

    public ListLogEntriesRequest clearOrderBy() {
        this.orderBy_ = "";
        // -3 clears only bit value 2, the orderBy presence flag; each clearer uses the complement
        // of its own bit.
        this.bitField0_ &= -3;
        return this;
    }

    public int getPageSize() {
        return this.pageSize_;
    }

    public ListLogEntriesRequest setPageSize(int value) {
        this.pageSize_ = value;
        // No range check: any int is stored, and a zero set here is still written because the bit
        // is raised.
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasPageSize() {
        return (this.bitField0_ & 4) != 0;
    }

    public ListLogEntriesRequest clearPageSize() {
        this.pageSize_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public String getPageToken() {
        return this.pageToken_;
    }

    public ListLogEntriesRequest setPageToken(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.pageToken_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public boolean hasPageToken() {
        return (this.bitField0_ & 8) != 0;
    }

    public ListLogEntriesRequest clearPageToken() {
        this.pageToken_ = "";
        this.bitField0_ &= -9;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        if (this.projectIds != null && this.projectIds.length > 0) {
            for (i = 0; i < this.projectIds.length; i++) {
                String element = this.projectIds[i];
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(2, this.filter_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(3, this.orderBy_);
        }
        if ((this.bitField0_ & 4) != 0) {
            // writeInt32 sign-extends negative values, so a negative page size takes ten bytes on
            // the wire.
            output.writeInt32(4, this.pageSize_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeString(5, this.pageToken_);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.projectIds != null && this.projectIds.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.projectIds.length; i++) {
                String element = this.projectIds[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Each id costs its length-prefixed bytes plus one tag byte, since tag 10 fits in a
            // single varint byte; for example ids "a" and "bc" give (2 + 3) + 2 = 7 bytes.
            size = (size + dataSize) + (dataCount * 1);
        }
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.filter_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.orderBy_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageSize_);
        }
        if ((this.bitField0_ & 8) != 0) {
            // Returning early here equals adding and falling through, since field 5 is the last
            // one counted.
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.pageToken_);
        }
        return size;
    }

    public ListLogEntriesRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Counts the consecutive field-1 elements waiting in the input, starting with
                    // the current one, so the array grows once per run rather than once per id.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.projectIds == null ? 0 : this.projectIds.length;
                    String[] newArray = new String[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.projectIds, 0, newArray, 0, i);
                    }
                    // The loop reads all but the last element and consumes the following tag,
                    // known to be 10, after each; the last element is read without consuming a tag
                    // so the outer readTag sees whatever comes next. With 2 existing ids and 3
                    // incoming, newArray has 5 slots, the loop fills slots 2 and 3, and slot 4 is
                    // filled after it.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.projectIds = newArray;
                    break;
                case 18:
                    this.filter_ = input.readString();
                    this.bitField0_ |= 1;
                    break;
                case 26:
                    this.orderBy_ = input.readString();
                    this.bitField0_ |= 2;
                    break;
                // Tag 32 is field 4 with the varint wire type, (4 << 3) | 0.
                case 32:
                    this.pageSize_ = input.readInt32();
                    this.bitField0_ |= 4;
                    break;
                case 42:
                    this.pageToken_ = input.readString();
                    this.bitField0_ |= 8;
                    break;
                default:
                    // Unknown tags are kept for re-serialization; a false result from
                    // storeUnknownField ends the merge.
                    if (storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static ListLogEntriesRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListLogEntriesRequest(), data);
    }

    public static ListLogEntriesRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListLogEntriesRequest().mergeFrom(input);
    }
}
