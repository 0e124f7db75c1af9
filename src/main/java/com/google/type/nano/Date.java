/*
 * Holds three optional int fields and converts them to and from the protobuf wire format. Each
 * setter stores its value and raises a bit in bitField0_. Those bits alone decide what hasX
 * reports and what writeTo and computeSerializedSize include. mergeFrom decodes varint tags into
 * the same fields and bits, and the parseFrom helpers apply it to a freshly cleared instance.
 */
package com.google.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

/**
 * Represents a whole or partial calendar date made of year, month and day
 * values.
 */
public final class Date extends ExtendableMessageNano<Date> {

  private static volatile Date[] _emptyArray;
  public static Date[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Date[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Bit 1 marks year_, 2 marks month_ and 4 marks day_.
   */
  private int bitField0_;
  // optional int32 year = 1;
  private int year_;
  public int getYear() {
    return year_;
  }
  public Date setYear(int value) {
    // There is no range check: any int, including zero or a negative one, is stored and marks the
    // field present.
    year_ = value;
    bitField0_ |= 1;
    return this;
  }
  public boolean hasYear() {
    return (bitField0_ & 1) != 0;
  }
  public Date clearYear() {
    // Resets to 0 and drops bit 1. getYear returns 0 both after this and after setYear(0), and
    // only hasYear distinguishes them.
    year_ = 0;
    bitField0_ &= ~1;
    return this;
  }

  // optional int32 month = 2;
  private int month_;
  public int getMonth() {
    return month_;
  }
  public Date setMonth(int value) {
    month_ = value;
    bitField0_ |= 2;
    return this;
  }
  public boolean hasMonth() {
    return (bitField0_ & 2) != 0;
  }
  public Date clearMonth() {
    month_ = 0;
    bitField0_ &= ~2;
    return this;
  }

  // optional int32 day = 3;
  private int day_;
  public int getDay() {
    return day_;
  }
  public Date setDay(int value) {
    day_ = value;
    bitField0_ |= 4;
    return this;
  }
  public boolean hasDay() {
    return (bitField0_ & 4) != 0;
  }
  public Date clearDay() {
    day_ = 0;
    bitField0_ &= ~4;
    return this;
  }

  public Date() {
    clear();
  }

  public Date clear() {
    bitField0_ = 0;
    year_ = 0;
    month_ = 0;
    day_ = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Values are written as varints, so the size depends on the value. A negative int32 takes ten
    // value bytes.
    if ((bitField0_ & 1) != 0) {
      output.writeInt32(1, this.year_);
    }
    if ((bitField0_ & 2) != 0) {
      output.writeInt32(2, this.month_);
    }
    if ((bitField0_ & 4) != 0) {
      output.writeInt32(3, this.day_);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must test the same bits as writeTo for the size to match the bytes written.
    int size = super.computeSerializedSize();
    if ((bitField0_ & 1) != 0) {
      size += CodedOutputByteBufferNano
        .computeInt32Size(1, this.year_);
    }
    if ((bitField0_ & 2) != 0) {
      size += CodedOutputByteBufferNano
        .computeInt32Size(2, this.month_);
    }
    if ((bitField0_ & 4) != 0) {
      size += CodedOutputByteBufferNano
        .computeInt32Size(3, this.day_);
    }
    return size;
  }

  @Override
  public Date mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          // Unhandled tags are retained for writeTo. A false result from storeUnknownField stops
          // parsing.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;

        // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type 0; for example, 16 = (2 <<
        // 3) | 0. A later occurrence overwrites an earlier one.
        case 8: {
          this.year_ = input.readInt32();
          bitField0_ |= 1;
          break;
        }
        case 16: {
          this.month_ = input.readInt32();
          bitField0_ |= 2;
          break;
        }
        case 24: {
          this.day_ = input.readInt32();
          bitField0_ |= 4;
          break;
        }
      }
    }
  }

  public static Date parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new Date(), data);
  }
  public static Date parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Date().mergeFrom(input);
  }
}
