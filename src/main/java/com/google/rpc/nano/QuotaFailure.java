/*
 * Protocol buffer nano message listing quota violations, each a nested message with an optional
 * subject and an optional description tracked by presence bits. Serialization writes every
 * non-null violation as an embedded field-1 message, followed by any unknown fields retained from
 * parsing. computeSerializedSize mirrors that walk element by element so the size agrees with
 * writeTo. Parsing reads tags until the input ends, appending consecutive field-1 entries to the
 * current array in one resize and keeping unrecognized tags as unknown data.
 */
package com.google.rpc.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Describes how a quota check failed.
 * <p>
 * For example if a daily limit was exceeded for the calling project,
 * a service could respond with a QuotaFailure detail containing the project
 * id and the description of the quota limit that was exceeded.
 */
public  final class QuotaFailure extends
    ExtendableMessageNano<QuotaFailure> {

  /**
   * Volatile, so a reference published under the shared lock is seen by unsynchronized readers.
   */
  private static volatile QuotaFailure[] _emptyArray;
  public static QuotaFailure[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        // Second check under the lock stops a thread that lost the race from replacing an array
        // already stored.
        if (_emptyArray == null) {
          _emptyArray = new QuotaFailure[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Describes all quota violations.
   */
  public QuotaFailure.Violation[] violations;

  public QuotaFailure() {
    clear();
  }

  public QuotaFailure clear() {
    // Resets to the shared empty array, not null, so a fresh message reports zero violations.
    violations = QuotaFailure.Violation.emptyArray();
    unknownFieldData = null;
    // -1 marks the serialized size as not yet known, forcing a recount.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.violations != null && this.violations.length > 0) {
      for (int i = 0; i < this.violations.length; i++) {
        QuotaFailure.Violation element = this.violations[i];
        // Null slots are skipped and take no bytes.
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    // Unknown fields retained from parsing are written after the violations.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.violations != null && this.violations.length > 0) {
      for (int i = 0; i < this.violations.length; i++) {
        QuotaFailure.Violation element = this.violations[i];
        if (element != null) {
          // computeMessageSize covers the tag, the length prefix and the nested message bytes for
          // each non-null element, matching writeTo.
          size += CodedOutputByteBufferNano
              .computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public QuotaFailure mergeFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 as a length-delimited embedded message.
        case 10: {
          int arrayLength = WireFormatNano
              .getRepeatedFieldArrayLength(input, 10);
          // Existing violations are kept and new ones appended. For example, 1 existing plus a run
          // of 2 on the wire yields an array of 3, with indices 1 and 2 read here.
          int i = this.violations == null ? 0 : this.violations.length;
          QuotaFailure.Violation[] newArray =
              new QuotaFailure.Violation[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.violations, 0, newArray, 0, i);
          }
          // All but the last element are followed by readTag, which consumes the next field-1 tag
          // of the run; the last one leaves the next tag for the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new QuotaFailure.Violation();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new QuotaFailure.Violation();
          input.readMessage(newArray[i]);
          this.violations = newArray;
          break;
        }
        default: {
          // A false return from storeUnknownField stops parsing and returns the message as read so
          // far.
          if (storeUnknownField(input, tag)) {
            break;
          } else {
            return this;
          }
        }
      }
    }
  }

  public static QuotaFailure parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Builds a fresh message and fills it from the whole array.
    return MessageNano.mergeFrom(new QuotaFailure(), data);
  }

  public static QuotaFailure parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new QuotaFailure().mergeFrom(input);
  }

  /**
   * A message type used to describe a single quota violation.  For example, a
   * daily quota or a custom quota that was exceeded.
   */
  public  static final class Violation extends
      ExtendableMessageNano<QuotaFailure.Violation> {

    private static volatile QuotaFailure.Violation[] _emptyArray;
    public static QuotaFailure.Violation[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QuotaFailure.Violation[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The subject on which the quota check failed.
     * For example, "clientip:<ip address of client>" or "project:<Google
     * developer project id>".
     */
    private String subject_;

    public String getSubject() {
      return subject_;
    }

    public QuotaFailure.Violation setSubject(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.subject_ = value;
      // Bit 0x1 records that the subject was set, so writeTo emits it even when empty.
      bitField0_ |= 0x00000001;
      return this;
    }

    public boolean hasSubject() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public QuotaFailure.Violation clearSubject() {
      // Clearing stores "" and drops the bit, so the subject is no longer written.
      this.subject_ = "";
      bitField0_ &= ~0x00000001;
      return this;
    }

    /**
     * A description of how the quota check failed.
     * <p>
     * For example: "Service disabled" or "Daily Limit for read operations
     * exceeded".
     */
    private String description_;

    public String getDescription() {
      return description_;
    }

    public QuotaFailure.Violation setDescription(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.description_ = value;
      // Bit 0x2 records that the description was set.
      bitField0_ |= 0x00000002;
      return this;
    }

    public boolean hasDescription() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public QuotaFailure.Violation clearDescription() {
      this.description_ = "";
      bitField0_ &= ~0x00000002;
      return this;
    }

    /**
     * Presence bits: 0x1 for subject_, 0x2 for description_.
     */
    private int bitField0_;

    public Violation() {
      clear();
    }

    public QuotaFailure.Violation clear() {
      bitField0_ = 0;
      this.subject_ = "";
      this.description_ = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Only fields whose presence bit is set are written, in field-number order.
      if ((this.bitField0_ & 0x00000001) != 0) {
        output.writeString(1, this.subject_);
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
            .computeStringSize(1, this.subject_);
      }
      if ((this.bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano
            .computeStringSize(2, this.description_);
      }
      return size;
    }

    @Override
    public QuotaFailure.Violation mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Tag 10 is the subject and tag 18 the description; a later occurrence overwrites the
            // earlier value.
            this.subject_ = input.readString();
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

    public static QuotaFailure.Violation parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QuotaFailure.Violation(), data);
    }

    public static QuotaFailure.Violation parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QuotaFailure.Violation().mergeFrom(input);
    }
  }
}
