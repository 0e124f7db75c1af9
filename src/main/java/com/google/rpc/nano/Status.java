/*
 * Holds an int code, a string message and a repeated list of Any messages, and converts them to
 * and from the protobuf wire format. code and message track presence with bits 1 and 2 in
 * bitField0_. details has no bit: its array length decides how many entries exist. mergeFrom
 * appends each run of field-3 entries to the existing array. writeTo and computeSerializedSize
 * walk the array, skipping null slots, so they must stay in step.
 */
package com.google.rpc.nano;

import com.google.protobuf.nano.Any;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * An error status made of three pieces of data: error code, error message,
 * and error details.
 */
public final class Status extends ExtendableMessageNano<Status> {

  private static volatile Status[] _emptyArray;
  public static Status[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Status[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Bit 1 marks code_ as set and bit 2 marks message_. details is tracked only by its array.
   */
  private int bitField0_;
  // optional int32 code = 1;
  private int code_;
  public int getCode() {
    return code_;
  }
  public Status setCode(int value) {
    code_ = value;
    bitField0_ |= 1;
    return this;
  }
  public boolean hasCode() {
    return (bitField0_ & 1) != 0;
  }
  public Status clearCode() {
    code_ = 0;
    bitField0_ &= ~1;
    return this;
  }

  // optional string message = 2;
  private String message_;
  public String getMessage() {
    return message_;
  }
  public Status setMessage(String value) {
    if (value == null) {
    throw new NullPointerException();
  }
    message_ = value;
    bitField0_ |= 2;
    return this;
  }
  public boolean hasMessage() {
    return (bitField0_ & 2) != 0;
  }
  public Status clearMessage() {
    message_ = "";
    bitField0_ &= ~2;
    return this;
  }

  // repeated .google.protobuf.Any details = 3;
  public Any[] details;

  public Status() {
    clear();
  }

  public Status clear() {
    bitField0_ = 0;
    code_ = 0;
    message_ = "";
    // Starts from the shared empty array from Any.emptyArray, so clear allocates nothing and
    // writeTo emits no field-3 entries.
    details = Any.emptyArray();
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((bitField0_ & 1) != 0) {
      output.writeInt32(1, this.code_);
    }
    if ((bitField0_ & 2) != 0) {
      output.writeString(2, this.message_);
    }
    // A null array and null elements are both skipped, so each non-null Any becomes its own
    // field-3 entry. computeSerializedSize skips the same slots.
    if (this.details != null && this.details.length > 0) {
      for (int i = 0; i < this.details.length; i++) {
        Any element = this.details[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((bitField0_ & 1) != 0) {
      size += CodedOutputByteBufferNano
        .computeInt32Size(1, this.code_);
    }
    if ((bitField0_ & 2) != 0) {
      size += CodedOutputByteBufferNano
        .computeStringSize(2, this.message_);
    }
    if (this.details != null && this.details.length > 0) {
      for (int i = 0; i < this.details.length; i++) {
        Any element = this.details[i];
        if (element != null) {
          size += CodedOutputByteBufferNano
            .computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public Status mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;

        // 8 = (1 << 3) | 0, meaning field 1 as a varint. Tag 18 is field 2, length-delimited.
        case 8: {
          this.code_ = input.readInt32();
          bitField0_ |= 1;
          break;
        }
        case 18: {
          this.message_ = input.readString();
          bitField0_ |= 2;
          break;
        }
        case 26: {
          // Counts the field-3 entries that follow back to back from here, so the array grows once
          // per run instead of once per entry.
          int arrayLength = WireFormatNano
              .getRepeatedFieldArrayLength(input, 26);
          int i = this.details == null ? 0 : this.details.length;
          // New entries are appended after the existing ones. For example, 2 existing details and
          // a run of 3 give a 5-slot array: slots 2 and 3 are filled in the loop, and slot 4 is
          // filled below.
          Any[] newArray = new Any[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(this.details, 0, newArray, 0, i);
          }
          // Stops one slot short. Each pass consumes the next entry's tag, which is known to be
          // 26. The last entry is read without it, so the outer loop's readTag sees whatever
          // follows the run.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Any();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new Any();
          input.readMessage(newArray[i]);
          this.details = newArray;
          break;
        }
      }
    }
  }

  public static Status parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new Status(), data);
  }
  public static Status parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Status().mergeFrom(input);
  }
}
