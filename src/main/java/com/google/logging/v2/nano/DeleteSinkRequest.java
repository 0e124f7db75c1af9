/*
 * Carries one optional string, the sink name, and moves it to and from protobuf wire format
 * through the nano runtime. Setting the field raises bit 0 of bitField0_, and writeTo,
 * computeSerializedSize and hasSinkName all test that bit, so only a set field is emitted. The
 * constructor calls clear so each instance starts empty, and mergeFrom refills it from tagged
 * input.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class DeleteSinkRequest extends ExtendableMessageNano<DeleteSinkRequest> {
    /**
     * Shared zero-length array, built lazily under the runtime lock; volatile lets the unlocked
     * first check see a finished assignment.
     */
    private static volatile DeleteSinkRequest[] _emptyArray;
    private int bitField0_;
    private String sinkName_;

    public static DeleteSinkRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteSinkRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteSinkRequest() {
        clear();
    }

    public DeleteSinkRequest clear() {
        bitField0_ = 0;
        sinkName_ = "";
        unknownFieldData = null;
        // -1 marks the size as not yet computed, so a size from before the reset is not reused.
        cachedSize = -1;
        return this;
    }

    public String getSinkName() {
        return sinkName_;
    }

    public DeleteSinkRequest setSinkName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        sinkName_ = value;
        bitField0_ |= 1;
        return this;
    }

    public boolean hasSinkName() {
        return (bitField0_ & 1) != 0;
    }

    public DeleteSinkRequest clearSinkName() {
        sinkName_ = "";
        // -2 has every bit set but bit 0, so only this field's presence bit is cleared.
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
        if ((bitField0_ & 1) != 0) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, sinkName_);
        }
        return size;
    }

    public DeleteSinkRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2; a repeat of
                // it overwrites the earlier value.
                case 10:
                    sinkName_ = input.readString();
                    bitField0_ |= 1;
                    break;
                default:
                    if (storeUnknownField(input, tag)) {
                        break;
                    }
                    // When storeUnknownField returns false, parsing ends here and keeps what was
                    // already read.
                    return this;
            }
        }
    }

    public static DeleteSinkRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteSinkRequest(), data);
    }

    public static DeleteSinkRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteSinkRequest().mergeFrom(input);
    }
}
