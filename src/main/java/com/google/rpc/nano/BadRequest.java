/*
 * Protocol buffer nano message holding a repeated list of field violations, each a nested message
 * with two optional strings whose presence is tracked in a bit field. writeTo emits every non-null
 * violation as field 1 and then any retained unknown fields. computeSerializedSize walks the same
 * elements, so its count matches the bytes writeTo produces. mergeFrom loops over tags, appends
 * runs of field-1 entries to the existing array and keeps other tags as unknown data until the
 * input ends. Both constructors call clear, so every field holds its default before first use.
 */
package com.google.rpc.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Describes violations in a client request.
 */
public  final class BadRequest extends
    ExtendableMessageNano<BadRequest> {

  /**
   * Shared zero-length array returned by emptyArray; volatile so a reference stored under the lock
   * is visible to threads that read it without locking.
   */
  private static volatile BadRequest[] _emptyArray;
  public static BadRequest[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        // Checked again under the lock because another thread may have stored the array between
        // the first check and taking the lock.
        if (_emptyArray == null) {
          _emptyArray = new BadRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Describes all violations in a client request.
   */
  public BadRequest.FieldViolation[] fieldViolations;

  public BadRequest() {
    clear();
  }

  public BadRequest clear() {
    // An empty array rather than null, so callers can iterate at once; writeTo and
    // computeSerializedSize still tolerate a null assigned later.
    fieldViolations = BadRequest.FieldViolation.emptyArray();
    unknownFieldData = null;
    // -1 marks the cached serialized size as unknown, so it is computed again after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.fieldViolations != null && this.fieldViolations.length > 0) {
      for (int i = 0; i < this.fieldViolations.length; i++) {
        BadRequest.FieldViolation element = this.fieldViolations[i];
        // Null slots are skipped, so they cost no bytes and vanish after a round trip.
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.fieldViolations != null && this.fieldViolations.length > 0) {
      for (int i = 0; i < this.fieldViolations.length; i++) {
        BadRequest.FieldViolation element = this.fieldViolations[i];
        if (element != null) {
          // Must count exactly the non-null elements that writeTo writes, or the reported size
          // will disagree with the output.
          size += CodedOutputByteBufferNano
              .computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public BadRequest mergeFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 when the input is exhausted.
        case 0:
          return this;
        // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2.
        case 10: {
          int arrayLength = WireFormatNano
              .getRepeatedFieldArrayLength(input, 10);
          // New entries are appended after existing ones, so merging twice concatenates the lists.
          // For example, 2 existing violations plus a run of 3 on the wire gives an array of 5,
          // with indices 2 to 4 newly read.
          int i = this.fieldViolations == null ? 0 : this.fieldViolations.length;
          BadRequest.FieldViolation[] newArray =
              new BadRequest.FieldViolation[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.fieldViolations, 0, newArray, 0, i);
          }
          // Each element but the last is followed by readTag to consume the next field-1 tag; the
          // last is left alone so the outer loop reads whatever tag follows the run.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new BadRequest.FieldViolation();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new BadRequest.FieldViolation();
          input.readMessage(newArray[i]);
          this.fieldViolations = newArray;
          break;
        }
        default: {
          // Unrecognized tags are kept as unknown field data; a false return ends parsing with
          // whatever has been read so far.
          if (storeUnknownField(input, tag)) {
            break;
          } else {
            return this;
          }
        }
      }
    }
  }

  public static BadRequest parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Parses a fresh instance from the whole array; malformed data surfaces as
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new BadRequest(), data);
  }

  public static BadRequest parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new BadRequest().mergeFrom(input);
  }

  /**
   * A message type used to describe a single bad request field.
   */
  public  static final class FieldViolation extends
      ExtendableMessageNano<BadRequest.FieldViolation> {

    private static volatile BadRequest.FieldViolation[] _emptyArray;
    public static BadRequest.FieldViolation[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BadRequest.FieldViolation[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * A path leading to a field in the request body. The value will be a
     * sequence of dot-separated identifiers that identify a protocol buffer
     * field. E.g., "field_violations.field" would identify this field.
     */
    private String field_;

    public String getField() {
      return field_;
    }

    public BadRequest.FieldViolation setField(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.field_ = value;
      // Sets the presence bit for field 1, so writeTo emits the value even when it is an empty
      // string.
      bitField0_ |= 0x00000001;
      return this;
    }

    public boolean hasField() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public BadRequest.FieldViolation clearField() {
      // Restores "" and drops the presence bit, so getField returns an empty string and writeTo
      // omits the field.
      this.field_ = "";
      bitField0_ &= ~0x00000001;
      return this;
    }

    /**
     * A description of why the request field is bad.
     */
    private String description_;

    public String getDescription() {
      return description_;
    }

    public BadRequest.FieldViolation setDescription(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.description_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public boolean hasDescription() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public BadRequest.FieldViolation clearDescription() {
      this.description_ = "";
      bitField0_ &= ~0x00000002;
      return this;
    }

    /**
     * Presence bits: 0x1 for field_, 0x2 for description_.
     */
    private int bitField0_;

    public FieldViolation() {
      clear();
    }

    public BadRequest.FieldViolation clear() {
      bitField0_ = 0;
      this.field_ = "";
      this.description_ = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if ((this.bitField0_ & 0x00000001) != 0) {
        output.writeString(1, this.field_);
      }
      if ((this.bitField0_ & 0x00000002) != 0) {
        output.writeString(2, this.description_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((this.bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.field_);
      }
      if ((this.bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.description_);
      }
      return size;
    }

    @Override
    public BadRequest.FieldViolation mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Tag 10 carries field 1 and tag 18 carries field 2, both length-delimited strings; a
            // repeated tag overwrites the earlier value.
            this.field_ = input.readString();
            bitField0_ |= 0x00000001;
            break;
          }
          case 18: {
            this.description_ = input.readString();
            bitField0_ |= 0x00000002;
            break;
          }
          default: {
            if (storeUnknownField(input, tag)) {
              break;
            } else {
              return this;
            }
          }
        }
      }
    }

    public static BadRequest.FieldViolation parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BadRequest.FieldViolation(), data);
    }

    public static BadRequest.FieldViolation parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BadRequest.FieldViolation().mergeFrom(input);
    }
  }
}
