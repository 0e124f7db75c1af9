/*
 * Represents a response that models no fields of its own. Parsing keeps every incoming field as
 * unknown data, and serializing, which the superclass handles entirely, writes those fields back.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class WriteLogEntriesResponse extends ExtendableMessageNano<WriteLogEntriesResponse> {
    private static volatile WriteLogEntriesResponse[] _emptyArray;

    public static WriteLogEntriesResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WriteLogEntriesResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public WriteLogEntriesResponse() {
        clear();
    }

    public WriteLogEntriesResponse clear() {
        this.unknownFieldData = null;
        // -1 forces the next size query to recompute from the stored unknown fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public WriteLogEntriesResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Stops at end of input (tag 0) or when storeUnknownField declines the tag; every
            // other tag is stored and the loop continues.
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static WriteLogEntriesResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // A byte array that parses yields an instance holding only the unknown fields it
        // contained.
        return MessageNano.mergeFrom(new WriteLogEntriesResponse(), data);
    }

    public static WriteLogEntriesResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WriteLogEntriesResponse().mergeFrom(input);
    }
}
