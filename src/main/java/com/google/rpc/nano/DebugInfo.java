/*
 * Protocol buffer nano message carrying a repeated list of stack-entry strings and one optional
 * detail string whose presence is tracked in a bit field. writeTo emits each non-null stack entry
 * as field 1, then the detail as field 2 when its bit is set, then any retained unknown fields.
 * computeSerializedSize follows the same rules, so its count matches. mergeFrom appends runs of
 * stack entries to the existing array, overwrites the detail and stops at the end of the input.
 */
package com.google.rpc.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Describes additional debugging info.
 */
public  final class DebugInfo extends
    ExtendableMessageNano<DebugInfo> {

  private static volatile DebugInfo[] _emptyArray;
  public static DebugInfo[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DebugInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * The stack trace entries indicating where the error occurred.
   */
  public String[] stackEntries;

  /**
   * Additional debugging information provided by the server.
   */
  private String detail_;

  public String getDetail() {
    return detail_;
  }

  public DebugInfo setDetail(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.detail_ = value;
    // Marks the detail as present, so it is written even when empty.
    bitField0_ |= 0x00000001;
    return this;
  }

  public boolean hasDetail() {
    return (bitField0_ & 0x00000001) != 0;
  }

  public DebugInfo clearDetail() {
    this.detail_ = "";
    bitField0_ &= ~0x00000001;
    return this;
  }

  private int bitField0_;

  public DebugInfo() {
    clear();
  }

  public DebugInfo clear() {
    bitField0_ = 0;
    // Shared empty array rather than null, so the list can be iterated right after clear.
    stackEntries = WireFormatNano.EMPTY_STRING_ARRAY;
    this.detail_ = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.stackEntries != null && this.stackEntries.length > 0) {
      for (int i = 0; i < this.stackEntries.length; i++) {
        String element = this.stackEntries[i];
        if (element != null) {
          output.writeString(1, element);
        }
      }
    }
    if ((this.bitField0_ & 0x00000001) != 0) {
      output.writeString(2, this.detail_);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.stackEntries != null && this.stackEntries.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.stackEntries.length; i++) {
        String element = this.stackEntries[i];
        if (element != null) {
          dataCount++;
          // Adds the length prefix plus the string bytes for each non-null entry; the tag bytes
          // are counted separately below.
          dataSize += CodedOutputByteBufferNano
              .computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Tag 10 fits in one byte, so each entry adds one tag byte. For example, entries "ab" and
      // "c" give 3 + 2 data bytes plus 2 tag bytes, 7 in all.
      size += 1 * dataCount;
    }
    if ((this.bitField0_ & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
          .computeStringSize(2, this.detail_);
    }
    return size;
  }

  @Override
  public DebugInfo mergeFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          int arrayLength = WireFormatNano
              .getRepeatedFieldArrayLength(input, 10);
          // Strings read here are appended after any existing entries; the count from
          // getRepeatedFieldArrayLength covers the current entry and those directly after it.
          int i = this.stackEntries == null ? 0 : this.stackEntries.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.stackEntries, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            // Consumes the next field-1 tag; the last entry skips this so the outer loop reads the
            // tag that follows the run.
            input.readTag();
          }
          newArray[i] = input.readString();
          this.stackEntries = newArray;
          break;
        }
        case 18: {
          // A later detail overwrites an earlier one.
          this.detail_ = input.readString();
          bitField0_ |= 0x00000001;
          break;
        }
        default: {
          // Unknown tags are kept; a false return ends parsing with what has been read.
          if (storeUnknownField(input, tag)) {
            break;
          } else {
            return this;
          }
        }
      }
    }
  }

  public static DebugInfo parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DebugInfo(), data);
  }

  public static DebugInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new DebugInfo().mergeFrom(input);
  }
}
