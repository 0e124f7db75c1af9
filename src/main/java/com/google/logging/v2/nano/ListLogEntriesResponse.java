/*
 * Carries one page of listed log entries: a public repeated entries array of LogEntry messages
 * (field 1) and an optional nextPageToken string (field 2), converted to and from protobuf wire
 * format by the nano runtime. Only the token has a presence bit, bit 0 of bitField0_; entries are
 * written as one embedded message per non-null element. mergeFrom appends parsed entries to any
 * already present and overwrites the token, and the constructor calls clear so a fresh instance
 * has no entries and an empty, unset token.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListLogEntriesResponse extends ExtendableMessageNano<ListLogEntriesResponse> {
    private static volatile ListLogEntriesResponse[] _emptyArray;
    private int bitField0_;
    public LogEntry[] entries;
    private String nextPageToken_;

    public static ListLogEntriesResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListLogEntriesResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListLogEntriesResponse() {
        clear();
    }

    public ListLogEntriesResponse clear() {
        bitField0_ = 0;
        // Uses LogEntry's shared empty array, so new responses share that one instance until
        // entries are parsed or assigned.
        entries = LogEntry.emptyArray();
        nextPageToken_ = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public String getNextPageToken() {
        return nextPageToken_;
    }

    public ListLogEntriesResponse setNextPageToken(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        nextPageToken_ = value;
        bitField0_ |= 1;
        return this;
    }

    public boolean hasNextPageToken() {
        return (bitField0_ & 1) != 0;
    }

    public ListLogEntriesResponse clearNextPageToken() {
        nextPageToken_ = "";
        bitField0_ &= -2;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        if (entries != null && entries.length > 0) {
            for (i = 0; i < entries.length; i++) {
                LogEntry element = entries[i];
                if (element != null) {
                    // Each entry is written as its own field-1 record: tag, length prefix, then
                    // the entry's serialized bytes.
                    output.writeMessage(1, element);
                }
            }
        }
        if ((bitField0_ & 1) != 0) {
            output.writeString(2, nextPageToken_);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                LogEntry element = entries[i];
                if (element != null) {
                    // computeMessageSize covers the tag, the length prefix and the entry's own
                    // size, so it must agree with writeMessage above.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if ((bitField0_ & 1) != 0) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, nextPageToken_);
        }
        return size;
    }

    public ListLogEntriesResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Looks ahead to count how many field-1 entries follow in a row, including the
                    // current one, so the array is resized once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = entries == null ? 0 : entries.length;
                    LogEntry[] newArray = new LogEntry[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(entries, 0, newArray, 0, i);
                    }
                    // Every entry but the last is read and followed by readTag to consume the next
                    // tag 10; the last is read alone so the outer loop reads the following tag
                    // itself. For example, with no prior entries and 2 incoming, newArray has 2
                    // slots: the loop fills slot 0, then slot 1 is filled below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new LogEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new LogEntry();
                    input.readMessage(newArray[i]);
                    entries = newArray;
                    break;
                case 18:
                    nextPageToken_ = input.readString();
                    bitField0_ |= 1;
                    break;
                default:
                    if (storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static ListLogEntriesResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListLogEntriesResponse(), data);
    }

    public static ListLogEntriesResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListLogEntriesResponse().mergeFrom(input);
    }
}
