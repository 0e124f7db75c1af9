/*
 * Holds a single optional Duration message and converts it to and from the protobuf wire format.
 * Presence is marked by the field being non-null rather than by a bit. writeTo,
 * computeSerializedSize and mergeFrom all key on that null check, and the parseFrom helpers run
 * mergeFrom on a freshly cleared instance.
 */
package com.google.rpc.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.Duration;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

/**
 * Describes when the clients can retry a failed request.
 */
public final class RetryInfo extends ExtendableMessageNano<RetryInfo> {

  private static volatile RetryInfo[] _emptyArray;
  public static RetryInfo[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RetryInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional .google.protobuf.Duration retry_delay = 1;
  public Duration retryDelay;

  public RetryInfo() {
    clear();
  }

  public RetryInfo clear() {
    // Null marks retry_delay as absent, so writeTo and computeSerializedSize skip field 1 while it
    // is null.
    retryDelay = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.retryDelay != null) {
      output.writeMessage(1, this.retryDelay);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retryDelay != null) {
      size += CodedOutputByteBufferNano
        .computeMessageSize(1, this.retryDelay);
    }
    return size;
  }

  @Override
  public RetryInfo mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          // Unhandled tags are retained for writeTo. A false result from storeUnknownField ends
          // parsing.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;

        case 10: {
          // Tag 10 is field 1, length-delimited. An existing Duration is reused, so a second
          // occurrence in the input is merged into the first rather than replacing it.
          if (this.retryDelay == null) {
            this.retryDelay = new Duration();
          }
          input.readMessage(this.retryDelay);
          break;
        }
      }
    }
  }

  public static RetryInfo parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new RetryInfo(), data);
  }
  public static RetryInfo parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RetryInfo().mergeFrom(input);
  }
}
