/*
 * Holds a recognition request as two optional nested messages, config and audio, and converts it
 * to and from the protobuf wire format using the nano runtime. writeTo and computeSerializedSize
 * handle only non-null fields, in field-number order, then defer to the superclass for retained
 * unknown fields. mergeFrom reads tags until the input ends. The static parseFrom methods delegate
 * to mergeFrom on a new instance, so parsing never mixes with earlier data.
 */
package com.google.cloud.speech.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

/**
 * <pre>
 * Request message carrying the recognition settings and the audio to recognize.
 * </pre>
 */
public final class RecognizeRequest extends
    ExtendableMessageNano<RecognizeRequest> {

  /**
   * <pre>
   * Settings that tell the recognizer how to process the request.
   * </pre>
   *
   * <code>optional RecognitionConfig config = 1;</code>
   */
  public RecognitionConfig config;
  /**
   * <pre>
   * The audio data to be recognized.
   * </pre>
   *
   * <code>optional RecognitionAudio audio = 2;</code>
   */
  public RecognitionAudio audio;

  /**
   * Returns one shared zero-length array created on first use under the library lock; the second
   * null check stops two racing threads from each creating one, and volatile publishes it to other
   * threads.
   */
  public static RecognizeRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RecognizeRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  private static volatile RecognizeRequest[] _emptyArray;

  public RecognizeRequest() {
    clear();
  }

  /**
   * Setting cachedSize to -1 forces the next size query to recompute rather than reuse a stale
   * value.
   */
  public RecognizeRequest clear() {
    config = null;
    audio = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.config != null) {
      output.writeMessage(1, this.config);
    }
    if (this.audio != null) {
      output.writeMessage(2, this.audio);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.config != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, this.config);
    }
    if (this.audio != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(2, this.audio);
    }
    return size;
  }

  @Override
  public RecognizeRequest mergeFrom(
      CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Tags encode number << 3 | wire type: config is 1 << 3 | 2 = 10 and audio is 2 << 3 | 2 = 18,
    // both length-delimited; tag 0 marks the end of input.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // A repeated config field merges into the existing object instead of replacing it.
          if (this.config == null) {
            this.config = new com.google.cloud.speech.v1.nano.RecognitionConfig();
          }
          input.readMessage(this.config);
          break;
        }
        case 18: {
          if (this.audio == null) {
            this.audio = new com.google.cloud.speech.v1.nano.RecognitionAudio();
          }
          input.readMessage(this.audio);
          break;
        }
      }
    }
  }

  public static RecognizeRequest parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new RecognizeRequest(), data);
  }

  public static RecognizeRequest parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RecognizeRequest().mergeFrom(input);
  }
}
