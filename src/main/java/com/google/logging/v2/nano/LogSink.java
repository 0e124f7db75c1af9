/*
 * Holds a logging sink record of three strings and one integer format code and converts it to and
 * from the protobuf wire format. Each setter stores a value and sets one bit in bitField0_, and
 * each clear method removes that bit. writeTo and computeSerializedSize emit only fields whose bit
 * is set, so a field explicitly set to its default still goes on the wire while a cleared one does
 * not. mergeFrom sets the same bits as it reads, and both parseFrom methods build a fresh instance
 * and merge into it.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class LogSink extends ExtendableMessageNano<LogSink> {
    /**
     * Allowed codes for the output format field; mergeFrom keeps only these three values.
     */
    public static final int V1 = 2;
    public static final int V2 = 1;
    public static final int VERSION_FORMAT_UNSPECIFIED = 0;
    /**
     * Shared zero-length array, created on the first call to emptyArray.
     */
    private static volatile LogSink[] _emptyArray;
    /**
     * Presence bits: 1 for name, 2 for destination, 4 for filter and 8 for output format.
     */
    private int bitField0_;
    private String destination_;
    private String filter_;
    private String name_;
    private int outputVersionFormat_;

    public static LogSink[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the lock so that a thread which waited on the lock does not
                // replace an array another thread already created.
                if (_emptyArray == null) {
                    _emptyArray = new LogSink[0];
                }
            }
        }
        return _emptyArray;
    }

    public LogSink() {
        // Puts every field at its default with no presence bits set, so a new instance serializes
        // to no field records.
        clear();
    }

    public String getName() {
        return this.name_;
    }

    public LogSink setName(String value) {
        // Null is rejected with NullPointerException, but an empty string is accepted and still
        // marks the field present.
        if (value != null) {
            this.name_ = value;
            this.bitField0_ |= 1;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasName() {
        return (this.bitField0_ & 1) != 0;
    }

    public LogSink clearName() {
        this.name_ = "";
        // -2 has every bit set except the lowest, so this clears only the name flag; for example,
        // a bitField0_ of 5 (name and filter) becomes 4.
        this.bitField0_ &= -2;
        return this;
    }

    public String getDestination() {
        return this.destination_;
    }

    public LogSink setDestination(String value) {
        if (value != null) {
            this.destination_ = value;
            this.bitField0_ |= 2;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasDestination() {
        return (this.bitField0_ & 2) != 0;
    }

    public LogSink clearDestination() {
        this.destination_ = "";
        this.bitField0_ &= -3;
        return this;
    }

    public String getFilter() {
        return this.filter_;
    }

    public LogSink setFilter(String value) {
        if (value != null) {
            this.filter_ = value;
            this.bitField0_ |= 4;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasFilter() {
        return (this.bitField0_ & 4) != 0;
    }

    public LogSink clearFilter() {
        this.filter_ = "";
        this.bitField0_ &= -5;
        return this;
    }

    public int getOutputVersionFormat() {
        return this.outputVersionFormat_;
    }

    public LogSink setOutputVersionFormat(int value) {
        this.outputVersionFormat_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public boolean hasOutputVersionFormat() {
        return (this.bitField0_ & 8) != 0;
    }

    public LogSink clearOutputVersionFormat() {
        this.outputVersionFormat_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public LogSink clear() {
        this.bitField0_ = 0;
        this.name_ = "";
        this.destination_ = "";
        this.filter_ = "";
        this.outputVersionFormat_ = 0;
        this.unknownFieldData = null;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.name_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(3, this.destination_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeString(5, this.filter_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(6, this.outputVersionFormat_);
        }
        // Appends the unknown fields and extensions kept by storeUnknownField, so data this class
        // does not model survives a read followed by a write.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.destination_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.filter_);
        }
        if ((this.bitField0_ & 8) != 0) {
            // The last field returns directly, which gives the same result as adding it to size.
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.outputVersionFormat_);
        }
        return size;
    }

    @Override
    public LogSink mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits plus the wire type: 10 is field
            // 1 length-delimited, 26 is field 3, 42 is field 5, and 48 is field 6 as a varint.
            switch (tag) {
                // Tag 0 means end of input; breaking out of the switch falls through to the return
                // below.
                case 0:
                    break;
                case 10:
                    this.name_ = input.readString();
                    this.bitField0_ |= 1;
                    continue;
                case 26:
                    this.destination_ = input.readString();
                    this.bitField0_ |= 2;
                    continue;
                case 42:
                    this.filter_ = input.readString();
                    this.bitField0_ |= 4;
                    continue;
                case 48:
                    // The code is read into a local first, so an out-of-range code leaves the
                    // current value and its presence bit untouched.
                    int value = input.readInt32();
                    // Unknown enum values are dropped
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.outputVersionFormat_ = value;
                            this.bitField0_ |= 8;
                            break;
                        default:
                            break;
                    }
                    continue;
                default:
                    // Unrecognized tags are stored for later re-serialization; when
                    // storeUnknownField returns false, the merge stops and returns.
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public static LogSink parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Merges the whole byte array into a fresh instance; malformed data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new LogSink(), data);
    }

    public static LogSink parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LogSink().mergeFrom(input);
    }
}
