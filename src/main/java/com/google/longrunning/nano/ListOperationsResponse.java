/*
 * Returns one page of a listing as a nano protocol buffer message: a public repeated operations
 * array (field 1) plus an optional nextPageToken string (field 2) tracked by bit 0x1 of
 * bitField0_. Callers can replace the array directly, so writeTo and computeSerializedSize
 * tolerate a null array and null elements by skipping them. mergeFrom appends parsed Operation
 * messages to whatever array is already present rather than replacing it.
 */
package com.google.longrunning.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListOperationsResponse extends ExtendableMessageNano<ListOperationsResponse> {
  public static ListOperationsResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ListOperationsResponse[0];
        }
      }
    }
    return _emptyArray;
  }
  private static volatile ListOperationsResponse[] _emptyArray;

  public Operation[] operations;

  private String nextPageToken_;

  public String getNextPageToken() {
    return nextPageToken_;
  }
  public ListOperationsResponse setNextPageToken(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    nextPageToken_ = value;
    return this;
  }
  public boolean hasNextPageToken() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public ListOperationsResponse clearNextPageToken() {
    bitField0_ = (bitField0_ & ~0x00000001);
    nextPageToken_ = "";
    return this;
  }
  private int bitField0_;

  public ListOperationsResponse() {
    clear();
  }
  public ListOperationsResponse clear() {
    bitField0_ = 0;
    // Uses the shared empty array rather than null, so code reading operations right after clear()
    // can use its length directly.
    operations = Operation.emptyArray();
    nextPageToken_ = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Each non-null element becomes its own field 1 entry; a null element is dropped, so
    // re-parsing the output yields a shorter array.
    if (this.operations != null && this.operations.length > 0) {
      for (int i = 0; i < this.operations.length; i++) {
        Operation element = this.operations[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      output.writeString(2, this.nextPageToken_);
    }
    super.writeTo(output);
  }
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.operations != null && this.operations.length > 0) {
      for (int i = 0; i < this.operations.length; i++) {
        Operation element = this.operations[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.nextPageToken_);
    }
    return size;
  }
  @Override
  public ListOperationsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Appends the run of consecutive operation entries to the existing array
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // Example: with 2 existing operations and 3 consecutive entries on the wire, arrayLength
          // is 3, newArray has 5 slots, slots 0-1 are copied and slots 2-4 are parsed.
          int i = this.operations == null ? 0 : this.operations.length;
          Operation[] newArray = new Operation[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(this.operations, 0, newArray, 0, i);
          }
          // Every element except the last is followed by readTag() to consume the next entry's
          // tag; the last is not, because the outer loop reads the tag that follows the run.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Operation();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The final entry is read outside the loop, which also covers a run of exactly one
          // entry.
          newArray[i] = new Operation();
          input.readMessage(newArray[i]);
          this.operations = newArray;
          break;
        }
        case 18: {
          // A later nextPageToken on the wire replaces any earlier one.
          this.nextPageToken_ = input.readString();
          bitField0_ |= 0x00000001;
          break;
        }
      }
    }
  }

  public static ListOperationsResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ListOperationsResponse(), data);
  }
  public static ListOperationsResponse parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ListOperationsResponse().mergeFrom(input);
  }
}
