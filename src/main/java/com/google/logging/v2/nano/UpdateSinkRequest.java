/*
 * Pairs a sink name string with an optional nested LogSink and converts the pair to and from the
 * protobuf wire format. Bit 1 of bitField0_ tracks the name; the sink has no bit and is written
 * whenever it is non-null. mergeFrom fills both from tags 10 and 18 and keeps any other field as
 * unknown data, which writeTo later re-emits through the superclass.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateSinkRequest extends ExtendableMessageNano<UpdateSinkRequest> {
    private static volatile UpdateSinkRequest[] _emptyArray;
    private int bitField0_;
    /**
     * Null means field 2 is absent; clear resets it to null rather than to an empty LogSink.
     */
    public LogSink sink = null;
    private String sinkName_;

    public static UpdateSinkRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateSinkRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateSinkRequest() {
        clear();
    }

    public String getSinkName() {
        return this.sinkName_;
    }

    public UpdateSinkRequest setSinkName(String value) {
        if (value != null) {
            this.sinkName_ = value;
            this.bitField0_ |= 1;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasSinkName() {
        return (this.bitField0_ & 1) != 0;
    }

    public UpdateSinkRequest clearSinkName() {
        this.sinkName_ = "";
        // -2 clears only the lowest bit; for example, a bitField0_ of 1 becomes 0, and hasSinkName
        // then returns false.
        this.bitField0_ &= -2;
        return this;
    }

    public UpdateSinkRequest clear() {
        this.bitField0_ = 0;
        this.sinkName_ = "";
        this.sink = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.sinkName_);
        }
        if (this.sink != null) {
            output.writeMessage(2, this.sink);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of the unknown fields and extensions, so the total matches what
        // super.writeTo appends.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.sinkName_);
        }
        if (this.sink != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.sink);
        }
        return size;
    }

    @Override
    public UpdateSinkRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // A repeated field 1 overwrites the earlier name, so the last one read wins.
                    this.sinkName_ = input.readString();
                    this.bitField0_ |= 1;
                } else if (tag == 18) {
                    // The LogSink is created only on first sight; later occurrences of field 2
                    // merge into the same object, so a sink split across two records combines
                    // their fields.
                    if (this.sink == null) {
                        this.sink = new LogSink();
                    }
                    input.readMessage(this.sink);
                } else if (!storeUnknownField(input, tag)) {
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static UpdateSinkRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateSinkRequest(), data);
    }

    public static UpdateSinkRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateSinkRequest().mergeFrom(input);
    }
}
