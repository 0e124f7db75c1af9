/*
 * Protocol buffer nano message with two optional strings, a request id and serving data, whose
 * presence is tracked in a bit field. Setters reject null and set a bit, clearers restore "" and
 * drop the bit, and writeTo and computeSerializedSize include a string only while its bit is set.
 * mergeFrom reads tags until the input ends, overwriting each string it meets and keeping
 * unrecognized tags as unknown data.
 */
package com.google.rpc.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Contains metadata about the request that clients can attach when filing a bug
 * or providing other forms of feedback.
 */
public  final class RequestInfo extends
    ExtendableMessageNano<RequestInfo> {

  private static volatile RequestInfo[] _emptyArray;
  public static RequestInfo[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // The shared lock plus the second null check inside it keep racing threads from each storing
      // their own array.
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RequestInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * An opaque string that should only be interpreted by the service generating
   * it.
   */
  private String requestId_;

  public String getRequestId() {
    return requestId_;
  }

  public RequestInfo setRequestId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.requestId_ = value;
    // Bit 0x1 marks the request id as present, so even an empty string is written.
    bitField0_ |= 0x00000001;
    return this;
  }

  public boolean hasRequestId() {
    return (bitField0_ & 0x00000001) != 0;
  }

  public RequestInfo clearRequestId() {
    // Restores "" and drops the bit, so the field is omitted from output.
    this.requestId_ = "";
    bitField0_ &= ~0x00000001;
    return this;
  }

  /**
   * Any data that was used to serve this request.
   */
  private String servingData_;

  public String getServingData() {
    return servingData_;
  }

  public RequestInfo setServingData(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.servingData_ = value;
    bitField0_ |= 0x00000002;
    return this;
  }

  public boolean hasServingData() {
    return (bitField0_ & 0x00000002) != 0;
  }

  public RequestInfo clearServingData() {
    this.servingData_ = "";
    bitField0_ &= ~0x00000002;
    return this;
  }

  /**
   * Presence bits: 0x1 for requestId_, 0x2 for servingData_.
   */
  private int bitField0_;

  public RequestInfo() {
    clear();
  }

  public RequestInfo clear() {
    bitField0_ = 0;
    this.requestId_ = "";
    this.servingData_ = "";
    unknownFieldData = null;
    // -1 marks the cached size as unknown, so the next size query recounts.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((this.bitField0_ & 0x00000001) != 0) {
      output.writeString(1, this.requestId_);
    }
    if ((this.bitField0_ & 0x00000002) != 0) {
      output.writeString(2, this.servingData_);
    }
    // Unknown fields retained from parsing are written after the known ones.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((this.bitField0_ & 0x00000001) != 0) {
      // Counts the tag, the length prefix and the UTF-8 bytes, and only under the same bit test as
      // writeTo.
      size += CodedOutputByteBufferNano
          .computeStringSize(1, this.requestId_);
    }
    if ((this.bitField0_ & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano
          .computeStringSize(2, this.servingData_);
    }
    return size;
  }

  @Override
  public RequestInfo mergeFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; a repeated tag
        // overwrites the earlier value.
        case 10: {
          this.requestId_ = input.readString();
          bitField0_ |= 0x00000001;
          break;
        }
        case 18: {
          this.servingData_ = input.readString();
          bitField0_ |= 0x00000002;
          break;
        }
        default: {
          // Unknown tags are kept; a false return stops parsing with what has been read.
          if (storeUnknownField(input, tag)) {
            break;
          } else {
            return this;
          }
        }
      }
    }
  }

  public static RequestInfo parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RequestInfo(), data);
  }

  public static RequestInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RequestInfo().mergeFrom(input);
  }
}
