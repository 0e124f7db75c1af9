/*
 * Holds one streaming recognition result as a nano protobuf message: a repeated list of
 * alternatives plus an optional is-final flag and an optional stability score. Whether each of the
 * two scalars is present is tracked in bitField0_, so the setters, has-checks and clears all go
 * through it. writeTo and computeSerializedSize emit a scalar only when its bit is set. mergeFrom
 * reads tags until end of input, appends alternatives and stores unrecognized fields so
 * super.writeTo can write them back.
 */
package com.google.cloud.speech.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class StreamingRecognitionResult extends
    ExtendableMessageNano<StreamingRecognitionResult> {

  /**
   * One zero-length array shared by every caller; volatile so the double-checked initialization
   * below publishes a fully built array to other threads.
   */
  private static volatile StreamingRecognitionResult[] _emptyArray;
  public static StreamingRecognitionResult[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // and publishing their own array.
        if (_emptyArray == null) {
          _emptyArray = new StreamingRecognitionResult[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Presence bits: 0x1 marks isFinal_ as set and 0x2 marks stability_; a field set to false or 0
   * still has its bit and is still serialized.
   */
  private int bitField0_;
  // repeated .google.cloud.speech.v1.SpeechRecognitionAlternative alternatives = 1;
  public SpeechRecognitionAlternative[] alternatives;
  // bool is_final = 2;
  private boolean isFinal_;

  public boolean getIsFinal() {
    return isFinal_;
  }
  public StreamingRecognitionResult setIsFinal(boolean value) {
    isFinal_ = value;
    // The bit is set even for false, so an explicit false is written by writeTo, unlike a cleared
    // field.
    bitField0_ |= 0x1;
    return this;
  }
  public boolean hasIsFinal() {
    return (bitField0_ & 0x1) != 0;
  }
  public StreamingRecognitionResult clearIsFinal() {
    isFinal_ = false;
    bitField0_ &= ~0x1;
    return this;
  }

  // float stability = 3;
  private float stability_;

  public float getStability() {
    return stability_;
  }
  public StreamingRecognitionResult setStability(float value) {
    stability_ = value;
    bitField0_ |= 0x2;
    return this;
  }
  public boolean hasStability() {
    return (bitField0_ & 0x2) != 0;
  }
  public StreamingRecognitionResult clearStability() {
    stability_ = 0F;
    // Clearing the bit drops the field from writeTo and computeSerializedSize, not just resetting
    // its value.
    bitField0_ &= ~0x2;
    return this;
  }

  public StreamingRecognitionResult() {
    super();
    clear();
  }

  public StreamingRecognitionResult clear() {
    bitField0_ = 0;
    // Resets to the shared empty array rather than null, so readers can take alternatives.length
    // directly.
    alternatives = SpeechRecognitionAlternative.emptyArray();
    isFinal_ = false;
    stability_ = 0F;
    unknownFieldData = null;
    // -1 marks the size as not yet computed, so a size cached before the reset is not reused.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.alternatives != null && this.alternatives.length > 0) {
      for (int i = 0; i < this.alternatives.length; i++) {
        SpeechRecognitionAlternative element = this.alternatives[i];
        // Null slots are skipped, so they produce no bytes and do not come back after a round
        // trip.
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if ((bitField0_ & 0x1) != 0) {
      output.writeBool(2, this.isFinal_);
    }
    if ((bitField0_ & 0x2) != 0) {
      output.writeFloat(3, this.stability_);
    }
    // Stored unknown fields and extensions are written after the known fields.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the size of unknown fields and extensions; each addition below must match what
    // writeTo writes, or the computed length disagrees with the bytes written.
    int size = super.computeSerializedSize();
    if (this.alternatives != null && this.alternatives.length > 0) {
      for (int i = 0; i < this.alternatives.length; i++) {
        SpeechRecognitionAlternative element = this.alternatives[i];
        if (element != null) {
          size += CodedOutputByteBufferNano
              .computeMessageSize(1, element);
        }
      }
    }
    if ((bitField0_ & 0x1) != 0) {
      size += CodedOutputByteBufferNano
          .computeBoolSize(2, this.isFinal_);
    }
    if ((bitField0_ & 0x2) != 0) {
      size += CodedOutputByteBufferNano
          .computeFloatSize(3, this.stability_);
    }
    return size;
  }

  @Override
  public StreamingRecognitionResult mergeFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized tags are kept in unknownFieldData; a false result stops parsing and
          // returns the message read so far.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2).
        case 10: {
          // Counts the run of consecutive tag-10 entries ahead, so the array is grown once per run
          // instead of once per element.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.alternatives == null ? 0 : this.alternatives.length;
          // New entries are appended after any held ones: with 2 held and a run of 3, the length
          // is 5, indices 2 and 3 are read in the loop and index 4 after it.
          SpeechRecognitionAlternative[] newArray = new SpeechRecognitionAlternative[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(this.alternatives, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new SpeechRecognitionAlternative();
            input.readMessage(newArray[i]);
            // Consumes the tag of the next entry in the run; the tag after the last entry is left
            // for the outer readTag.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new SpeechRecognitionAlternative();
          input.readMessage(newArray[i]);
          this.alternatives = newArray;
          break;
        }
        case 16: {
          isFinal_ = input.readBool();
          bitField0_ |= 0x1;
          break;
        }
        // Tag 29 is field 3 with the 32-bit fixed wire type (3 << 3 | 5).
        case 29: {
          stability_ = input.readFloat();
          bitField0_ |= 0x2;
          break;
        }
      }
    }
  }

  /**
   * Parses a complete byte array; malformed data surfaces as InvalidProtocolBufferNanoException.
   */
  public static StreamingRecognitionResult parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new StreamingRecognitionResult(), data);
  }

  public static StreamingRecognitionResult parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new StreamingRecognitionResult().mergeFrom(input);
  }
}
