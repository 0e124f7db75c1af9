/*
 * Holds the description of one message field as a nano protobuf message: kind, cardinality,
 * number, name, type URL, oneof index, packed flag, repeated options, JSON name and default value.
 * Each scalar has a private backing value plus a presence bit in bitField0_; setters set the bit
 * and clear methods reset both value and bit. writeTo and computeSerializedSize emit only fields
 * whose bit is set, plus each non-null options entry. mergeFrom fills values and bits from a tag
 * stream, and parseFrom merges into a freshly constructed, cleared instance.
 */
package com.google.protobuf.nano;

import java.io.IOException;

public final class Field extends ExtendableMessageNano<Field> {

    /**
     * Shared zero-length array handed out by emptyArray; volatile so the double-checked lock below
     * publishes the created array to other threads.
     */
    private static volatile Field[] _emptyArray;

    /**
     * Codes for kind_; mergeFrom keeps only incoming values 0 through 18, which is exactly the
     * range these constants span.
     */
    public static final int TYPE_BOOL = 8;
    public static final int TYPE_BYTES = 12;
    public static final int TYPE_DOUBLE = 1;
    public static final int TYPE_ENUM = 14;
    public static final int TYPE_FIXED32 = 7;
    public static final int TYPE_FIXED64 = 6;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_GROUP = 10;
    public static final int TYPE_INT32 = 5;
    public static final int TYPE_INT64 = 3;
    public static final int TYPE_MESSAGE = 11;
    public static final int TYPE_SFIXED32 = 15;
    public static final int TYPE_SFIXED64 = 16;
    public static final int TYPE_SINT32 = 17;
    public static final int TYPE_SINT64 = 18;
    public static final int TYPE_STRING = 9;
    public static final int TYPE_UINT32 = 13;
    public static final int TYPE_UINT64 = 4;
    public static final int TYPE_UNKNOWN = 0;

    /**
     * Lazily creates the shared empty array under InternalNano.LAZY_INIT_LOCK, re-checking inside
     * the lock so that concurrent first callers still get one instance; every later call returns
     * that same array without locking.
     */
    public static Field[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Field[0];
                }
            }
        }
        return _emptyArray;
    }
    /**
     * Presence bits: 1 kind, 2 cardinality, 4 number, 8 name, 16 typeUrl, 32 oneofIndex, 64
     * packed, 128 jsonName, 256 defaultValue. A bit, not the value, decides whether a field is
     * serialized, so a field explicitly set to 0 or "" is still written.
     */
    private int bitField0_;
    private int kind_;

    public int getKind() {
        return kind_;
    }

    /**
     * Stores any int without checking it against the TYPE_ codes; only mergeFrom filters incoming
     * kinds.
     */
    public Field setKind(int value) {
        kind_ = value;
        bitField0_ |= 1;
        return this;
    }

    public boolean hasKind() {
        return (bitField0_ & 1) != 0;
    }

    /**
     * Resetting the bit as well as the value means writeTo and computeSerializedSize skip the
     * field afterwards.
     */
    public Field clearKind() {
        kind_ = 0;
        bitField0_ &= ~1;
        return this;
    }

    private int cardinality_;
    /**
     * Codes for cardinality_; mergeFrom keeps only incoming values 0 through 3.
     */
    public static final int CARDINALITY_OPTIONAL = 1;
    public static final int CARDINALITY_REPEATED = 3;
    public static final int CARDINALITY_REQUIRED = 2;
    public static final int CARDINALITY_UNKNOWN = 0;

    public int getCardinality() {
        return cardinality_;
    }

    public Field setCardinality(int value) {
        cardinality_ = value;
        bitField0_ |= 2;
        return this;
    }

    public boolean hasCardinality() {
        return (bitField0_ & 2) != 0;
    }

    public Field clearCardinality() {
        cardinality_ = 0;
        bitField0_ &= ~2;
        return this;
    }

    private int number_;

    public int getNumber() {
        return number_;
    }

    public Field setNumber(int value) {
        number_ = value;
        bitField0_ |= 4;
        return this;
    }

    public boolean hasNumber() {
        return (bitField0_ & 4) != 0;
    }

    public Field clearNumber() {
        number_ = 0;
        bitField0_ &= ~4;
        return this;
    }

    private String name_;

    public String getName() {
        return name_;
    }

    /**
     * Rejecting null keeps name_ non-null, which writeString and computeStringSize rely on;
     * clearName restores "" rather than null for the same reason.
     */
    public Field setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name_ = value;
        bitField0_ |= 8;
        return this;
    }

    public boolean hasName() {
        return (bitField0_ & 8) != 0;
    }

    public Field clearName() {
        name_ = "";
        bitField0_ &= ~8;
        return this;
    }

    private String typeUrl_;

    public String getTypeUrl() {
        return typeUrl_;
    }

    public Field setTypeUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        typeUrl_ = value;
        bitField0_ |= 16;
        return this;
    }

    public boolean hasTypeUrl() {
        return (bitField0_ & 16) != 0;
    }

    public Field clearTypeUrl() {
        typeUrl_ = "";
        bitField0_ &= ~16;
        return this;
    }

    private int oneofIndex_;

    public int getOneofIndex() {
        return oneofIndex_;
    }

    public Field setOneofIndex(int value) {
        oneofIndex_ = value;
        bitField0_ |= 32;
        return this;
    }

    public boolean hasOneofIndex() {
        return (bitField0_ & 32) != 0;
    }

    public Field clearOneofIndex() {
        oneofIndex_ = 0;
        bitField0_ &= ~32;
        return this;
    }

    private boolean packed_;

    public boolean getPacked() {
        return packed_;
    }

    public Field setPacked(boolean value) {
        packed_ = value;
        bitField0_ |= 64;
        return this;
    }

    public boolean hasPacked() {
        return (bitField0_ & 64) != 0;
    }

    public Field clearPacked() {
        packed_ = false;
        bitField0_ &= ~64;
        return this;
    }

    /**
     * Has no presence bit: it is serialized entry by entry, and null entries are skipped on write
     * and in size computation.
     */
    public Option[] options;
    private String jsonName_;

    public String getJsonName() {
        return jsonName_;
    }

    public Field setJsonName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        jsonName_ = value;
        bitField0_ |= 128;
        return this;
    }

    public boolean hasJsonName() {
        return (bitField0_ & 128) != 0;
    }

    public Field clearJsonName() {
        jsonName_ = "";
        bitField0_ &= ~128;
        return this;
    }

    private String defaultValue_;

    public String getDefaultValue() {
        return defaultValue_;
    }

    public Field setDefaultValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        defaultValue_ = value;
        bitField0_ |= 256;
        return this;
    }

    public boolean hasDefaultValue() {
        return (bitField0_ & 256) != 0;
    }

    public Field clearDefaultValue() {
        defaultValue_ = "";
        bitField0_ &= ~256;
        return this;
    }

    /**
     * Calling clear here gives every field its default and sets cachedSize to -1 before first use.
     */
    public Field() {
        clear();
    }

    public Field clear() {
        bitField0_ = 0;
        kind_ = 0;
        cardinality_ = 0;
        number_ = 0;
        name_ = "";
        typeUrl_ = "";
        oneofIndex_ = 0;
        packed_ = false;
        options = Option.emptyArray();
        jsonName_ = "";
        defaultValue_ = "";
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field-number order, each guarded by its presence bit.
        // Kind uses field 1, so a set kind of 9 is written as tag 8 ((1 << 3) | 0) followed by the
        // varint 9.
        if ((bitField0_ & 1) != 0) {
            output.writeInt32(1, kind_);
        }
        if ((bitField0_ & 2) != 0) {
            output.writeInt32(2, cardinality_);
        }
        if ((bitField0_ & 4) != 0) {
            output.writeInt32(3, number_);
        }
        if ((bitField0_ & 8) != 0) {
            output.writeString(4, name_);
        }
        if ((bitField0_ & 16) != 0) {
            output.writeString(6, typeUrl_);
        }
        if ((bitField0_ & 32) != 0) {
            output.writeInt32(7, oneofIndex_);
        }
        if ((bitField0_ & 64) != 0) {
            output.writeBool(8, packed_);
        }
        if (options != null && options.length > 0) {
            for (int i = 0; i < options.length; i++) {
                Option element = options[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        if ((bitField0_ & 128) != 0) {
            output.writeString(10, jsonName_);
        }
        if ((bitField0_ & 256) != 0) {
            output.writeString(11, defaultValue_);
        }
        // Writes any unknown field data saved during parsing after the known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must add exactly what writeTo writes, field for field and with the same guards; adding a
        // field to one method and not the other makes the computed size disagree with the bytes
        // written.
        int size = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, kind_);
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, cardinality_);
        }
        if ((bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, number_);
        }
        if ((bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, name_);
        }
        if ((bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, typeUrl_);
        }
        if ((bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, oneofIndex_);
        }
        if ((bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, packed_);
        }
        if (options != null && options.length > 0) {
            for (int i = 0; i < options.length; i++) {
                Option element = options[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        if ((bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, jsonName_);
        }
        if ((bitField0_ & 256) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, defaultValue_);
        }
        return size;
    }

    @Override
    public Field mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each pass reads one tag and dispatches on it; the loop ends only through a return.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has no more data, so parsing finishes normally.
                case 0:
                    return this;
                // Field 1 as a varint. A value outside 0-18 is read and then dropped: for example
                // 25 matches no case, so kind_ and its bit stay as they were.
                case 8:
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                            kind_ = value;
                            bitField0_ |= 1;
                            break;
                    }
                    continue;
                // Field 2 as a varint; values outside 0-3 are consumed and ignored in the same way
                // as for kind.
                case 16:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            cardinality_ = value;
                            bitField0_ |= 2;
                            break;
                    }
                    continue;
                case 24:
                    number_ = input.readInt32();
                    bitField0_ |= 4;
                    continue;
                // Tags for string fields are (field << 3) | 2: 34 is field 4, 50 is field 6, 82 is
                // field 10 and 90 is field 11.
                case 34:
                    name_ = input.readString();
                    bitField0_ |= 8;
                    continue;
                case 50:
                    typeUrl_ = input.readString();
                    bitField0_ |= 16;
                    continue;
                case 56:
                    oneofIndex_ = input.readInt32();
                    bitField0_ |= 32;
                    continue;
                case 64:
                    packed_ = input.readBool();
                    bitField0_ |= 64;
                    continue;
                // Appends a run of consecutive field-9 messages to any existing options rather
                // than replacing them. With 2 existing options and a run of 3, arrayLength is 3,
                // newArray has 5 slots, the first 2 are copied, the loop fills slots 2 and 3, and
                // slot 4 is filled after the loop.
                case 74:
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = options == null ? 0 : options.length;
                    Option[] newArray = new Option[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(options, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by the tag of the next one
                    while (i < newArray.length - 1) {
                        newArray[i] = new Option();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element is read without consuming the tag that follows it, so the
                    // outer readTag sees that tag and dispatches it normally.
                    newArray[i] = new Option();
                    input.readMessage(newArray[i]);
                    options = newArray;
                    continue;
                case 82:
                    jsonName_ = input.readString();
                    bitField0_ |= 128;
                    continue;
                case 90:
                    defaultValue_ = input.readString();
                    bitField0_ |= 256;
                    continue;
                // If storeUnknownField returns false, break leaves the switch and the return below
                // ends parsing; otherwise the field is kept and parsing continues.
                default:
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    /**
     * Builds a new, cleared Field and merges the whole byte array into it; malformed input
     * surfaces as InvalidProtocolBufferNanoException.
     */
    public static Field parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Field(), data);
    }

    /**
     * Reads from the stream until tag 0 or an unknown field that cannot be stored.
     */
    public static Field parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Field().mergeFrom(input);
    }
}
