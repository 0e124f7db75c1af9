/*
 * Bundles a log name, an optional monitored resource, a string-to-string label map and an array of
 * LogEntry messages into one write request, with protobuf encoding and decoding. Only the log name
 * uses a presence bit. The resource and labels are written when non-null, and entries are written
 * as one field 4 record per non-null element. mergeFrom appends incoming entries to the existing
 * array rather than replacing it, and adds incoming label entries to the existing map.
 */
package com.google.logging.v2.nano;

import com.google.api.nano.MonitoredResource;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class WriteLogEntriesRequest extends ExtendableMessageNano<WriteLogEntriesRequest> {
    private static volatile WriteLogEntriesRequest[] _emptyArray;
    private int bitField0_;
    /**
     * clear sets this to the shared empty array; null elements are skipped both when writing and
     * when computing size.
     */
    public LogEntry[] entries;
    /**
     * Stays null until a labels entry is read or the caller assigns a map; null means no field 3
     * records are written.
     */
    public Map<String, String> labels = null;
    private String logName_;
    public MonitoredResource resource = null;

    public static WriteLogEntriesRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WriteLogEntriesRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public WriteLogEntriesRequest() {
        clear();
    }

    public String getLogName() {
        return this.logName_;
    }

    public WriteLogEntriesRequest setLogName(String value) {
        if (value != null) {
            this.logName_ = value;
            this.bitField0_ |= 1;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasLogName() {
        return (this.bitField0_ & 1) != 0;
    }

    public WriteLogEntriesRequest clearLogName() {
        this.logName_ = "";
        this.bitField0_ &= -2;
        return this;
    }

    public WriteLogEntriesRequest clear() {
        this.bitField0_ = 0;
        this.logName_ = "";
        this.resource = null;
        this.labels = null;
        // Uses the shared zero-length array, so clearing allocates nothing.
        this.entries = LogEntry.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.logName_);
        }
        if (this.resource != null) {
            output.writeMessage(2, this.resource);
        }
        if (this.labels != null) {
            // Each map entry is written as a separate field 3 record; the field number and type
            // codes here must match those passed in computeSerializedSize.
            InternalNano.serializeMapField(output, this.labels, 3, 9, 9);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                LogEntry element = this.entries[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.logName_);
        }
        if (this.resource != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.resource);
        }
        if (this.labels != null) {
            size += InternalNano.computeMapFieldSize(this.labels, 3, 9, 9);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                LogEntry element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        return size;
    }

    @Override
    public WriteLogEntriesRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per merge and passed to mergeMapEntry, which uses it to create the labels
        // map while it is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.logName_ = input.readString();
                    this.bitField0_ |= 1;
                } else if (tag == 18) {
                    if (this.resource == null) {
                        this.resource = new MonitoredResource();
                    }
                    input.readMessage(this.resource);
                } else if (tag == 26) {
                    // Reads one map entry, whose key and value use the inner tags 10 and 18 (entry
                    // fields 1 and 2), and returns the map with that pair added.
                    this.labels = InternalNano.mergeMapEntry(input, this.labels, mapFactory, 9, 9, null, 10, 18);
                } else if (tag == 34) {
                    // Counts how many consecutive field 4 records follow, including this one, so
                    // the array grows once per run rather than once per record.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.entries == null ? 0 : this.entries.length;
                    LogEntry[] newArray = new LogEntry[(i + length)];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    // Each element except the last is followed by reading the next tag, which is
                    // the 34 already counted; the tag after the last element is left for the outer
                    // loop. For example, with 2 existing entries and a run of 3, newArray has
                    // length 5, indices 2 and 3 are filled here, and index 4 is filled below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new LogEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new LogEntry();
                    input.readMessage(newArray[i]);
                    this.entries = newArray;
                } else if (!storeUnknownField(input, tag)) {
                    // An unknown tag that storeUnknownField declines ends the merge.
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static WriteLogEntriesRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WriteLogEntriesRequest(), data);
    }

    public static WriteLogEntriesRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WriteLogEntriesRequest().mergeFrom(input);
    }
}
