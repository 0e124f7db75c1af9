/*
 * Holds one streaming recognize response as a nano protobuf message: an optional error status, a
 * repeated list of recognition results and an optional speech event type. Only the event type has
 * a presence bit in bitField0_; the error counts as present when non-null and the results when the
 * array is non-empty. writeTo and computeSerializedSize walk the fields in the same order and must
 * stay in step. mergeFrom reads tags until end of input, merging into an existing error, appending
 * results, filtering the event type and keeping unknown fields for super.writeTo.
 */
package com.google.cloud.speech.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class StreamingRecognizeResponse extends
    ExtendableMessageNano<StreamingRecognizeResponse> {

  /**
   * Shared zero-length array, lazily built under InternalNano.LAZY_INIT_LOCK; volatile so other
   * threads see it fully built.
   */
  private static volatile StreamingRecognizeResponse[] _emptyArray;
  public static StreamingRecognizeResponse[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new StreamingRecognizeResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Only bit 0x1 is used, marking speechEventType_ as set; error and results have no bit and are
   * judged by null and length.
   */
  private int bitField0_;
  // optional .google.rpc.Status error = 1;
  public com.google.rpc.nano.Status error;
  // repeated .google.cloud.speech.v1.StreamingRecognitionResult results = 2;
  public StreamingRecognitionResult[] results;
  // .google.cloud.speech.v1.StreamingRecognizeResponse.SpeechEventType speech_event_type = 4;
  private int speechEventType_;
  /**
   * <pre>
   * Indicates the type of speech event.
   * </pre>
   *
   * <code>enum SpeechEventType</code>
   */
  public static final int SPEECH_EVENT_UNSPECIFIED = 0;
  /**
   * <code>END_OF_SINGLE_UTTERANCE = 1;</code>
   */
  public static final int END_OF_SINGLE_UTTERANCE = 1;

  /**
   * Returns 0, SPEECH_EVENT_UNSPECIFIED, when unset; hasSpeechEventType tells that apart from an
   * explicit 0.
   */
  public int getSpeechEventType() {
    return speechEventType_;
  }
  /**
   * <code>enum SpeechEventType</code>
   */
  public StreamingRecognizeResponse setSpeechEventType(int value) {
    // Stored as given with no check against the two constants; writeTo writes whatever int is
    // held.
    speechEventType_ = value;
    bitField0_ |= 0x1;
    return this;
  }
  /**
   * <code>enum SpeechEventType</code>
   */
  public boolean hasSpeechEventType() {
    return (bitField0_ & 0x1) != 0;
  }
  /**
   * <code>enum SpeechEventType</code>
   */
  public StreamingRecognizeResponse clearSpeechEventType() {
    speechEventType_ = 0;
    // Clearing the bit removes field 4 from the output entirely.
    bitField0_ &= ~0x1;
    return this;
  }

  public StreamingRecognizeResponse() {
    super();
    clear();
  }

  public StreamingRecognizeResponse clear() {
    bitField0_ = 0;
    // A null error is omitted from writeTo and from the size.
    error = null;
    // The shared empty array means no results are written and readers need no null check.
    results = StreamingRecognitionResult.emptyArray();
    speechEventType_ = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.error != null) {
      output.writeMessage(1, this.error);
    }
    if (this.results != null && this.results.length > 0) {
      for (int i = 0; i < this.results.length; i++) {
        StreamingRecognitionResult element = this.results[i];
        if (element != null) {
          // Null slots are skipped and produce no bytes.
          output.writeMessage(2, element);
        }
      }
    }
    if ((bitField0_ & 0x1) != 0) {
      // Written as an int32 varint under field 4; a negative value takes ten bytes.
      output.writeInt32(4, this.speechEventType_);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Base size covers unknown fields and extensions; the additions below mirror writeTo field for
    // field.
    int size = super.computeSerializedSize();
    if (this.error != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(1, this.error);
    }
    if (this.results != null && this.results.length > 0) {
      for (int i = 0; i < this.results.length; i++) {
        StreamingRecognitionResult element = this.results[i];
        if (element != null) {
          size += CodedOutputByteBufferNano
              .computeMessageSize(2, element);
        }
      }
    }
    if ((bitField0_ & 0x1) != 0) {
      size += CodedOutputByteBufferNano
          .computeInt32Size(4, this.speechEventType_);
    }
    return size;
  }

  @Override
  public StreamingRecognizeResponse mergeFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized tags are stored for re-serialization; a false result ends parsing early
          // with what has been read.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // An existing Status is reused, so a second field-1 entry merges into the first rather
          // than replacing it.
          if (this.error == null) {
            this.error = new com.google.rpc.nano.Status();
          }
          input.readMessage(this.error);
          break;
        }
        // Tag 18 is field 2 with the length-delimited wire type (2 << 3 | 2).
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.results == null ? 0 : this.results.length;
          // Appends after any held results: with none held and a run of 2, index 0 is read in the
          // loop and index 1 after it.
          StreamingRecognitionResult[] newArray = new StreamingRecognitionResult[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(this.results, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new StreamingRecognitionResult();
            input.readMessage(newArray[i]);
            // Consumes the next tag of the run, already known to be 18; the outer loop reads the
            // tag after the last entry.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new StreamingRecognitionResult();
          input.readMessage(newArray[i]);
          this.results = newArray;
          break;
        }
        // Tag 32 is field 4 with the varint wire type (4 << 3 | 0).
        case 32: {
          int value = input.readInt32();
          // Only 0 and 1 are stored; any other number is read and dropped, leaving the earlier
          // value and bit unchanged, and is not kept as an unknown field.
          switch (value) {
            case 0:
            case 1:
              this.speechEventType_ = value;
              bitField0_ |= 0x1;
              break;
          }
          break;
        }
      }
    }
  }

  public static StreamingRecognizeResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new StreamingRecognizeResponse(), data);
  }

  /**
   * Reads from a stream positioned at a message's fields until tag 0.
   */
  public static StreamingRecognizeResponse parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new StreamingRecognizeResponse().mergeFrom(input);
  }
}
