/*
 * Carries one optional string, name, as a nano protocol buffer message: setName marks presence in
 * bitField0_, writeTo and computeSerializedSize emit field 1 only while that bit is set, and
 * mergeFrom restores it from the wire. Both parseFrom helpers start from a new instance, which the
 * constructor has already cleared to defaults.
 */
package com.google.longrunning.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CancelOperationRequest extends ExtendableMessageNano<CancelOperationRequest> {
  /**
   * Lazily builds one shared zero-length array; the repeated null check under the library lock
   * keeps two threads from each creating one, and the volatile field publishes the array to other
   * threads.
   */
  public static CancelOperationRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CancelOperationRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  private static volatile CancelOperationRequest[] _emptyArray;

  private String name_;

  public String getName() {
    return name_;
  }
  /**
   * Null is rejected, but an empty string still sets the presence bit and is written as field 1
   * with zero length.
   */
  public CancelOperationRequest setName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    name_ = value;
    return this;
  }
  public boolean hasName() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public CancelOperationRequest clearName() {
    bitField0_ = (bitField0_ & ~0x00000001);
    name_ = "";
    return this;
  }
  private int bitField0_;

  public CancelOperationRequest() {
    clear();
  }
  public CancelOperationRequest clear() {
    bitField0_ = 0;
    name_ = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      output.writeString(1, this.name_);
    }
    super.writeTo(output);
  }
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name_);
    }
    return size;
  }
  @Override
  public CancelOperationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is exhausted; tag 10 is field 1 with wire type 2 (1 << 3 | 2), and
        // a second name on the wire overwrites the first.
        case 0:
          return this;
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.name_ = input.readString();
          bitField0_ |= 0x00000001;
          break;
        }
      }
    }
  }

  public static CancelOperationRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CancelOperationRequest(), data);
  }
  public static CancelOperationRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new CancelOperationRequest().mergeFrom(input);
  }
}
