/*
 * Holds a metric's name, description and filter strings as a nano protobuf message and converts it
 * to and from the wire format. Each string has a presence bit in bitField0_ (1 name, 2
 * description, 4 filter). The setters set that bit, the clear methods unset it and serialization
 * checks it, so a field set to the empty string is still written. writeTo and
 * computeSerializedSize test the same bits in the same order, so the computed size matches the
 * written bytes. mergeFrom overlays parsed fields onto the current values.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class LogMetric extends ExtendableMessageNano<LogMetric> {
    private static volatile LogMetric[] _emptyArray;
    private int bitField0_;
    private String description_;
    private String filter_;
    private String name_;

    /**
     * Double-checked lazy init under the shared lock; the volatile field makes the unlocked read
     * see a complete array.
     */
    public static LogMetric[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LogMetric[0];
                }
            }
        }
        return _emptyArray;
    }

    public String getName() {
        return this.name_;
    }

    public LogMetric setName(String value) {
        if (value != null) {
            this.name_ = value;
            this.bitField0_ |= 1;
            return this;
        }
        // Null is rejected here, so serialization never meets a null string.
        throw new NullPointerException();
    }

    public boolean hasName() {
        return (this.bitField0_ & 1) != 0;
    }

    public LogMetric clearName() {
        this.name_ = "";
        this.bitField0_ &= -2;
        return this;
    }

    public String getDescription() {
        return this.description_;
    }

    public LogMetric setDescription(String value) {
        if (value != null) {
            this.description_ = value;
            this.bitField0_ |= 2;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasDescription() {
        return (this.bitField0_ & 2) != 0;
    }

    public LogMetric clearDescription() {
        this.description_ = "";
        // -3 is ~2, so only the description bit is cleared.
        this.bitField0_ &= -3;
        return this;
    }

    public String getFilter() {
        return this.filter_;
    }

    public LogMetric setFilter(String value) {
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

    public LogMetric clearFilter() {
        this.filter_ = "";
        // -5 is ~4, so only the filter bit is cleared.
        this.bitField0_ &= -5;
        return this;
    }

    public LogMetric() {
        clear();
    }

    /**
     * Restores defaults: empty strings with no presence bits, no unknown fields, and cachedSize -1
     * so the size is recomputed on next use.
     */
    public LogMetric clear() {
        this.bitField0_ = 0;
        this.name_ = "";
        this.description_ = "";
        this.filter_ = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.name_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.description_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeString(3, this.filter_);
        }
        super.writeTo(output);
    }

    /**
     * Sums the tag and length-prefixed size of each present string plus the superclass share; the
     * early return in the last branch gives the same total.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description_);
        }
        if ((this.bitField0_ & 4) != 0) {
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.filter_);
        }
        return size;
    }

    /**
     * Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type; a field seen
     * twice keeps the later value, and tag 0 ends the input.
     */
    public LogMetric mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.name_ = input.readString();
                this.bitField0_ |= 1;
            } else if (tag == 18) {
                this.description_ = input.readString();
                this.bitField0_ |= 2;
            } else if (tag != 26) {
                // Unrecognised tags are kept as unknown data; a false return stops parsing and
                // returns the fields read so far.
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.filter_ = input.readString();
                this.bitField0_ |= 4;
            }
        }
    }

    /**
     * Parses into a fresh instance, so no earlier state is merged in.
     */
    public static LogMetric parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LogMetric(), data);
    }

    public static LogMetric parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LogMetric().mergeFrom(input);
    }
}
