/*
 * Holds one enum value (name, number and repeated options) and converts it to and from the
 * protobuf wire format in the same way as Enum. Presence of name and number is tracked by bits in
 * bitField0_, while options is an array defaulting to a shared empty one. The constructor runs
 * clear() to set defaults; writeTo and computeSerializedSize must test fields identically so the
 * size matches the output; mergeFrom reads tags until input ends, overwriting scalars and
 * appending options.
 */
package com.google.protobuf.nano;

import java.io.IOException;

public final class EnumValue extends ExtendableMessageNano<EnumValue> {

  /**
   * Shared zero-length array, also installed by Enum.clear as its default enumvalue list; built
   * once under the lock, with volatile making the finished array visible to other threads.
   */
  private static volatile EnumValue[] _emptyArray;

  public static EnumValue[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EnumValue[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Bit 0x1 marks name as set and 0x2 marks number as set.
   */
  private int bitField0_;

  // optional string name = 1;
  private String name_;

  /**
   * <code>optional string name = 1;</code>
   *
   * <pre>
   * Enum value name.
   * </pre>
   */
  public String getName() {
    return name_;
  }

  /**
   * <code>optional string name = 1;</code>
   *
   * <pre>
   * Enum value name.
   * </pre>
   */
  public EnumValue setName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    name_ = value;
    bitField0_ |= 0x00000001;
    return this;
  }

  /**
   * <code>optional string name = 1;</code>
   *
   * <pre>
   * Enum value name.
   * </pre>
   */
  public boolean hasName() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <code>optional string name = 1;</code>
   *
   * <pre>
   * Enum value name.
   * </pre>
   */
  public EnumValue clearName() {
    // Resets to the empty default rather than null, so getName stays non-null after clearing.
    name_ = "";
    bitField0_ = (bitField0_ & ~0x00000001);
    return this;
  }

  // optional int32 number = 2;
  private int number_;

  /**
   * <code>optional int32 number = 2;</code>
   *
   * <pre>
   * Enum value number.
   * </pre>
   */
  public int getNumber() {
    return number_;
  }

  /**
   * <code>optional int32 number = 2;</code>
   *
   * <pre>
   * Enum value number.
   * </pre>
   */
  public EnumValue setNumber(int value) {
    number_ = value;
    bitField0_ |= 0x00000002;
    return this;
  }

  /**
   * <code>optional int32 number = 2;</code>
   *
   * <pre>
   * Enum value number.
   * </pre>
   */
  public boolean hasNumber() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  /**
   * <code>optional int32 number = 2;</code>
   *
   * <pre>
   * Enum value number.
   * </pre>
   */
  public EnumValue clearNumber() {
    // Zeroing the value alone would not stop writeTo from emitting it; clearing the bit does.
    number_ = 0;
    bitField0_ = (bitField0_ & ~0x00000002);
    return this;
  }

  // repeated .google.protobuf.Option options = 3;
  public Option[] options;

  public EnumValue() {
    super();
    clear();
  }

  public EnumValue clear() {
    bitField0_ = 0;
    name_ = "";
    number_ = 0;
    options = Option.emptyArray();
    unknownFieldData = null;
    // -1 marks the cached serialized size as not yet computed.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((bitField0_ & 0x00000001) != 0) {
      output.writeString(1, this.name_);
    }
    // Presence, not value, decides: after setNumber(0) field 2 is still written with value 0.
    if ((bitField0_ & 0x00000002) != 0) {
      output.writeInt32(2, this.number_);
    }
    if (this.options != null && this.options.length > 0) {
      for (int i = 0; i < this.options.length; i++) {
        Option element = this.options[i];
        // Null entries in options are skipped rather than written.
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Mirrors writeTo term by term; any field added to one must be added to the other.
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name_);
    }
    if ((bitField0_ & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.number_);
    }
    if (this.options != null && this.options.length > 0) {
      for (int i = 0; i < this.options.length; i++) {
        Option element = this.options[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public EnumValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tag 16 is field 2 as a varint, (2 << 3) | 0; 10 and 26 are fields 1 and 3
      // length-delimited. Tag 0 ends the merge.
      switch (tag) {
        case 0:
          return this;
        default: {
          // A false return from storeUnknownField stops the merge and returns this message as read
          // so far.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10:
          this.name_ = input.readString();
          bitField0_ |= 0x00000001;
          break;
        case 16:
          // A later occurrence overwrites an earlier one.
          this.number_ = input.readInt32();
          bitField0_ |= 0x00000002;
          break;
        case 26: {
          // Appends the run of consecutive tag-26 options to any existing ones. Example: no prior
          // options and a run of 1 gives a one-slot array; the loop body is skipped, and the
          // single option is read without readTag because the outer loop reads the next tag.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.options == null ? 0 : this.options.length;
          Option[] newArray = new Option[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.options, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Option();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new Option();
          input.readMessage(newArray[i]);
          this.options = newArray;
          break;
        }
      }
    }
  }

  public static EnumValue parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Builds a fresh EnumValue and merges the whole byte array into it.
    return MessageNano.mergeFrom(new EnumValue(), data);
  }

  public static EnumValue parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new EnumValue().mergeFrom(input);
  }

}
