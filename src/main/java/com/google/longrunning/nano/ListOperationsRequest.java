/*
 * Holds four optional fields for a paged listing request (name, filter, pageSize and pageToken) as
 * a nano protocol buffer message. Each field owns one presence bit in bitField0_, and those bits
 * decide what writeTo and computeSerializedSize emit and what mergeFrom restores. Presence bits do
 * not follow field numbers: name uses bit 0x1 but is field 4, while filter, pageSize and pageToken
 * use bits 0x2, 0x4 and 0x8 as fields 1, 2 and 3. The write and size methods walk the fields in
 * field-number order and must stay aligned with each other.
 */
package com.google.longrunning.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ListOperationsRequest extends ExtendableMessageNano<ListOperationsRequest> {
  public static ListOperationsRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ListOperationsRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  private static volatile ListOperationsRequest[] _emptyArray;

  private String name_;

  public String getName() {
    return name_;
  }
  public ListOperationsRequest setName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    name_ = value;
    return this;
  }
  public boolean hasName() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public ListOperationsRequest clearName() {
    bitField0_ = (bitField0_ & ~0x00000001);
    name_ = "";
    return this;
  }
  private String filter_;

  public String getFilter() {
    return filter_;
  }
  public ListOperationsRequest setFilter(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    filter_ = value;
    return this;
  }
  public boolean hasFilter() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public ListOperationsRequest clearFilter() {
    bitField0_ = (bitField0_ & ~0x00000002);
    filter_ = "";
    return this;
  }
  private int pageSize_;

  public int getPageSize() {
    return pageSize_;
  }
  /**
   * Any int is accepted, including 0 and negatives; setting 0 still marks presence, so the field
   * is written even though it equals the default.
   */
  public ListOperationsRequest setPageSize(int value) {
    bitField0_ |= 0x00000004;
    pageSize_ = value;
    return this;
  }
  public boolean hasPageSize() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public ListOperationsRequest clearPageSize() {
    bitField0_ = (bitField0_ & ~0x00000004);
    pageSize_ = 0;
    return this;
  }
  private String pageToken_;

  public String getPageToken() {
    return pageToken_;
  }
  public ListOperationsRequest setPageToken(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
    pageToken_ = value;
    return this;
  }
  public boolean hasPageToken() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public ListOperationsRequest clearPageToken() {
    bitField0_ = (bitField0_ & ~0x00000008);
    pageToken_ = "";
    return this;
  }
  private int bitField0_;

  public ListOperationsRequest() {
    clear();
  }
  /**
   * Restores every field to its default and removes all presence bits, so after clear() nothing is
   * written except what later setters add.
   */
  public ListOperationsRequest clear() {
    bitField0_ = 0;
    name_ = "";
    filter_ = "";
    pageSize_ = 0;
    pageToken_ = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Order follows field numbers 1 to 4, not the bit order, so name goes last as field 4.
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      output.writeString(1, this.filter_);
    }
    if ((bitField0_ & 0x00000004) == 0x00000004) {
      // Negative page sizes are sign-extended by the int32 encoding and take ten bytes on the
      // wire.
      output.writeInt32(2, this.pageSize_);
    }
    if ((bitField0_ & 0x00000008) == 0x00000008) {
      output.writeString(3, this.pageToken_);
    }
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      output.writeString(4, this.name_);
    }
    super.writeTo(output);
  }
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.filter_);
    }
    if ((bitField0_ & 0x00000004) == 0x00000004) {
      // Example: pageSize 100 adds 2 bytes, one for the tag and one for the varint, since 100 is
      // below 128; each branch here must match the corresponding write branch above.
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize_);
    }
    if ((bitField0_ & 0x00000008) == 0x00000008) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.pageToken_);
    }
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.name_);
    }
    return size;
  }
  @Override
  public ListOperationsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized tags, including a known field number arriving with a different wire type,
          // go to the unknown-field store and are re-emitted by super.writeTo.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tags encode field << 3 | wire type: 10 is filter (1, length-delimited), 16 pageSize (2,
        // varint), 26 pageToken (3, length-delimited), 34 name (4, length-delimited).
        case 10: {
          this.filter_ = input.readString();
          bitField0_ |= 0x00000002;
          break;
        }
        case 16: {
          this.pageSize_ = input.readInt32();
          bitField0_ |= 0x00000004;
          break;
        }
        case 26: {
          this.pageToken_ = input.readString();
          bitField0_ |= 0x00000008;
          break;
        }
        case 34: {
          this.name_ = input.readString();
          bitField0_ |= 0x00000001;
          break;
        }
      }
    }
  }

  public static ListOperationsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ListOperationsRequest(), data);
  }
  public static ListOperationsRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ListOperationsRequest().mergeFrom(input);
  }
}
