/*
 * Wraps a single optional string field, name, in a nano protocol buffer message whose presence is
 * tracked by bit 0x1 of bitField0_. Serialization writes field 1 only when that bit is set, so a
 * cleared or never-set name adds no bytes of its own; parsing reads field 1 back, sets the bit and
 * passes every other nonzero tag to the unknown-field store.
 */
package com.google.longrunning.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DeleteOperationRequest extends ExtendableMessageNano<DeleteOperationRequest> {
  public static DeleteOperationRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DeleteOperationRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  private static volatile DeleteOperationRequest[] _emptyArray;

  private String name_;

  public String getName() {
    return name_;
  }
  public DeleteOperationRequest setName(String value) {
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
  /**
   * Resets the value to the default empty string and clears the bit, so hasName() reports false
   * afterwards.
   */
  public DeleteOperationRequest clearName() {
    bitField0_ = (bitField0_ & ~0x00000001);
    name_ = "";
    return this;
  }
  private int bitField0_;

  public DeleteOperationRequest() {
    clear();
  }
  public DeleteOperationRequest clear() {
    bitField0_ = 0;
    name_ = "";
    unknownFieldData = null;
    // -1 marks the cached size as unknown, so a later size query recomputes it instead of reusing
    // a value from before clear().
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
  /**
   * Example: name "abc" costs 1 tag byte + 1 length byte + 3 bytes = 5, added to whatever the
   * superclass counts for unknown fields.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name_);
    }
    return size;
  }
  @Override
  public DeleteOperationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // storeUnknownField keeps unrecognized fields so super.writeTo can emit them again; when
          // it returns false the loop stops and the message read so far is returned.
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

  public static DeleteOperationRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteOperationRequest(), data);
  }
  public static DeleteOperationRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new DeleteOperationRequest().mergeFrom(input);
  }
}
