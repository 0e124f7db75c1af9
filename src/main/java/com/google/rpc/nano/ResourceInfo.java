/*
 * Holds four optional string fields of a protobuf message and converts them to and from the
 * protobuf wire format. Each setter stores a value and raises a bit in bitField0_. That bit, not
 * the string's content, decides whether hasX reports the field and whether writeTo and
 * computeSerializedSize include it. mergeFrom reads tags until the input ends, filling fields and
 * raising the same bits. The parseFrom helpers run mergeFrom on a fresh instance, whose
 * constructor has already reset every field through clear.
 */
package com.google.rpc.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

/**
 * Describes the resource that is being accessed.
 */
public final class ResourceInfo extends
    ExtendableMessageNano<ResourceInfo> {

  /**
   * A zero-length array shared by all callers and created on first use. It is volatile so that a
   * reference published under the lock is seen by threads that read it without locking. The second
   * null check under the lock keeps racing threads from creating two arrays.
   */
  private static volatile ResourceInfo[] _emptyArray;
  public static ResourceInfo[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ResourceInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Presence bits are 1 for resourceType_, 2 for resourceName_, 4 for owner_ and 8 for
   * description_. Each setter and mergeFrom case raises its bit, and each clear method drops it.
   */
  private int bitField0_;
  // optional string resource_type = 1;
  private String resourceType_;
  public String getResourceType() {
    return resourceType_;
  }
  public ResourceInfo setResourceType(String value) {
    // Null is rejected so that writeTo never meets a null string; to unset the field, call
    // clearResourceType.
    if (value == null) {
    throw new NullPointerException();
  }
    resourceType_ = value;
    bitField0_ |= 1;
    return this;
  }
  public boolean hasResourceType() {
    return (bitField0_ & 1) != 0;
  }
  public ResourceInfo clearResourceType() {
    // Clearing restores "" and drops bit 1, so writeTo leaves field 1 out. Calling
    // setResourceType("") instead keeps bit 1, and the empty string is still written.
    resourceType_ = "";
    bitField0_ &= ~1;
    return this;
  }

  // optional string resource_name = 2;
  private String resourceName_;
  public String getResourceName() {
    return resourceName_;
  }
  public ResourceInfo setResourceName(String value) {
    if (value == null) {
    throw new NullPointerException();
  }
    resourceName_ = value;
    bitField0_ |= 2;
    return this;
  }
  public boolean hasResourceName() {
    return (bitField0_ & 2) != 0;
  }
  public ResourceInfo clearResourceName() {
    resourceName_ = "";
    bitField0_ &= ~2;
    return this;
  }

  // optional string owner = 3;
  private String owner_;
  public String getOwner() {
    return owner_;
  }
  public ResourceInfo setOwner(String value) {
    if (value == null) {
    throw new NullPointerException();
  }
    owner_ = value;
    bitField0_ |= 4;
    return this;
  }
  public boolean hasOwner() {
    return (bitField0_ & 4) != 0;
  }
  public ResourceInfo clearOwner() {
    owner_ = "";
    bitField0_ &= ~4;
    return this;
  }

  // optional string description = 4;
  private String description_;
  public String getDescription() {
    return description_;
  }
  public ResourceInfo setDescription(String value) {
    if (value == null) {
    throw new NullPointerException();
  }
    description_ = value;
    bitField0_ |= 8;
    return this;
  }
  public boolean hasDescription() {
    return (bitField0_ & 8) != 0;
  }
  public ResourceInfo clearDescription() {
    description_ = "";
    bitField0_ &= ~8;
    return this;
  }

  public ResourceInfo() {
    clear();
  }

  /**
   * Drops all presence bits, discards unknown fields kept by storeUnknownField, and sets
   * cachedSize to -1 so that no earlier size is reused.
   */
  public ResourceInfo clear() {
    bitField0_ = 0;
    resourceType_ = "";
    resourceName_ = "";
    owner_ = "";
    description_ = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Fields are written in field-number order, each only when its bit is set. Retained unknown
    // fields follow through super.writeTo.
    if ((bitField0_ & 1) != 0) {
      output.writeString(1, this.resourceType_);
    }
    if ((bitField0_ & 2) != 0) {
      output.writeString(2, this.resourceName_);
    }
    if ((bitField0_ & 4) != 0) {
      output.writeString(3, this.owner_);
    }
    if ((bitField0_ & 8) != 0) {
      output.writeString(4, this.description_);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must test exactly the bits writeTo tests, or the size would not match the bytes written.
    int size = super.computeSerializedSize();
    if ((bitField0_ & 1) != 0) {
      size += CodedOutputByteBufferNano
        .computeStringSize(1, this.resourceType_);
    }
    if ((bitField0_ & 2) != 0) {
      size += CodedOutputByteBufferNano
        .computeStringSize(2, this.resourceName_);
    }
    if ((bitField0_ & 4) != 0) {
      size += CodedOutputByteBufferNano
        .computeStringSize(3, this.owner_);
    }
    if ((bitField0_ & 8) != 0) {
      size += CodedOutputByteBufferNano
        .computeStringSize(4, this.description_);
    }
    return size;
  }

  @Override
  public ResourceInfo mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      // A tag is the field number shifted left three bits plus the wire type. readTag gives 0 at
      // the end of input, which ends the loop.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          // Unhandled tags are kept through storeUnknownField so that writeTo can emit them again.
          // When it reports false, parsing stops.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;

        // 10 = (1 << 3) | 2, meaning field 1 with the length-delimited wire type. Tags 18, 26 and
        // 34 are fields 2 to 4 in the same way. A repeated field overwrites the earlier value.
        case 10: {
          this.resourceType_ = input.readString();
          bitField0_ |= 1;
          break;
        }
        case 18: {
          this.resourceName_ = input.readString();
          bitField0_ |= 2;
          break;
        }
        case 26: {
          this.owner_ = input.readString();
          bitField0_ |= 4;
          break;
        }
        case 34: {
          this.description_ = input.readString();
          bitField0_ |= 8;
          break;
        }
      }
    }
  }

  public static ResourceInfo parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new ResourceInfo(), data);
  }
  public static ResourceInfo parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ResourceInfo().mergeFrom(input);
  }
}
