/*
 * Holds a protobuf enum description (name, repeated values and options, an optional source context
 * and a syntax code) and converts it to and from the wire format. Presence of name and syntax is
 * tracked by bits in bitField0_, repeated fields use arrays, and sourceContext uses null. clear()
 * sets every field to its default, writeTo and computeSerializedSize walk the fields in the same
 * order under the same presence tests, and mergeFrom reads tags until input ends, appending to
 * arrays and overwriting scalars. parseFrom builds a fresh instance and merges input into it.
 */
package com.google.protobuf.nano;

import java.io.IOException;

public final class Enum extends ExtendableMessageNano<Enum> {

  /**
   * Shared zero-length array, created once on demand and used as the default for repeated Enum
   * fields; volatile so a thread that sees it non-null also sees the finished array.
   */
  private static volatile Enum[] _emptyArray;

  public static Enum[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // The second null check under the lock keeps two racing threads from each creating an array.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Enum[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Presence bits: 0x1 for name, 0x2 for syntax; setters turn them on, clear methods turn them
   * off, and writeTo emits only fields whose bit is on.
   */
  private int bitField0_;

  // optional string name = 1;
  private String name_;

  /**
   * <code>optional string name = 1;</code>
   *
   * <pre>
   * Enum type name.
   * </pre>
   */
  public String getName() {
    return name_;
  }

  /**
   * <code>optional string name = 1;</code>
   *
   * <pre>
   * Enum type name.
   * </pre>
   */
  public Enum setName(String value) {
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
   * Enum type name.
   * </pre>
   */
  public boolean hasName() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <code>optional string name = 1;</code>
   *
   * <pre>
   * Enum type name.
   * </pre>
   */
  public Enum clearName() {
    // Resets to the empty default rather than null, so getName still returns a non-null value
    // after clearing.
    name_ = "";
    bitField0_ = (bitField0_ & ~0x00000001);
    return this;
  }

  // repeated .google.protobuf.EnumValue enumvalue = 2;
  public EnumValue[] enumvalue;

  // repeated .google.protobuf.Option options = 3;
  public Option[] options;

  // optional .google.protobuf.SourceContext source_context = 4;
  public SourceContext sourceContext;

  // optional .google.protobuf.Syntax syntax = 5;
  private int syntax_;

  /**
   * <code>optional .google.protobuf.Syntax syntax = 5;</code>
   */
  public int getSyntax() {
    return syntax_;
  }

  /**
   * <code>optional .google.protobuf.Syntax syntax = 5;</code>
   */
  public Enum setSyntax(int value) {
    // No range check here, unlike mergeFrom, which keeps only 0 and 1.
    syntax_ = value;
    bitField0_ |= 0x00000002;
    return this;
  }

  /**
   * <code>optional .google.protobuf.Syntax syntax = 5;</code>
   */
  public boolean hasSyntax() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  /**
   * <code>optional .google.protobuf.Syntax syntax = 5;</code>
   */
  public Enum clearSyntax() {
    syntax_ = 0;
    bitField0_ = (bitField0_ & ~0x00000002);
    return this;
  }

  public Enum() {
    super();
    // Defaults come from clear(), so a new instance and a reused one start from the same state.
    clear();
  }

  public Enum clear() {
    bitField0_ = 0;
    name_ = "";
    // Shared empty arrays mean clearing allocates nothing for repeated fields.
    enumvalue = EnumValue.emptyArray();
    options = Option.emptyArray();
    sourceContext = null;
    syntax_ = 0;
    unknownFieldData = null;
    // -1 marks the cached serialized size as not yet computed, so an old size is not reused.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((bitField0_ & 0x00000001) != 0) {
      output.writeString(1, this.name_);
    }
    // Null entries inside the arrays are skipped, not written.
    if (this.enumvalue != null && this.enumvalue.length > 0) {
      for (int i = 0; i < this.enumvalue.length; i++) {
        EnumValue element = this.enumvalue[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (this.options != null && this.options.length > 0) {
      for (int i = 0; i < this.options.length; i++) {
        Option element = this.options[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    // Unlike name and syntax, presence here is decided by null rather than by a bit.
    if (this.sourceContext != null) {
      output.writeMessage(4, this.sourceContext);
    }
    if ((bitField0_ & 0x00000002) != 0) {
      output.writeInt32(5, this.syntax_);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must test the same conditions as writeTo, or the reported size will not match the bytes
    // written.
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name_);
    }
    if (this.enumvalue != null && this.enumvalue.length > 0) {
      for (int i = 0; i < this.enumvalue.length; i++) {
        EnumValue element = this.enumvalue[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (this.options != null && this.options.length > 0) {
      for (int i = 0; i < this.options.length; i++) {
        Option element = this.options[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.sourceContext != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.sourceContext);
    }
    if ((bitField0_ & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.syntax_);
    }
    return size;
  }

  @Override
  public Enum mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tags are (field << 3) | wire type: 10 is field 1 length-delimited, 40 is field 5 varint;
      // tag 0 marks end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized tags are kept as unknown field data; a false return ends the merge.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10:
          this.name_ = input.readString();
          bitField0_ |= 0x00000001;
          break;
        case 18: {
          // arrayLength counts the consecutive tag-18 entries ahead, so the array grows once per
          // run. Example: with 2 existing values and a run of 3, newArray has 5 slots; slots 2 and
          // 3 are each followed by readTag to consume the next repeated tag, while slot 4 is read
          // without it because the outer loop reads the following tag.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.enumvalue == null ? 0 : this.enumvalue.length;
          EnumValue[] newArray = new EnumValue[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.enumvalue, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new EnumValue();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new EnumValue();
          input.readMessage(newArray[i]);
          this.enumvalue = newArray;
          break;
        }
        case 26: {
          // Same append scheme as enumvalue above, for the run of tag-26 options.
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
        case 34: {
          // Reuses an existing sourceContext, so a second occurrence merges into it instead of
          // replacing it.
          if (this.sourceContext == null) {
            this.sourceContext = new SourceContext();
          }
          input.readMessage(this.sourceContext);
          break;
        }
        case 40: {
          int value = input.readInt32();
          // Only the known syntax values are kept; others are ignored.
          switch (value) {
            case 0:
            case 1:
              this.syntax_ = value;
              bitField0_ |= 0x00000002;
              break;
            // An ignored value leaves syntax_ and its presence bit unchanged and is not stored as
            // unknown data.
            default:
              break;
          }
          break;
        }
      }
    }
  }

  public static Enum parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Builds a fresh Enum and merges the whole byte array into it.
    return MessageNano.mergeFrom(new Enum(), data);
  }

  public static Enum parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new Enum().mergeFrom(input);
  }

}
