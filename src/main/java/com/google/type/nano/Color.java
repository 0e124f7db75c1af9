/*
 * Holds three optional float channels and an optional FloatValue message, and converts them to and
 * from the protobuf wire format. The floats track presence with bits in bitField0_, while alpha is
 * present exactly when it is non-null. writeTo and computeSerializedSize test the same conditions
 * field by field. mergeFrom decodes each recognised tag into its field, and the parseFrom helpers
 * apply it to a freshly cleared instance.
 */
package com.google.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.FloatValue;
import com.google.protobuf.nano.InternalNano;

/**
 * Represents a color in the RGBA color space.
 */
public final class Color extends
    ExtendableMessageNano<Color> {

  private static volatile Color[] _emptyArray;
  public static Color[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Color[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Bit 1 marks red_, 2 marks green_ and 4 marks blue_. alpha has no bit and uses null for
   * absence.
   */
  private int bitField0_;
  // optional float red = 1;
  private float red_;
  public float getRed() {
    return red_;
  }
  public Color setRed(float value) {
    red_ = value;
    bitField0_ |= 1;
    return this;
  }
  public boolean hasRed() {
    return (bitField0_ & 1) != 0;
  }
  public Color clearRed() {
    // Resets to 0.0F and drops bit 1. getRed then returns the same 0.0F as after setRed(0.0F), and
    // only hasRed tells the two apart.
    red_ = 0.0F;
    bitField0_ &= ~1;
    return this;
  }

  // optional float green = 2;
  private float green_;
  public float getGreen() {
    return green_;
  }
  public Color setGreen(float value) {
    green_ = value;
    bitField0_ |= 2;
    return this;
  }
  public boolean hasGreen() {
    return (bitField0_ & 2) != 0;
  }
  public Color clearGreen() {
    green_ = 0.0F;
    bitField0_ &= ~2;
    return this;
  }

  // optional float blue = 3;
  private float blue_;
  public float getBlue() {
    return blue_;
  }
  public Color setBlue(float value) {
    blue_ = value;
    bitField0_ |= 4;
    return this;
  }
  public boolean hasBlue() {
    return (bitField0_ & 4) != 0;
  }
  public Color clearBlue() {
    blue_ = 0.0F;
    bitField0_ &= ~4;
    return this;
  }

  // optional .google.protobuf.FloatValue alpha = 4;
  public FloatValue alpha;

  public Color() {
    clear();
  }

  public Color clear() {
    bitField0_ = 0;
    red_ = 0.0F;
    green_ = 0.0F;
    blue_ = 0.0F;
    // Null alpha means absent, so writeTo and computeSerializedSize leave field 4 out.
    alpha = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((bitField0_ & 1) != 0) {
      // Floats are written as fixed 32-bit values, so each set channel costs one tag byte plus
      // four value bytes, whatever its value.
      output.writeFloat(1, this.red_);
    }
    if ((bitField0_ & 2) != 0) {
      output.writeFloat(2, this.green_);
    }
    if ((bitField0_ & 4) != 0) {
      output.writeFloat(3, this.blue_);
    }
    if (this.alpha != null) {
      output.writeMessage(4, this.alpha);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((bitField0_ & 1) != 0) {
      size += CodedOutputByteBufferNano
        .computeFloatSize(1, this.red_);
    }
    if ((bitField0_ & 2) != 0) {
      size += CodedOutputByteBufferNano
        .computeFloatSize(2, this.green_);
    }
    if ((bitField0_ & 4) != 0) {
      size += CodedOutputByteBufferNano
        .computeFloatSize(3, this.blue_);
    }
    if (this.alpha != null) {
      size += CodedOutputByteBufferNano
        .computeMessageSize(4, this.alpha);
    }
    return size;
  }

  @Override
  public Color mergeFrom(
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

        // 13 = (1 << 3) | 5, meaning field 1 with the fixed 32-bit wire type. Tags 21 and 29 are
        // fields 2 and 3.
        case 13: {
          this.red_ = input.readFloat();
          bitField0_ |= 1;
          break;
        }
        case 21: {
          this.green_ = input.readFloat();
          bitField0_ |= 2;
          break;
        }
        case 29: {
          this.blue_ = input.readFloat();
          bitField0_ |= 4;
          break;
        }
        case 34: {
          // Tag 34 is field 4, length-delimited. An existing FloatValue is reused, so repeated
          // alpha entries merge into one object.
          if (this.alpha == null) {
            this.alpha = new FloatValue();
          }
          input.readMessage(this.alpha);
          break;
        }
      }
    }
  }

  public static Color parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new Color(), data);
  }
  public static Color parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Color().mergeFrom(input);
  }
}
