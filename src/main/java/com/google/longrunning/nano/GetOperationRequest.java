/*
 * Models a message with one optional string, name, on the nano protocol buffer runtime. Setters
 * and clear methods keep bit 0x1 of bitField0_ in step with whether name counts as present;
 * writeTo and computeSerializedSize both consult that bit so the byte count matches what is
 * written, and mergeFrom sets it again on read.
 */
package com.google.longrunning.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetOperationRequest extends ExtendableMessageNano<GetOperationRequest> {
  public static GetOperationRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetOperationRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  private static volatile GetOperationRequest[] _emptyArray;

  private String name_;

  public String getName() {
    return name_;
  }
  /**
   * Chains by returning this; null raises NullPointerException before any state changes, so a
   * failed call leaves the message as it was.
   */
  public GetOperationRequest setName(String value) {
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
  public GetOperationRequest clearName() {
    bitField0_ = (bitField0_ & ~0x00000001);
    name_ = "";
    return this;
  }
  private int bitField0_;

  public GetOperationRequest() {
    clear();
  }
  public GetOperationRequest clear() {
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
    // Unknown fields kept during parsing are written after the known field.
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
  public GetOperationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each loop pass reads one tag; 0 signals end of input, and merging into an instance that
      // already has a name replaces it only if field 1 appears.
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
          this.name_ = input.readString();
          bitField0_ |= 0x00000001;
          break;
        }
      }
    }
  }

  public static GetOperationRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parse failures surface as InvalidProtocolBufferNanoException, the only checked exception
    // this overload declares.
    return MessageNano.mergeFrom(new GetOperationRequest(), data);
  }
  public static GetOperationRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new GetOperationRequest().mergeFrom(input);
  }
}
