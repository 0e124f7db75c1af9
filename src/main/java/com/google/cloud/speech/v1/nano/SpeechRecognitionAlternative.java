/*
 * Holds one recognition hypothesis, a transcript string and a float confidence, and serializes it
 * with the nano protobuf runtime. Presence of each field is tracked by a bit in bitField0_ rather
 * than by comparison with the default: setters and parsing set the bit, while clear() and the
 * clearX methods unset it. writeTo and computeSerializedSize test the same bits, so a field
 * explicitly set to "" or 0 is still emitted, while an untouched one is skipped.
 */
package com.google.cloud.speech.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

/**
 * <pre>
 * One recognition hypothesis: a transcript with its confidence.
 * </pre>
 */
public final class SpeechRecognitionAlternative extends
    ExtendableMessageNano<SpeechRecognitionAlternative> {

  /**
   * <pre>
   * Transcript text of the recognized speech.
   * </pre>
   *
   * <code>optional string transcript = 1;</code>
   */
  public String getTranscript() {
    return transcript_;
  }
  public SpeechRecognitionAlternative setTranscript(String value) {
    // Null is rejected before any state changes, so the transcript is never null and writing it
    // needs no null check.
    if (value == null) {
      throw new NullPointerException();
    }
    transcript_ = value;
    bitField0_ |= 0x00000001;
    return this;
  }
  public boolean hasTranscript() {
    return (bitField0_ & 0x00000001) != 0;
  }
  public SpeechRecognitionAlternative clearTranscript() {
    // Restores the default and drops the presence bit, so the field is omitted from output again.
    transcript_ = "";
    bitField0_ = (bitField0_ & ~0x00000001);
    return this;
  }
  private String transcript_;

  /**
   * <pre>
   * The confidence estimate for this hypothesis.
   * </pre>
   *
   * <code>optional float confidence = 2;</code>
   */
  public float getConfidence() {
    return confidence_;
  }
  public SpeechRecognitionAlternative setConfidence(float value) {
    confidence_ = value;
    bitField0_ |= 0x00000002;
    return this;
  }
  public boolean hasConfidence() {
    return (bitField0_ & 0x00000002) != 0;
  }
  public SpeechRecognitionAlternative clearConfidence() {
    confidence_ = 0F;
    bitField0_ = (bitField0_ & ~0x00000002);
    return this;
  }
  private float confidence_;

  public static SpeechRecognitionAlternative[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SpeechRecognitionAlternative[0];
        }
      }
    }
    return _emptyArray;
  }
  private static volatile SpeechRecognitionAlternative[] _emptyArray;

  public SpeechRecognitionAlternative() {
    clear();
  }

  /**
   * Presence bits: 0x1 for transcript, 0x2 for confidence; no other bit is read or written here.
   */
  private int bitField0_;

  public SpeechRecognitionAlternative clear() {
    bitField0_ = 0;
    transcript_ = "";
    confidence_ = 0F;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((bitField0_ & 0x00000001) != 0) {
      output.writeString(1, this.transcript_);
    }
    if ((bitField0_ & 0x00000002) != 0) {
      output.writeFloat(2, this.confidence_);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x00000001) != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.transcript_);
    }
    // A float is a fixed 4-byte value, so field 2 costs one tag byte plus four, 5 bytes whenever
    // it is present.
    if ((bitField0_ & 0x00000002) != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeFloatSize(2, this.confidence_);
    }
    return size;
  }

  @Override
  public SpeechRecognitionAlternative mergeFrom(
      CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Unrecognized tags are retained by storeUnknownField and written back by super.writeTo; a
        // false return stops parsing at that point.
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string; a later
        // occurrence overwrites the earlier value.
        case 10: {
          this.transcript_ = input.readString();
          bitField0_ |= 0x00000001;
          break;
        }
        // Tag 21 is field 2 with wire type 5 (2 << 3 | 5), a fixed 32-bit value read as a float.
        case 21: {
          this.confidence_ = input.readFloat();
          bitField0_ |= 0x00000002;
          break;
        }
      }
    }
  }

  public static SpeechRecognitionAlternative parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new SpeechRecognitionAlternative(), data);
  }

  public static SpeechRecognitionAlternative parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new SpeechRecognitionAlternative().mergeFrom(input);
  }
}
