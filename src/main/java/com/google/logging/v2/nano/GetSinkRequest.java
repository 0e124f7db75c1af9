/*
 * Holds an optional sink name and serializes it with the protobuf nano runtime. Bit 0 of
 * bitField0_ tracks whether the name was set; the setter, the clearer and hasSinkName manage it,
 * and writeTo and computeSerializedSize skip the field while it is clear. Parsing goes through
 * mergeFrom, which reads tags in a loop and routes anything other than field 1 to the
 * unknown-field store.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetSinkRequest extends ExtendableMessageNano<GetSinkRequest> {
    private static volatile GetSinkRequest[] _emptyArray;
    private int bitField0_;
    private String sinkName_;

    public static GetSinkRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSinkRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSinkRequest() {
        clear();
    }

    /**
     * Resets to the default state; the constructor calls it, and calling it before another
     * mergeFrom keeps old values from carrying over.
     */
    public GetSinkRequest clear() {
        bitField0_ = 0;
        sinkName_ = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public String getSinkName() {
        return sinkName_;
    }

    public GetSinkRequest setSinkName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        sinkName_ = value;
        // Raising the bit means an explicitly set empty string is still serialized, unlike the
        // cleared default.
        bitField0_ |= 1;
        return this;
    }

    public boolean hasSinkName() {
        return (bitField0_ & 1) != 0;
    }

    public GetSinkRequest clearSinkName() {
        sinkName_ = "";
        bitField0_ &= -2;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            output.writeString(1, sinkName_);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The total includes unknown-field bytes from the superclass plus, when set, field 1's
        // tag, length and content.
        if ((bitField0_ & 1) != 0) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, sinkName_);
        }
        return size;
    }

    public GetSinkRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    sinkName_ = input.readString();
                    bitField0_ |= 1;
                    break;
                default:
                    // Unrecognized tags go to storeUnknownField; a false result stops parsing and
                    // returns the message as read so far.
                    if (storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetSinkRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSinkRequest(), data);
    }

    /**
     * Builds a fresh message and merges from the input's current position until end of input or a
     * tag storeUnknownField rejects.
     */
    public static GetSinkRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetSinkRequest().mergeFrom(input);
    }
}
