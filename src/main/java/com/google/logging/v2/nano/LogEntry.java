/*
 * Holds one log record as a nano protobuf message and converts it to and from the wire format.
 * Presence for logName, severity and insertId is tracked in bitField0_, nested messages and labels
 * count as present when non-null, and the proto, text and JSON payloads share one slot whose kind
 * is recorded in payloadCase_. writeTo and computeSerializedSize test the same conditions in the
 * same field order, so the computed size matches the bytes written. mergeFrom reads tags until the
 * input ends and overlays parsed values onto whatever the entry already holds.
 */
package com.google.logging.v2.nano;

import com.google.api.nano.MonitoredResource;
import com.google.logging.type.nano.HttpRequest;
import com.google.protobuf.nano.Any;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.Struct;
import com.google.protobuf.nano.Timestamp;

import java.io.IOException;
import java.util.Map;

public final class LogEntry extends ExtendableMessageNano<LogEntry> {
    private static volatile LogEntry[] _emptyArray;
    public static final int JSON_PAYLOAD_FIELD_NUMBER = 6;
    public static final int PROTO_PAYLOAD_FIELD_NUMBER = 2;
    public static final int TEXT_PAYLOAD_FIELD_NUMBER = 3;
    /**
     * Presence bits are 1 for logName, 2 for severity and 4 for insertId; a scalar is serialized
     * only when its bit is set, even if its value equals the default.
     */
    private int bitField0_;
    public HttpRequest httpRequest;
    private String insertId_;
    public Map<String, String> labels;
    private String logName_;
    public LogEntryOperation operation;
    /**
     * This one slot holds the payload, and payloadCase_ stores its field number (2, 3 or 6) or 0
     * when there is none; the getters cast payload_ only after checking that number.
     */
    private Object payload_;
    private int payloadCase_;
    public MonitoredResource resource;
    private int severity_;
    public Timestamp timestamp;

    public int getPayloadCase() {
        return this.payloadCase_;
    }

    /**
     * Resets the payload slot and its case together, so a getter never casts a stale object;
     * clear() resets the payload through this method.
     */
    public LogEntry clearPayload() {
        this.payloadCase_ = 0;
        this.payload_ = null;
        return this;
    }

    /**
     * Double-checked lazy init: the volatile field lets the unlocked first read see a fully built
     * array, and the lock keeps concurrent callers from creating separate arrays.
     */
    public static LogEntry[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LogEntry[0];
                }
            }
        }
        return _emptyArray;
    }

    public String getLogName() {
        return this.logName_;
    }

    /**
     * Null is rejected, so the string written later is never null; setting marks bit 1, so even an
     * empty name is serialized.
     */
    public LogEntry setLogName(String value) {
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

    public LogEntry clearLogName() {
        this.logName_ = "";
        // -2 is ~1, so only the logName bit is cleared and the other presence bits stay as they
        // were.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasProtoPayload() {
        return this.payloadCase_ == 2;
    }

    /**
     * Returns null, not an empty Any, when no payload is set or a different payload kind is set.
     */
    public Any getProtoPayload() {
        if (this.payloadCase_ == 2) {
            return (Any) this.payload_;
        }
        return null;
    }

    /**
     * Any payload setter replaces a payload of another kind, because all three share payload_.
     */
    public LogEntry setProtoPayload(Any value) {
        if (value != null) {
            this.payloadCase_ = 2;
            this.payload_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasTextPayload() {
        return this.payloadCase_ == 3;
    }

    public String getTextPayload() {
        if (this.payloadCase_ == 3) {
            return (String) this.payload_;
        }
        // Unlike the message getters, this one returns the empty string rather than null when the
        // text payload is absent.
        return "";
    }

    public LogEntry setTextPayload(String value) {
        if (value != null) {
            this.payloadCase_ = 3;
            this.payload_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasJsonPayload() {
        return this.payloadCase_ == 6;
    }

    public Struct getJsonPayload() {
        if (this.payloadCase_ == 6) {
            return (Struct) this.payload_;
        }
        return null;
    }

    public LogEntry setJsonPayload(Struct value) {
        if (value != null) {
            this.payloadCase_ = 6;
            this.payload_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public int getSeverity() {
        return this.severity_;
    }

    /**
     * Accepts any int with no range check, whereas mergeFrom keeps only the values listed in its
     * switch.
     */
    public LogEntry setSeverity(int value) {
        this.severity_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasSeverity() {
        return (this.bitField0_ & 2) != 0;
    }

    public LogEntry clearSeverity() {
        this.severity_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public String getInsertId() {
        return this.insertId_;
    }

    public LogEntry setInsertId(String value) {
        if (value != null) {
            this.insertId_ = value;
            this.bitField0_ |= 4;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasInsertId() {
        return (this.bitField0_ & 4) != 0;
    }

    public LogEntry clearInsertId() {
        this.insertId_ = "";
        this.bitField0_ &= -5;
        return this;
    }

    public LogEntry() {
        this.payloadCase_ = 0;
        clear();
    }

    public LogEntry clear() {
        this.bitField0_ = 0;
        this.logName_ = "";
        this.resource = null;
        this.timestamp = null;
        this.severity_ = 0;
        this.insertId_ = "";
        this.httpRequest = null;
        this.labels = null;
        this.operation = null;
        clearPayload();
        this.unknownFieldData = null;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields are written in ascending field number from 2 to 15; the three payload tests are
     * separate ifs, but at most one can match because payloadCase_ holds a single value.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.payloadCase_ == 2) {
            output.writeMessage(2, (MessageNano) this.payload_);
        }
        if (this.payloadCase_ == 3) {
            output.writeString(3, (String) this.payload_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeString(4, this.insertId_);
        }
        if (this.payloadCase_ == 6) {
            output.writeMessage(6, (MessageNano) this.payload_);
        }
        if (this.httpRequest != null) {
            output.writeMessage(7, this.httpRequest);
        }
        if (this.resource != null) {
            output.writeMessage(8, this.resource);
        }
        if (this.timestamp != null) {
            output.writeMessage(9, this.timestamp);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(10, this.severity_);
        }
        if (this.labels != null) {
            // Writes each map entry as field 11; the two 9 arguments give the key and value types
            // and must match those passed to computeMapFieldSize and mergeMapEntry.
            InternalNano.serializeMapField(output, this.labels, 11, 9, 9);
        }
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(12, this.logName_);
        }
        if (this.operation != null) {
            output.writeMessage(15, this.operation);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo condition by condition, starting from the superclass total for unknown
     * fields and extensions; the early return on the last branch gives the same sum.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.payloadCase_ == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.payload_);
        }
        if (this.payloadCase_ == 3) {
            size += CodedOutputByteBufferNano.computeStringSize(3, (String) this.payload_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.insertId_);
        }
        if (this.payloadCase_ == 6) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.payload_);
        }
        if (this.httpRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.httpRequest);
        }
        if (this.resource != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.resource);
        }
        if (this.timestamp != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.timestamp);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.severity_);
        }
        if (this.labels != null) {
            size += InternalNano.computeMapFieldSize(this.labels, 11, 9, 9);
        }
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.logName_);
        }
        if (this.operation != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(15, this.operation);
        }
        return size;
    }

    public LogEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The factory is fetched once and reused for every labels entry read in this call.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // Each tag is the field number shifted left three bits plus the wire type, e.g. 18 =
            // 2<<3 | 2 for length-delimited field 2; a tag of 0 means the input has ended.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 18) {
                // An existing Any payload is merged into rather than replaced, so repeated field-2
                // occurrences combine; a payload of another kind is discarded first.
                if (this.payloadCase_ != 2) {
                    this.payload_ = new Any();
                }
                input.readMessage((MessageNano) this.payload_);
                this.payloadCase_ = 2;
            } else if (tag == 26) {
                // A text payload simply replaces whatever payload was there, including a message
                // payload.
                this.payload_ = input.readString();
                this.payloadCase_ = 3;
            } else if (tag == 34) {
                this.insertId_ = input.readString();
                this.bitField0_ |= 4;
            } else if (tag == 50) {
                if (this.payloadCase_ != 6) {
                    this.payload_ = new Struct();
                }
                input.readMessage((MessageNano) this.payload_);
                this.payloadCase_ = 6;
            } else if (tag == 58) {
                if (this.httpRequest == null) {
                    this.httpRequest = new HttpRequest();
                }
                input.readMessage(this.httpRequest);
            } else if (tag == 66) {
                if (this.resource == null) {
                    this.resource = new MonitoredResource();
                }
                input.readMessage(this.resource);
            } else if (tag == 74) {
                if (this.timestamp == null) {
                    this.timestamp = new Timestamp();
                }
                input.readMessage(this.timestamp);
            } else if (tag == 80) {
                int value = input.readInt32();
                // Only the listed values are stored; any other int is read and dropped, leaving
                // severity and its presence bit unchanged, so for example 150 has no effect.
                switch (value) {
                    case 0:
                    case 100:
                    case 200:
                    case 300:
                    case 400:
                    case 500:
                    case 600:
                    case 700:
                    case 800:
                        this.severity_ = value;
                        this.bitField0_ |= 2;
                        break;
                    default:
                        break;
                }
            } else if (tag == 90) {
                // Merges one key/value entry into labels, creating the map through the factory
                // when it is null; 10 and 18 are the entry's key and value tags, fields 1 and 2 as
                // length-delimited.
                this.labels = InternalNano.mergeMapEntry(input, this.labels, mapFactory, 9, 9, null, 10, 18);
            } else if (tag == 98) {
                this.logName_ = input.readString();
                this.bitField0_ |= 1;
            } else if (tag != 122) {
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                if (this.operation == null) {
                    this.operation = new LogEntryOperation();
                }
                input.readMessage(this.operation);
            }
        }
    }

    /**
     * Parses into a new entry, so no earlier state is merged in.
     */
    public static LogEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LogEntry(), data);
    }

    public static LogEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LogEntry().mergeFrom(input);
    }
}
