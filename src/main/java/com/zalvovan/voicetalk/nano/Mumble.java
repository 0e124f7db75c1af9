/*
 * Defines the messages a voice chat client and server exchange, each as a nano MessageNano
 * subclass that holds its fields, writes them to a CodedOutputByteBufferNano and reads them back
 * from a CodedInputByteBufferNano. Most optional fields keep their value in a private field plus
 * one bit of a per-message bitField0_ word. The setter sets the bit, the clear method resets both
 * value and bit, and writeTo and computeSerializedSize emit the field only while the bit is set.
 * Public fields without a bit are written on every call, default value or not. Parsing loops over
 * tags and dispatches on the tag number, appends repeated values to the arrays already held, drops
 * enum values outside the accepted set and skips tags it does not know. The integer constants at
 * the top name message kinds, voice packet kinds, room types and reject reasons; the nested
 * classes use literal numbers and never refer to them.
 */
package com.zalvovan.voicetalk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts as a namespace. Constants declared in an interface are implicitly public static final and
 * nested classes are implicitly public static, so callers write Mumble.Authenticate or
 * Mumble.UserStateMessage without creating anything.
 */
public interface Mumble {
    /**
     * Message kind numbers run from 0 to 29 with no gaps, one per message type. No class in this
     * interface reads or writes them; callers match them to the nested classes by name.
     */
    int VersionMessage = 0;
    int UDPTunnelMessage = 1;
    int AuthenticateMessage = 2;
    int PingMessage = 3;
    int RejectMessage = 4;
    int ServerSyncMessage = 5;
    int ChannelRemoveMessage = 6;
    int ChannelStateMessage = 7;
    int UserRemoveMessage = 8;
    int UserStateMessage = 9;
    int BanListMessage = 10;
    int TextMessageMessage = 11;
    int PermissionDeniedMessage = 12;
    int ACLMessage = 13;
    int QueryUsersMessage = 14;
    int CryptSetupMessage = 15;
    int ContextActionModifyMessage = 16;
    int ContextActionMessage = 17;
    int UserListMessage = 18;
    int VoiceTargetMessage = 19;
    int PermissionQueryMessage = 20;
    int CodecVersionMessage = 21;
    int UserStatsMessage = 22;
    int RequestBlobMessage = 23;
    int ServerConfigMessage = 24;
    int ChangeUserStateMessage = 25;
    int ChangeFailUserStateMessage = 26;
    int AcceptUserStateMessage = 27;
    int MakeSpeakerMessage = 28;
    int MakeMuteMessage = 29;

    /**
     * Belongs to its own number space, apart from the message kinds above. Its value 1 equals
     * UDPTunnelMessage, so comparing a value against constants from both groups cannot tell the
     * two apart.
     */
    int UDPPingMessage = 1;

    /**
     * The voice kinds take the values 0, 2, 3 and 4. The missing 1 is the value that
     * UDPPingMessage holds.
     */
    int UDPVoiceCELTAlphaMessage = 0;
    int UDPVoiceSpeexMessage = 2;
    int UDPVoiceCELTBetaMessage = 3;
    int UDPVoiceOpusMessage = 4;

    /**
     * Room type values. The roomType fields of Authenticate and ChannelState keep only 0 and 1
     * when parsed, the same two values as Free and Broadcast, so any other value set locally is
     * dropped by a receiver that parses with these classes.
     */
    int Free = 0;
    int Broadcast = 1;

    /**
     * Reject reasons 0 to 10. Reject.mergeFrom keeps only 0, 2, 3, 6, 8, 9 and 10, the values
     * Reject names in its own constants. A received 1, 4, 5 or 7 therefore leaves the Reject type
     * unset.
     */
    int MKRejectReasonNone = 0;
    int MKRejectReasonWrongVersion = 1;
    int MKRejectReasonInvalidUsername = 2;
    int MKRejectReasonWrongUserPassword = 3;
    int MKRejectReasonWrongServerPassword = 4;
    int MKRejectReasonUsernameInUse = 5;
    int MKRejectReasonServerIsFull = 6;
    int MKRejectReasonNoCertificate = 7;
    int MKRejectReasonAuthenticatorFail = 8;
    int MKRejectReasonAlreadyAdminExist = 9;
    int MKRejectReasonRoomTypeNotEqual = 10;

    /**
     * Login request with user name, password, token strings, integer codec versions, an opus flag
     * and more optional strings, ints and flags. Its eight scalar fields take presence bits 1 to
     * 128 in declaration order. The two repeated arrays, tokens and celtVersions, have no bit and
     * count as present when non-empty.
     */
    final class Authenticate extends MessageNano {
        /**
         * Shared zero-length array, built on the first call to emptyArray. It is volatile so that
         * a thread which sees it non-null also sees the finished array.
         */
        private static volatile Authenticate[] _emptyArray;
        private String username_;
        private String password_;
        public String[] tokens;
        public int[] celtVersions;
        private boolean opus_;
        private String gameCode_;
        private int channelId_;
        private String nickname_;
        private boolean admin_;
        private int roomType_;
        /**
         * Presence bits: 1 username, 2 password, 4 opus, 8 gameCode, 16 channelId, 32 nickname, 64
         * admin, 128 roomType. Each bit is set by its setter or when the field is parsed, and
         * cleared by the matching clear method or by clear().
         */
        private int bitField0_;

        /**
         * Returns one shared zero-length array. The outer null check skips the lock once the array
         * exists. The inner check, inside the lock, stops two threads that both saw null from each
         * building an array. The lock is shared by every message class here, so first calls from
         * different classes wait on each other.
         */
        public static Authenticate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Authenticate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getUsername() {
            return this.username_;
        }

        /**
         * Throws NullPointerException for null before changing any state, so a failed call leaves
         * the value and bit 1 as they were. An empty string is accepted and still sets bit 1, so
         * it is written on the wire as a zero-length field.
         */
        public Authenticate setUsername(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.username_ = value;
                this.bitField0_ |= 1;
                return this;
            }
        }

        public boolean hasUsername() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * -2 is ~1 in two's complement, so the and clears bit 1 only. The value goes back to the
         * empty string, which is also what getUsername returns for a field that was never set.
         */
        public Authenticate clearUsername() {
            this.username_ = "";
            this.bitField0_ &= -2;
            return this;
        }

        public String getPassword() {
            return this.password_;
        }

        public Authenticate setPassword(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.password_ = value;
                this.bitField0_ |= 2;
                return this;
            }
        }

        public boolean hasPassword() {
            return (this.bitField0_ & 2) != 0;
        }

        /**
         * -3 is ~2, so only the password bit is cleared and the other presence bits stay as they
         * are.
         */
        public Authenticate clearPassword() {
            this.password_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        public boolean getOpus() {
            return this.opus_;
        }

        /**
         * Setting false still sets bit 4. An explicit false is then written as field 5, which
         * hasOpus can tell apart from a field that was never set.
         */
        public Authenticate setOpus(boolean value) {
            this.opus_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasOpus() {
            return (this.bitField0_ & 4) != 0;
        }

        public Authenticate clearOpus() {
            this.opus_ = false;
            this.bitField0_ &= -5;
            return this;
        }

        public String getGameCode() {
            return this.gameCode_;
        }

        /**
         * Has the same null rule as setUsername. A non-null value marks bit 8, and writeTo then
         * sends it as field 6.
         */
        public Authenticate setGameCode(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.gameCode_ = value;
                this.bitField0_ |= 8;
                return this;
            }
        }

        public boolean hasGameCode() {
            return (this.bitField0_ & 8) != 0;
        }

        public Authenticate clearGameCode() {
            this.gameCode_ = "";
            this.bitField0_ &= -9;
            return this;
        }

        public int getChannelId() {
            return this.channelId_;
        }

        /**
         * Stores any int. writeTo sends it with writeUInt32, so a negative value goes out as its
         * unsigned 32-bit form, for example -1 as a five-byte varint, and readUInt32 turns it back
         * into -1.
         */
        public Authenticate setChannelId(int value) {
            this.channelId_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasChannelId() {
            return (this.bitField0_ & 16) != 0;
        }

        public Authenticate clearChannelId() {
            this.channelId_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        public String getNickname() {
            return this.nickname_;
        }

        /**
         * A non-null nickname marks bit 32 and is written as field 8 (tag 66). Null throws and
         * leaves the message unchanged.
         */
        public Authenticate setNickname(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.nickname_ = value;
                this.bitField0_ |= 32;
                return this;
            }
        }

        public boolean hasNickname() {
            return (this.bitField0_ & 32) != 0;
        }

        public Authenticate clearNickname() {
            this.nickname_ = "";
            this.bitField0_ &= -33;
            return this;
        }

        public boolean getAdmin() {
            return this.admin_;
        }

        /**
         * Like setOpus, an explicit false sets bit 64 and is written as field 9.
         */
        public Authenticate setAdmin(boolean value) {
            this.admin_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public boolean hasAdmin() {
            return (this.bitField0_ & 64) != 0;
        }

        public Authenticate clearAdmin() {
            this.admin_ = false;
            this.bitField0_ &= -65;
            return this;
        }

        public int getRoomType() {
            return this.roomType_;
        }

        /**
         * Has no range check, so any int is kept and written. mergeFrom keeps only 0 and 1 for
         * field 10, so any other value does not survive a round trip through this class.
         */
        public Authenticate setRoomType(int value) {
            this.roomType_ = value;
            this.bitField0_ |= 128;
            return this;
        }

        public boolean hasRoomType() {
            return (this.bitField0_ & 128) != 0;
        }

        public Authenticate clearRoomType() {
            this.roomType_ = 0;
            this.bitField0_ &= -129;
            return this;
        }

        /**
         * Calls clear() so every field starts at its default and cachedSize starts at -1 instead
         * of Java's 0.
         */
        public Authenticate() {
            this.clear();
        }

        /**
         * Resets every field and bit to its default and returns this for chaining. The repeated
         * fields are set to the library's shared empty arrays, so they are non-null after clear.
         * cachedSize -1 marks the stored size as stale, so the next size query recomputes it.
         */
        public Authenticate clear() {
            this.bitField0_ = 0;
            this.username_ = "";
            this.password_ = "";
            this.tokens = WireFormatNano.EMPTY_STRING_ARRAY;
            this.celtVersions = WireFormatNano.EMPTY_INT_ARRAY;
            this.opus_ = false;
            this.gameCode_ = "";
            this.channelId_ = 0;
            this.nickname_ = "";
            this.admin_ = false;
            this.roomType_ = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in field-number order, 1 to 10, each behind a tag carrying its number.
         * Optional scalars go out only when their bit is set, and repeated fields once per
         * element. computeSerializedSize must count exactly the same fields, because the library
         * sizes the output from it.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(1, this.username_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeString(2, this.password_);
            }

            int i;
            // Each token goes out as its own field 3 entry. Null entries are skipped here and also
            // in computeSerializedSize, which keeps the written bytes and the computed size equal.
            if (this.tokens != null && this.tokens.length > 0) {
                for (i = 0; i < this.tokens.length; ++i) {
                    String element = this.tokens[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }

            // Written unpacked, one tag 32 per element. mergeFrom also accepts the packed form
            // under tag 34.
            if (this.celtVersions != null && this.celtVersions.length > 0) {
                for (i = 0; i < this.celtVersions.length; ++i) {
                    output.writeInt32(4, this.celtVersions[i]);
                }
            }

            // Only bits 4 and up remain past this point. The repeated fields in between are
            // written whenever they are non-empty.
            if ((this.bitField0_ & 4) != 0) {
                output.writeBool(5, this.opus_);
            }

            if ((this.bitField0_ & 8) != 0) {
                output.writeString(6, this.gameCode_);
            }

            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(7, this.channelId_);
            }

            if ((this.bitField0_ & 32) != 0) {
                output.writeString(8, this.nickname_);
            }

            if ((this.bitField0_ & 64) != 0) {
                output.writeBool(9, this.admin_);
            }

            if ((this.bitField0_ & 128) != 0) {
                output.writeInt32(10, this.roomType_);
            }

            super.writeTo(output);
        }

        /**
         * Adds the bytes of each written field, tags included, to the base size, following writeTo
         * condition for condition. For example, username "bob" alone gives 1 tag byte, 1 length
         * byte and 3 data bytes, 5 in all.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int i;
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.username_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.password_);
            }

            // Counts only non-null tokens, then adds one tag byte for each. One byte is enough
            // because field 3 with wire type 2 gives tag 26, below 128. Tokens "a" and "bc" give 2
            // + 3 length-prefixed bytes plus 2 tag bytes, 7 in all.
            if (this.tokens != null && this.tokens.length > 0) {
                int dataCount = 0;
                int dataSize = 0;

                for (i = 0; i < this.tokens.length; ++i) {
                    String element = this.tokens[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }

                size += dataSize;
                size += dataCount * 1;
            }

            // Every element counts, since an int array holds no nulls, and tag 32 takes one byte.
            // A negative value costs 10 varint bytes under int32 encoding, so {1, -1} gives 1 + 10
            // + 2 tag bytes, 13 in all.
            if (this.celtVersions != null && this.celtVersions.length > 0) {
                int dataSize = 0;

                for (i = 0; i < this.celtVersions.length; ++i) {
                    int element = this.celtVersions[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }

                size += dataSize;
                size += this.celtVersions.length * 1;
            }

            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.opus_);
            }

            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.gameCode_);
            }

            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.channelId_);
            }

            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.nickname_);
            }

            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.admin_);
            }

            if ((this.bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.roomType_);
            }

            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of the input or limit, or until
         * parseUnknownField declines a tag, such as an end-group tag. Known fields are assigned
         * and others skipped. Values merge into the current object: a later scalar overwrites an
         * earlier one and repeated values are appended.
         */
        public Authenticate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). The other cases follow the
                    // same rule: 18 is field 2, 40 is field 5 as a varint and 80 is field 10.
                    case 10:
                        this.username_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.password_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    // getRepeatedFieldArrayLength counts the consecutive tag-26 entries that start
                    // here, this one included, then rewinds to the first value, so the array grows
                    // once. The loop reads a value and then consumes the next tag. The last value
                    // is read without a tag, so the outer loop reads the one that follows. With 2
                    // tokens held and 3 incoming, newArray has 5 slots and indices 2 to 4 are
                    // filled.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.tokens == null ? 0 : this.tokens.length;
                        String[] newArray = new String[i + arrayLength];

                        // Keeps tokens from an earlier merge, or from an earlier run of tag 26 in
                        // the same input, ahead of the new ones.
                        if (i != 0) {
                            System.arraycopy(this.tokens, 0, newArray, 0, i);
                        }

                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }

                        newArray[i] = input.readString();
                        this.tokens = newArray;
                        break;
                    }
                    // Unpacked celtVersions use the same run-counting scheme as tokens. Each
                    // varint is read as int32 and appended after any values already held.
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.celtVersions == null ? 0 : this.celtVersions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.celtVersions, 0, newArray, 0, i);
                        }

                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }

                        newArray[i] = input.readInt32();
                        this.celtVersions = newArray;
                        break;
                    }
                    // Packed celtVersions are one length-prefixed block of varints under field 4
                    // with wire type 2. pushLimit bounds reading to the block. The first pass
                    // counts the values and the second fills the grown array. Block bytes 01 02 03
                    // hold three one-byte varints, so three ints are appended. popLimit then
                    // restores the outer limit so tags after the block are read.
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int startPos = input.getPosition();
                        int arrayLength = 0;

                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            ++arrayLength;
                        }

                        // Returns to the block start, because the counting pass consumed the bytes
                        // that the fill pass needs to read again.
                        input.rewindToPosition(startPos);
                        int i = this.celtVersions == null ? 0 : this.celtVersions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.celtVersions, 0, newArray, 0, i);
                        }

                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }

                        this.celtVersions = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Its position among the cases does not change dispatch. Any unlisted tag is
                    // skipped and the loop continues while parseUnknownField returns true. A false
                    // return ends parsing and hands back the message as read so far.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    case 40:
                        this.opus_ = input.readBool();
                        this.bitField0_ |= 4;
                        break;
                    case 50:
                        this.gameCode_ = input.readString();
                        this.bitField0_ |= 8;
                        break;
                    case 56:
                        this.channelId_ = input.readUInt32();
                        this.bitField0_ |= 16;
                        break;
                    case 66:
                        this.nickname_ = input.readString();
                        this.bitField0_ |= 32;
                        break;
                    case 72:
                        this.admin_ = input.readBool();
                        this.bitField0_ |= 64;
                        break;
                    // roomType arrives as an int32 varint. Only 0 and 1 are stored, and they set
                    // bit 128. Any other value is consumed and dropped, which leaves an earlier
                    // roomType and its bit as they were.
                    case 80: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.roomType_ = value;
                                this.bitField0_ |= 128;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new message. MessageNano.mergeFrom wraps the bytes
         * in an input buffer and reports malformed data as InvalidProtocolBufferNanoException.
         */
        public static Authenticate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Authenticate(), data);
        }

        /**
         * Reads from a buffer the caller supplies until readTag reports its end or current limit,
         * and leaves the buffer positioned after what was read.
         */
        public static Authenticate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new Authenticate()).mergeFrom(input);
        }
    }

    /**
     * Server's refusal of a login: a numeric reason type in field 1 and a text reason in field 2,
     * each with its own presence bit (1 and 2).
     */
    final class Reject extends MessageNano {
        private static volatile Reject[] _emptyArray;
        private int type_;
        private String reason_;
        private int bitField0_;

        /**
         * The reason values this message keeps on parse. Each equals the MKRejectReason constant
         * of the same name stem, and these seven are exactly the set that mergeFrom accepts.
         */
        public static final int None = 0;
        public static final int InvalidUsername = 2;
        public static final int WrongUserPW = 3;
        public static final int ServerFull = 6;
        public static final int AuthenticatorFail = 8;
        public static final int AlreadyAdminExist = 9;
        public static final int RoomTypeNotEqual = 10;

        public static Reject[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Reject[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getType() {
            return this.type_;
        }

        /**
         * Stores any int without checking it against the constants above. writeTo sends it as
         * int32, so a negative value takes ten varint bytes and is dropped when parsed back.
         */
        public Reject setType(int value) {
            this.type_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasType() {
            return (this.bitField0_ & 1) != 0;
        }

        public Reject clearType() {
            this.type_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public String getReason() {
            return this.reason_;
        }

        /**
         * Null throws before any change. An empty string sets bit 2 and is written as a
         * zero-length field 2.
         */
        public Reject setReason(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.reason_ = value;
                this.bitField0_ |= 2;
                return this;
            }
        }

        public boolean hasReason() {
            return (this.bitField0_ & 2) != 0;
        }

        public Reject clearReason() {
            this.reason_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        public Reject() {
            this.clear();
        }

        /**
         * Returns the message to its empty state, in which writeTo emits no bytes.
         */
        public Reject clear() {
            this.bitField0_ = 0;
            this.type_ = 0;
            this.reason_ = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Type goes out as field 1 (tag 8) and reason as field 2 (tag 18), each only when its bit
         * is set. A freshly cleared Reject therefore serializes to zero bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeInt32(1, this.type_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeString(2, this.reason_);
            }

            super.writeTo(output);
        }

        /**
         * Must match writeTo. For example, type 6 alone is 1 tag byte plus 1 varint byte, 2 in
         * all.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.reason_);
            }

            return size;
        }

        /**
         * Has the same loop shape as Authenticate.mergeFrom: it ends on tag 0 or on a tag that
         * parseUnknownField declines, and skips any other unknown field.
         */
        public Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Type is checked against the seven reason values. The listed cases fall
                    // through to default, so a listed value sets type and bit 1. A value such as 4
                    // only consumes its varint, leaving an earlier type untouched.
                    case 8:
                        int value = input.readInt32();
                        switch(value) {
                            case 0:
                            case 2:
                            case 3:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                                this.type_ = value;
                                this.bitField0_ |= 1;
                            default:
                                break;
                        }
                        break;
                    case 18:
                        this.reason_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    // Field numbers other than 1 and 2 are skipped, and parsing continues after
                    // them.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static Reject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Reject(), data);
        }

        public static Reject parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new Reject()).mergeFrom(input);
        }
    }

    /**
     * Session setup data: a session number in field 1 and a 64-bit permission word in field 4.
     * Fields 2 and 3 are not handled here and are skipped as unknown if present.
     */
    final class ServerSync extends MessageNano {
        private static volatile ServerSync[] _emptyArray;
        private int session_;
        /**
         * Held as a long and sent as uint64, so all 64 bits travel. A value with the top bit set
         * reads as negative in Java and takes ten varint bytes.
         */
        private long permissions_;
        private int bitField0_;

        public static ServerSync[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServerSync[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getSession() {
            return this.session_;
        }

        /**
         * The session is sent as uint32, so a negative int is written as its unsigned five-byte
         * form and reads back unchanged.
         */
        public ServerSync setSession(int value) {
            this.session_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasSession() {
            return (this.bitField0_ & 1) != 0;
        }

        public ServerSync clearSession() {
            this.session_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public long getPermissions() {
            return this.permissions_;
        }

        public ServerSync setPermissions(long value) {
            this.permissions_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasPermissions() {
            return (this.bitField0_ & 2) != 0;
        }

        public ServerSync clearPermissions() {
            this.permissions_ = 0L;
            this.bitField0_ &= -3;
            return this;
        }

        public ServerSync() {
            this.clear();
        }

        public ServerSync clear() {
            this.bitField0_ = 0;
            this.session_ = 0;
            this.permissions_ = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Permissions use field 4, so their tag is 4 << 3 = 32, the value mergeFrom matches.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.session_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt64(4, this.permissions_);
            }

            super.writeTo(output);
        }

        /**
         * computeUInt64Size of 0 is 1 varint byte, so a set but zero permission word costs 2 bytes
         * with its tag.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.session_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.permissions_);
            }

            return size;
        }

        /**
         * Tag 8 is field 1 and tag 32 is field 4, both varints. A repeated tag overwrites the
         * earlier value.
         */
        public ServerSync mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.session_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 32:
                        this.permissions_ = input.readUInt64();
                        this.bitField0_ |= 2;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ServerSync parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServerSync(), data);
        }

        public static ServerSync parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new ServerSync()).mergeFrom(input);
        }
    }

    /**
     * Holds a single field, channelId. It is public and has no presence bit, so it is written on
     * every call and even channel 0 costs two bytes: tag 8 and a varint 0.
     */
    final class ChannelRemove extends MessageNano {
        private static volatile ChannelRemove[] _emptyArray;

        /**
         * Callers assign this field directly. No setter exists, so nothing records whether it was
         * ever set.
         */
        public int channelId;

        public static ChannelRemove[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelRemove[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ChannelRemove() {
            this.clear();
        }

        public ChannelRemove clear() {
            this.channelId = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes channelId unconditionally as uint32. A negative id therefore takes five varint
         * bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.channelId);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.channelId);
            return size;
        }

        /**
         * Repeated occurrences of tag 8 overwrite one another, so the last one wins.
         */
        public ChannelRemove mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.channelId = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelRemove parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelRemove(), data);
        }

        public static ChannelRemove parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new ChannelRemove()).mergeFrom(input);
        }
    }

    /**
     * Describes a channel: id, parent, a room type and three repeated integer lists (links,
     * linksAdd and linksRemove). Each list is written unpacked, but mergeFrom accepts both the
     * unpacked and the packed form of each.
     */
    final class ChannelState extends MessageNano {
        private static volatile ChannelState[] _emptyArray;
        private int channelId_;
        private int parent_;
        public int[] links;
        public int[] linksAdd;
        public int[] linksRemove;
        private int roomType_;
        /**
         * Presence bits: 1 channelId, 2 parent, 4 roomType. The three lists have no bits and count
         * as present when non-empty.
         */
        private int bitField0_;

        public static ChannelState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelState[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getChannelId() {
            return this.channelId_;
        }

        /**
         * Any int is accepted. It is sent as uint32, so negatives travel as five-byte unsigned
         * varints and read back as the same int.
         */
        public ChannelState setChannelId(int value) {
            this.channelId_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasChannelId() {
            return (this.bitField0_ & 1) != 0;
        }

        public ChannelState clearChannelId() {
            this.channelId_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public int getParent() {
            return this.parent_;
        }

        public ChannelState setParent(int value) {
            this.parent_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasParent() {
            return (this.bitField0_ & 2) != 0;
        }

        public ChannelState clearParent() {
            this.parent_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public int getRoomType() {
            return this.roomType_;
        }

        /**
         * No range check. Only 0 and 1 are kept by mergeFrom for field 12, so other values are
         * lost on a round trip.
         */
        public ChannelState setRoomType(int value) {
            this.roomType_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasRoomType() {
            return (this.bitField0_ & 4) != 0;
        }

        public ChannelState clearRoomType() {
            this.roomType_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        public ChannelState() {
            this.clear();
        }

        /**
         * Lists reset to the library's shared empty int array, so they are non-null after clear
         * and writeTo emits nothing for them.
         */
        public ChannelState clear() {
            this.bitField0_ = 0;
            this.channelId_ = 0;
            this.parent_ = 0;
            this.links = WireFormatNano.EMPTY_INT_ARRAY;
            this.linksAdd = WireFormatNano.EMPTY_INT_ARRAY;
            this.linksRemove = WireFormatNano.EMPTY_INT_ARRAY;
            this.roomType_ = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Uses field numbers 1, 2, 4, 6, 7 and 12. Numbers 3, 5 and 8 to 11 are neither written
         * nor parsed here, so any that arrive are skipped.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.channelId_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.parent_);
            }

            int i;
            // One tag 32 per link, unpacked. Elements are written in array order, which mergeFrom
            // preserves on the way back.
            if (this.links != null && this.links.length > 0) {
                for (i = 0; i < this.links.length; ++i) {
                    output.writeUInt32(4, this.links[i]);
                }
            }

            if (this.linksAdd != null && this.linksAdd.length > 0) {
                for (i = 0; i < this.linksAdd.length; ++i) {
                    output.writeUInt32(6, this.linksAdd[i]);
                }
            }

            if (this.linksRemove != null && this.linksRemove.length > 0) {
                for (i = 0; i < this.linksRemove.length; ++i) {
                    output.writeUInt32(7, this.linksRemove[i]);
                }
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeInt32(12, this.roomType_);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: the optional ids add their size only when their bit is set, and each
         * list adds the bytes of its elements plus one tag byte per element.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.channelId_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.parent_);
            }

            int element;
            // In this block, dataSize serves as the loop index and i as the running byte total.
            // The result is the sum of the element varint sizes plus one tag byte per element;
            // tags 32, 48 and 56 each fit one byte. Links {5, 300} give 1 + 2 data bytes plus 2
            // tag bytes, 5 in all.
            if (this.links != null && this.links.length > 0) {
                int i = 0;
                int dataSize = 0;

                for (dataSize = 0; dataSize < this.links.length; ++dataSize) {
                    element = this.links[dataSize];
                    i += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }

                size += i;
                size += this.links.length * 1;
            }

            // Same sum for linksAdd, whose tag 48 (field 6) is one byte per element.
            if (this.linksAdd != null && this.linksAdd.length > 0) {
                int i = 0;
                int dataSize = 0;

                for (dataSize = 0; dataSize < this.linksAdd.length; ++dataSize) {
                    element = this.linksAdd[dataSize];
                    i += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }

                size += i;
                size += this.linksAdd.length * 1;
            }

            // Same sum for linksRemove, whose tag 56 (field 7) is one byte per element.
            if (this.linksRemove != null && this.linksRemove.length > 0) {
                int i = 0;
                int dataSize = 0;

                for (dataSize = 0; dataSize < this.linksRemove.length; ++dataSize) {
                    element = this.linksRemove[dataSize];
                    i += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }

                size += i;
                size += this.linksRemove.length * 1;
            }

            // roomType is field 12, tag 96, still one byte. computeInt32Size counts that tag
            // itself.
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.roomType_);
            }

            return size;
        }

        /**
         * Dispatches on tag much as Authenticate.mergeFrom does. Each list has two cases: wire
         * type 0 for single unpacked values and wire type 2 for a packed block. Both append to the
         * list already held.
         */
        public ChannelState mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while(true) {
                tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.channelId_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.parent_ = input.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    // Unpacked links: count the run of tag 32, grow the array once, then read a
                    // value and consume the next tag for each element except the last.
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.links == null ? 0 : this.links.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.links, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }

                        newArray[i] = input.readUInt32();
                        this.links = newArray;
                        break;
                    }
                    // Packed links (4 << 3 | 2 = 34): the count pass over the bounded block,
                    // rewind and fill pass work as for Authenticate's packed celtVersions.
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int startPos = input.getPosition();

                        int arrayLength;
                        for(arrayLength = 0; input.getBytesUntilLimit() > 0; ++arrayLength) {
                            input.readUInt32();
                        }

                        input.rewindToPosition(startPos);
                        int i = this.links == null ? 0 : this.links.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.links, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length; ++i) {
                            newArray[i] = input.readUInt32();
                        }

                        this.links = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked linksAdd, tag 48 = 6 << 3. The appends follow any values that
                    // linksAdd already holds.
                    case 48: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int i = this.linksAdd == null ? 0 : this.linksAdd.length;
                        int[] newArray = new int[i + arrayLength];

                        if (i != 0) {
                            System.arraycopy(this.linksAdd, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }

                        newArray[i] = input.readUInt32();
                        this.linksAdd = newArray;
                        break;
                    }
                    // Packed linksAdd, tag 50 = 6 << 3 | 2. Values are counted inside the limit,
                    // then read again after the rewind.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int startPos = input.getPosition();

                        int arrayLength;
                        for(arrayLength = 0; input.getBytesUntilLimit() > 0; ++arrayLength) {
                            input.readUInt32();
                        }

                        input.rewindToPosition(startPos);
                        int i = this.linksAdd == null ? 0 : this.linksAdd.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.linksAdd, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length; ++i) {
                            newArray[i] = input.readUInt32();
                        }

                        this.linksAdd = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked linksRemove, tag 56 = 7 << 3.
                    case 56: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                        int i = this.linksRemove == null ? 0 : this.linksRemove.length;
                        int[] newArray = new int[i + arrayLength];

                        if (i != 0) {
                            System.arraycopy(this.linksRemove, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }

                        newArray[i] = input.readUInt32();
                        this.linksRemove = newArray;
                        break;
                    }
                    // Packed linksRemove, tag 58 = 7 << 3 | 2. popLimit afterwards restores the
                    // enclosing limit.
                    case 58: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int startPos = input.getPosition();

                        int arrayLength;
                        for(arrayLength = 0; input.getBytesUntilLimit() > 0; ++arrayLength) {
                            input.readUInt32();
                        }

                        input.rewindToPosition(startPos);
                        int i = this.linksRemove == null ? 0 : this.linksRemove.length;
                        int[] newArray = new int[i + arrayLength];

                        if (i != 0) {
                            System.arraycopy(this.linksRemove, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length; ++i) {
                            newArray[i] = input.readUInt32();
                        }

                        this.linksRemove = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 96 = 12 << 3. Only 0 and 1 set roomType and bit 4. Other values are
                    // consumed and dropped through the fall-through to default.
                    case 96: {
                        int value = input.readInt32();
                        switch(value) {
                            case 0:
                            case 1:
                                this.roomType_ = value;
                                this.bitField0_ |= 4;
                            default:
                                break;
                        }
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelState(), data);
        }

        public static ChannelState parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new ChannelState()).mergeFrom(input);
        }
    }

    /**
     * Removal of a user. session is public and written on every call as field 1; actor, reason and
     * ban are optional, with bits 1, 2 and 4.
     */
    final class UserRemove extends MessageNano {
        private static volatile UserRemove[] _emptyArray;
        public int session;
        private int actor_;
        private String reason_;
        private boolean ban_;
        private int bitField0_;

        public static UserRemove[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRemove[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getActor() {
            return this.actor_;
        }

        public UserRemove setActor(int value) {
            this.actor_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasActor() {
            return (this.bitField0_ & 1) != 0;
        }

        public UserRemove clearActor() {
            this.actor_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public String getReason() {
            return this.reason_;
        }

        public UserRemove setReason(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.reason_ = value;
                this.bitField0_ |= 2;
                return this;
            }
        }

        public boolean hasReason() {
            return (this.bitField0_ & 2) != 0;
        }

        public UserRemove clearReason() {
            this.reason_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        public boolean getBan() {
            return this.ban_;
        }

        public UserRemove setBan(boolean value) {
            this.ban_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasBan() {
            return (this.bitField0_ & 4) != 0;
        }

        public UserRemove clearBan() {
            this.ban_ = false;
            this.bitField0_ &= -5;
            return this;
        }

        public UserRemove() {
            this.clear();
        }

        public UserRemove clear() {
            this.bitField0_ = 0;
            this.session = 0;
            this.actor_ = 0;
            this.reason_ = "";
            this.ban_ = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes session first and unconditionally, so a cleared UserRemove still serializes to
         * two bytes: tag 8 and varint 0.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.session);
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(2, this.actor_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeString(3, this.reason_);
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeBool(4, this.ban_);
            }

            super.writeTo(output);
        }

        /**
         * Counts session on every call, then the optional fields by bit. For example, session 7
         * with ban true gives 2 + 2 = 4 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.session);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.actor_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.reason_);
            }

            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.ban_);
            }

            return size;
        }

        /**
         * Tag 8 assigns session with no bit to set; tags 16, 26 and 32 set actor, reason and ban
         * along with their bits.
         */
        public UserRemove mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.session = input.readUInt32();
                        break;
                    case 16:
                        this.actor_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 26:
                        this.reason_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    case 32:
                        this.ban_ = input.readBool();
                        this.bitField0_ |= 4;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static UserRemove parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserRemove(), data);
        }

        public static UserRemove parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new UserRemove()).mergeFrom(input);
        }
    }

    /**
     * Per-user state made of eleven optional fields, each tracked by one bit from 1 to 1024 in
     * declaration order. Field numbers skip 4, 8, 11 to 13 and 15 to 19, and fields 20 and 21 need
     * two-byte tags.
     */
    final class UserState extends MessageNano {
        private static volatile UserState[] _emptyArray;
        private int session_;
        private int actor_;
        private String name_;
        private int channelId_;
        private boolean mute_;
        private boolean deaf_;
        private boolean selfMute_;
        private boolean selfDeaf_;
        private String comment_;
        private int talkState_;
        private boolean admin_;
        /**
         * Presence bits: 1 session, 2 actor, 4 name, 8 channelId, 16 mute, 32 deaf, 64 selfMute,
         * 128 selfDeaf, 256 comment, 512 talkState, 1024 admin.
         */
        private int bitField0_;

        /**
         * The talkState values 0 to 3 are the only ones that mergeFrom keeps.
         */
        public static final int TalkStatePassive = 0;
        public static final int TalkStateTalking = 1;
        public static final int TalkStateWhispering = 2;
        public static final int TalkStateShouting = 3;

        public static UserState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserState[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getSession() {
            return this.session_;
        }

        /**
         * Stores any int as the session and sets bit 1. The value is sent as uint32, so a negative
         * int round-trips as the same int.
         */
        public UserState setSession(int value) {
            this.session_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasSession() {
            return (this.bitField0_ & 1) != 0;
        }

        public UserState clearSession() {
            this.session_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public int getActor() {
            return this.actor_;
        }

        public UserState setActor(int value) {
            this.actor_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasActor() {
            return (this.bitField0_ & 2) != 0;
        }

        public UserState clearActor() {
            this.actor_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public String getName() {
            return this.name_;
        }

        public UserState setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.name_ = value;
                this.bitField0_ |= 4;
                return this;
            }
        }

        public boolean hasName() {
            return (this.bitField0_ & 4) != 0;
        }

        public UserState clearName() {
            this.name_ = "";
            this.bitField0_ &= -5;
            return this;
        }

        public int getChannelId() {
            return this.channelId_;
        }

        public UserState setChannelId(int value) {
            this.channelId_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasChannelId() {
            return (this.bitField0_ & 8) != 0;
        }

        public UserState clearChannelId() {
            this.channelId_ = 0;
            this.bitField0_ &= -9;
            return this;
        }

        public boolean getMute() {
            return this.mute_;
        }

        public UserState setMute(boolean value) {
            this.mute_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasMute() {
            return (this.bitField0_ & 16) != 0;
        }

        public UserState clearMute() {
            this.mute_ = false;
            this.bitField0_ &= -17;
            return this;
        }

        public boolean getDeaf() {
            return this.deaf_;
        }

        public UserState setDeaf(boolean value) {
            this.deaf_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public boolean hasDeaf() {
            return (this.bitField0_ & 32) != 0;
        }

        public UserState clearDeaf() {
            this.deaf_ = false;
            this.bitField0_ &= -33;
            return this;
        }

        public boolean getSelfMute() {
            return this.selfMute_;
        }

        public UserState setSelfMute(boolean value) {
            this.selfMute_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public boolean hasSelfMute() {
            return (this.bitField0_ & 64) != 0;
        }

        public UserState clearSelfMute() {
            this.selfMute_ = false;
            this.bitField0_ &= -65;
            return this;
        }

        public boolean getSelfDeaf() {
            return this.selfDeaf_;
        }

        public UserState setSelfDeaf(boolean value) {
            this.selfDeaf_ = value;
            this.bitField0_ |= 128;
            return this;
        }

        public boolean hasSelfDeaf() {
            return (this.bitField0_ & 128) != 0;
        }

        public UserState clearSelfDeaf() {
            this.selfDeaf_ = false;
            this.bitField0_ &= -129;
            return this;
        }

        public String getComment() {
            return this.comment_;
        }

        public UserState setComment(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.comment_ = value;
                this.bitField0_ |= 256;
                return this;
            }
        }

        public boolean hasComment() {
            return (this.bitField0_ & 256) != 0;
        }

        public UserState clearComment() {
            this.comment_ = "";
            this.bitField0_ &= -257;
            return this;
        }

        public int getTalkState() {
            return this.talkState_;
        }

        /**
         * No range check. A value outside 0 to 3 is written, but mergeFrom drops it, so a receiver
         * using this class sees the field as unset.
         */
        public UserState setTalkState(int value) {
            this.talkState_ = value;
            this.bitField0_ |= 512;
            return this;
        }

        public boolean hasTalkState() {
            return (this.bitField0_ & 512) != 0;
        }

        public UserState clearTalkState() {
            this.talkState_ = 0;
            this.bitField0_ &= -513;
            return this;
        }

        public boolean getAdmin() {
            return this.admin_;
        }

        public UserState setAdmin(boolean value) {
            this.admin_ = value;
            this.bitField0_ |= 1024;
            return this;
        }

        public boolean hasAdmin() {
            return (this.bitField0_ & 1024) != 0;
        }

        public UserState clearAdmin() {
            this.admin_ = false;
            this.bitField0_ &= -1025;
            return this;
        }

        public UserState() {
            this.clear();
        }

        /**
         * Resets every field to its zero value and clears all eleven bits, after which writeTo
         * emits nothing.
         */
        public UserState clear() {
            this.bitField0_ = 0;
            this.session_ = 0;
            this.actor_ = 0;
            this.name_ = "";
            this.channelId_ = 0;
            this.mute_ = false;
            this.deaf_ = false;
            this.selfMute_ = false;
            this.selfDeaf_ = false;
            this.comment_ = "";
            this.talkState_ = 0;
            this.admin_ = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes set fields in ascending field-number order: 1, 2, 3, 5, 6, 7, 9, 10, 14, 20 and
         * 21.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.session_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.actor_);
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeString(3, this.name_);
            }

            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(5, this.channelId_);
            }

            if ((this.bitField0_ & 16) != 0) {
                output.writeBool(6, this.mute_);
            }

            if ((this.bitField0_ & 32) != 0) {
                output.writeBool(7, this.deaf_);
            }

            if ((this.bitField0_ & 64) != 0) {
                output.writeBool(9, this.selfMute_);
            }

            if ((this.bitField0_ & 128) != 0) {
                output.writeBool(10, this.selfDeaf_);
            }

            if ((this.bitField0_ & 256) != 0) {
                output.writeString(14, this.comment_);
            }

            // Field 20 gives tag 160, which needs two varint bytes, so a set talkState costs at
            // least three bytes.
            if ((this.bitField0_ & 512) != 0) {
                output.writeInt32(20, this.talkState_);
            }

            if ((this.bitField0_ & 1024) != 0) {
                output.writeBool(21, this.admin_);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. The two-byte tags of fields 20 and 21 are counted inside
         * computeInt32Size and computeBoolSize, which take the field number.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.session_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.actor_);
            }

            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name_);
            }

            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.channelId_);
            }

            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.mute_);
            }

            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.deaf_);
            }

            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.selfMute_);
            }

            if ((this.bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.selfDeaf_);
            }

            if ((this.bitField0_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.comment_);
            }

            if ((this.bitField0_ & 512) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, this.talkState_);
            }

            if ((this.bitField0_ & 1024) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(21, this.admin_);
            }

            return size;
        }

        /**
         * Each known tag assigns its field and sets its bit. Repeated tags overwrite, unknown ones
         * are skipped, and tag 0 ends the loop.
         */
        public UserState mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.session_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.actor_ = input.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        this.name_ = input.readString();
                        this.bitField0_ |= 4;
                        break;
                    case 40:
                        this.channelId_ = input.readUInt32();
                        this.bitField0_ |= 8;
                        break;
                    case 48:
                        this.mute_ = input.readBool();
                        this.bitField0_ |= 16;
                        break;
                    case 56:
                        this.deaf_ = input.readBool();
                        this.bitField0_ |= 32;
                        break;
                    case 72:
                        this.selfMute_ = input.readBool();
                        this.bitField0_ |= 64;
                        break;
                    case 80:
                        this.selfDeaf_ = input.readBool();
                        this.bitField0_ |= 128;
                        break;
                    case 114:
                        this.comment_ = input.readString();
                        this.bitField0_ |= 256;
                        break;
                    // Tag 160 = 20 << 3. Values 0 to 3 set talkState and bit 512. Any other value
                    // is consumed and dropped.
                    case 160:
                        int value = input.readInt32();
                        switch(value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.talkState_ = value;
                                this.bitField0_ |= 512;
                            default:
                                break;
                        }
                        break;
                    // Tag 168 = 21 << 3, the admin flag, read as a bool varint.
                    case 168:
                        this.admin_ = input.readBool();
                        this.bitField0_ |= 1024;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static UserState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserState(), data);
        }

        public static UserState parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new UserState()).mergeFrom(input);
        }
    }

    /**
     * Chat text: an optional actor (bit 1, field 1) and message, a public string written on every
     * call as field 5, even when empty.
     */
    final class TextMessage extends MessageNano {
        private static volatile TextMessage[] _emptyArray;
        private int actor_;
        public String message;
        private int bitField0_;

        public static TextMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextMessage[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getActor() {
            return this.actor_;
        }

        public TextMessage setActor(int value) {
            this.actor_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasActor() {
            return (this.bitField0_ & 1) != 0;
        }

        public TextMessage clearActor() {
            this.actor_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public TextMessage() {
            this.clear();
        }

        public TextMessage clear() {
            this.bitField0_ = 0;
            this.actor_ = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.actor_);
            }

            // Written without a presence check. clear sets message to the empty string, which
            // still costs two bytes: tag 42 and length 0.
            output.writeString(5, this.message);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.actor_);
            }

            size += CodedOutputByteBufferNano.computeStringSize(5, this.message);
            return size;
        }

        /**
         * Tag 42 = 5 << 3 | 2, the message string. Fields 2 to 4 are not handled and are skipped
         * when present.
         */
        public TextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.actor_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 42:
                        this.message = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static TextMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextMessage(), data);
        }

        public static TextMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new TextMessage()).mergeFrom(input);
        }
    }

    /**
     * Denial notice that carries one optional type in field 5. Its default is 1, not 0.
     */
    final class PermissionDenied extends MessageNano {
        private static volatile PermissionDenied[] _emptyArray;
        private int type_;
        private int bitField0_;

        /**
         * The ten values that mergeFrom accepts: 1, 3 and 8 to 15.
         */
        public static final int Permission = 1;
        public static final int ChannelName = 3;
        public static final int UserName = 8;
        public static final int ChannelFull = 9;
        public static final int NestingLimit = 10;
        public static final int SpeakerFull = 11;
        public static final int SpeakerNone = 12;
        public static final int AlreadySpeaker = 13;
        public static final int NotSpeaker = 14;
        public static final int None = 15;

        public static PermissionDenied[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PermissionDenied[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getType() {
            return this.type_;
        }

        public PermissionDenied setType(int value) {
            this.type_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasType() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Resets type to 1 (Permission), not 0, so getType on an unset message returns 1. hasType
         * is the only way to tell an unset type from an explicit 1.
         */
        public PermissionDenied clearType() {
            this.type_ = 1;
            this.bitField0_ &= -2;
            return this;
        }

        public PermissionDenied() {
            this.clear();
        }

        /**
         * Type starts at 1 with bit 1 clear, so a new message serializes to zero bytes yet getType
         * reports 1.
         */
        public PermissionDenied clear() {
            this.bitField0_ = 0;
            this.type_ = 1;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field 5, tag 40, is the only field written. An explicit 1 is sent, because presence
         * follows the bit and not the value.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeInt32(5, this.type_);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.type_);
            }

            return size;
        }

        public PermissionDenied mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Only the ten listed values set type and bit 1. A value such as 0 or 2 is
                    // consumed and dropped, which keeps the earlier type.
                    case 40:
                        int value = input.readInt32();
                        switch(value) {
                            case 1:
                            case 3:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                                this.type_ = value;
                                this.bitField0_ |= 1;
                            default:
                                break;
                        }
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static PermissionDenied parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PermissionDenied(), data);
        }

        public static PermissionDenied parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new PermissionDenied()).mergeFrom(input);
        }
    }

    /**
     * Keep-alive and connection statistics: a 64-bit timestamp, six unsigned counters and four
     * floats, all optional, with bits 1 to 1024 in declaration order.
     */
    final class Ping extends MessageNano {
        private static volatile Ping[] _emptyArray;
        private long timestamp_;
        private int good_;
        private int late_;
        private int lost_;
        private int resync_;
        private int udpPackets_;
        private int tcpPackets_;
        private float udpPingAvg_;
        private float udpPingVar_;
        private float tcpPingAvg_;
        private float tcpPingVar_;
        /**
         * Presence bits: 1 timestamp, then 2 to 64 for good, late, lost, resync, udpPackets and
         * tcpPackets, then 128 to 1024 for udpPingAvg, udpPingVar, tcpPingAvg and tcpPingVar.
         */
        private int bitField0_;

        public static Ping[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Ping[0];
                    }
                }
            }

            return _emptyArray;
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        /**
         * Sent as uint64, so any long, negative ones included, round-trips unchanged through
         * readUInt64.
         */
        public Ping setTimestamp(long value) {
            this.timestamp_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasTimestamp() {
            return (this.bitField0_ & 1) != 0;
        }

        public Ping clearTimestamp() {
            this.timestamp_ = 0L;
            this.bitField0_ &= -2;
            return this;
        }

        public int getGood() {
            return this.good_;
        }

        public Ping setGood(int value) {
            this.good_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasGood() {
            return (this.bitField0_ & 2) != 0;
        }

        public Ping clearGood() {
            this.good_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public int getLate() {
            return this.late_;
        }

        public Ping setLate(int value) {
            this.late_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasLate() {
            return (this.bitField0_ & 4) != 0;
        }

        public Ping clearLate() {
            this.late_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        public int getLost() {
            return this.lost_;
        }

        public Ping setLost(int value) {
            this.lost_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasLost() {
            return (this.bitField0_ & 8) != 0;
        }

        public Ping clearLost() {
            this.lost_ = 0;
            this.bitField0_ &= -9;
            return this;
        }

        public int getResync() {
            return this.resync_;
        }

        public Ping setResync(int value) {
            this.resync_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasResync() {
            return (this.bitField0_ & 16) != 0;
        }

        public Ping clearResync() {
            this.resync_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        public int getUdpPackets() {
            return this.udpPackets_;
        }

        public Ping setUdpPackets(int value) {
            this.udpPackets_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public boolean hasUdpPackets() {
            return (this.bitField0_ & 32) != 0;
        }

        public Ping clearUdpPackets() {
            this.udpPackets_ = 0;
            this.bitField0_ &= -33;
            return this;
        }

        public int getTcpPackets() {
            return this.tcpPackets_;
        }

        public Ping setTcpPackets(int value) {
            this.tcpPackets_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public boolean hasTcpPackets() {
            return (this.bitField0_ & 64) != 0;
        }

        public Ping clearTcpPackets() {
            this.tcpPackets_ = 0;
            this.bitField0_ &= -65;
            return this;
        }

        public float getUdpPingAvg() {
            return this.udpPingAvg_;
        }

        /**
         * Floats go out as fixed 32-bit values, so each set float costs exactly five bytes, NaN
         * and zero included.
         */
        public Ping setUdpPingAvg(float value) {
            this.udpPingAvg_ = value;
            this.bitField0_ |= 128;
            return this;
        }

        public boolean hasUdpPingAvg() {
            return (this.bitField0_ & 128) != 0;
        }

        public Ping clearUdpPingAvg() {
            this.udpPingAvg_ = 0.0F;
            this.bitField0_ &= -129;
            return this;
        }

        public float getUdpPingVar() {
            return this.udpPingVar_;
        }

        public Ping setUdpPingVar(float value) {
            this.udpPingVar_ = value;
            this.bitField0_ |= 256;
            return this;
        }

        public boolean hasUdpPingVar() {
            return (this.bitField0_ & 256) != 0;
        }

        public Ping clearUdpPingVar() {
            this.udpPingVar_ = 0.0F;
            this.bitField0_ &= -257;
            return this;
        }

        public float getTcpPingAvg() {
            return this.tcpPingAvg_;
        }

        public Ping setTcpPingAvg(float value) {
            this.tcpPingAvg_ = value;
            this.bitField0_ |= 512;
            return this;
        }

        public boolean hasTcpPingAvg() {
            return (this.bitField0_ & 512) != 0;
        }

        public Ping clearTcpPingAvg() {
            this.tcpPingAvg_ = 0.0F;
            this.bitField0_ &= -513;
            return this;
        }

        public float getTcpPingVar() {
            return this.tcpPingVar_;
        }

        public Ping setTcpPingVar(float value) {
            this.tcpPingVar_ = value;
            this.bitField0_ |= 1024;
            return this;
        }

        public boolean hasTcpPingVar() {
            return (this.bitField0_ & 1024) != 0;
        }

        public Ping clearTcpPingVar() {
            this.tcpPingVar_ = 0.0F;
            this.bitField0_ &= -1025;
            return this;
        }

        public Ping() {
            this.clear();
        }

        /**
         * Zeroes every counter and float and clears all bits, so an empty Ping writes nothing and
         * its getters return 0.
         */
        public Ping clear() {
            this.bitField0_ = 0;
            this.timestamp_ = 0L;
            this.good_ = 0;
            this.late_ = 0;
            this.lost_ = 0;
            this.resync_ = 0;
            this.udpPackets_ = 0;
            this.tcpPackets_ = 0;
            this.udpPingAvg_ = 0.0F;
            this.udpPingVar_ = 0.0F;
            this.tcpPingAvg_ = 0.0F;
            this.tcpPingVar_ = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 11 in order, each only if set. Fields 1 to 7 are varints and 8 to 11
         * are fixed 32-bit floats.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt64(1, this.timestamp_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.good_);
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.late_);
            }

            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.lost_);
            }

            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(5, this.resync_);
            }

            if ((this.bitField0_ & 32) != 0) {
                output.writeUInt32(6, this.udpPackets_);
            }

            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt32(7, this.tcpPackets_);
            }

            if ((this.bitField0_ & 128) != 0) {
                output.writeFloat(8, this.udpPingAvg_);
            }

            if ((this.bitField0_ & 256) != 0) {
                output.writeFloat(9, this.udpPingVar_);
            }

            if ((this.bitField0_ & 512) != 0) {
                output.writeFloat(10, this.tcpPingAvg_);
            }

            if ((this.bitField0_ & 1024) != 0) {
                output.writeFloat(11, this.tcpPingVar_);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. For example, timestamp 1000 alone is 1 tag byte plus 2 varint bytes, 3
         * in all.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.good_);
            }

            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.late_);
            }

            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.lost_);
            }

            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.resync_);
            }

            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.udpPackets_);
            }

            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.tcpPackets_);
            }

            // computeFloatSize does not depend on the value: one tag byte plus four data bytes for
            // each of fields 8 to 11.
            if ((this.bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(8, this.udpPingAvg_);
            }

            if ((this.bitField0_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(9, this.udpPingVar_);
            }

            if ((this.bitField0_ & 512) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(10, this.tcpPingAvg_);
            }

            if ((this.bitField0_ & 1024) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(11, this.tcpPingVar_);
            }

            return size;
        }

        /**
         * Tags 8 to 56 are fields 1 to 7 as varints. The four float tags carry wire type 5.
         */
        public Ping mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.good_ = input.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.late_ = input.readUInt32();
                        this.bitField0_ |= 4;
                        break;
                    case 32:
                        this.lost_ = input.readUInt32();
                        this.bitField0_ |= 8;
                        break;
                    case 40:
                        this.resync_ = input.readUInt32();
                        this.bitField0_ |= 16;
                        break;
                    case 48:
                        this.udpPackets_ = input.readUInt32();
                        this.bitField0_ |= 32;
                        break;
                    case 56:
                        this.tcpPackets_ = input.readUInt32();
                        this.bitField0_ |= 64;
                        break;
                    // Tag 69 is field 8 with wire type 5 (8 << 3 | 5), the fixed 32-bit type that
                    // readFloat expects. Tags 77, 85 and 93 are fields 9 to 11 in the same way.
                    case 69:
                        this.udpPingAvg_ = input.readFloat();
                        this.bitField0_ |= 128;
                        break;
                    case 77:
                        this.udpPingVar_ = input.readFloat();
                        this.bitField0_ |= 256;
                        break;
                    case 85:
                        this.tcpPingAvg_ = input.readFloat();
                        this.bitField0_ |= 512;
                        break;
                    case 93:
                        this.tcpPingVar_ = input.readFloat();
                        this.bitField0_ |= 1024;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static Ping parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Ping(), data);
        }

        public static Ping parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new Ping()).mergeFrom(input);
        }
    }

    /**
     * Carries three byte strings in fields 1 to 3, each optional, with bits 1, 2 and 4.
     */
    final class CryptSetup extends MessageNano {
        private static volatile CryptSetup[] _emptyArray;
        private byte[] key_;
        private byte[] clientNonce_;
        private byte[] serverNonce_;
        private int bitField0_;

        public static CryptSetup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CryptSetup[0];
                    }
                }
            }

            return _emptyArray;
        }

        public byte[] getKey() {
            return this.key_;
        }

        /**
         * Keeps the caller's array itself, not a copy, so later changes by the caller show in
         * getKey and in later writes. getKey likewise hands out the stored array.
         */
        public CryptSetup setKey(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.key_ = value;
                this.bitField0_ |= 1;
                return this;
            }
        }

        public boolean hasKey() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Replaces the value with the shared empty array instead of null, so getKey still returns
         * a usable array after clearing.
         */
        public CryptSetup clearKey() {
            this.key_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -2;
            return this;
        }

        public byte[] getClientNonce() {
            return this.clientNonce_;
        }

        public CryptSetup setClientNonce(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.clientNonce_ = value;
                this.bitField0_ |= 2;
                return this;
            }
        }

        public boolean hasClientNonce() {
            return (this.bitField0_ & 2) != 0;
        }

        public CryptSetup clearClientNonce() {
            this.clientNonce_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -3;
            return this;
        }

        public byte[] getServerNonce() {
            return this.serverNonce_;
        }

        public CryptSetup setServerNonce(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.serverNonce_ = value;
                this.bitField0_ |= 4;
                return this;
            }
        }

        public boolean hasServerNonce() {
            return (this.bitField0_ & 4) != 0;
        }

        public CryptSetup clearServerNonce() {
            this.serverNonce_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -5;
            return this;
        }

        public CryptSetup() {
            this.clear();
        }

        /**
         * Byte fields start as the library's shared empty array, so the three getters return
         * non-null arrays after clear.
         */
        public CryptSetup clear() {
            this.bitField0_ = 0;
            this.key_ = WireFormatNano.EMPTY_BYTES;
            this.clientNonce_ = WireFormatNano.EMPTY_BYTES;
            this.serverNonce_ = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each set array is written with a length prefix. A set but empty array still costs two
         * bytes: tag and zero length.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(1, this.key_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeBytes(2, this.clientNonce_);
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeBytes(3, this.serverNonce_);
            }

            super.writeTo(output);
        }

        /**
         * computeBytesSize counts the tag, the length varint and the data. A 16-byte array takes 1
         * + 1 + 16 = 18 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, this.key_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.clientNonce_);
            }

            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.serverNonce_);
            }

            return size;
        }

        /**
         * Each readBytes call yields a new array holding the field's bytes. A repeated tag
         * replaces the earlier array rather than appending to it.
         */
        public CryptSetup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.key_ = input.readBytes();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.clientNonce_ = input.readBytes();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        this.serverNonce_ = input.readBytes();
                        this.bitField0_ |= 4;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static CryptSetup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CryptSetup(), data);
        }

        public static CryptSetup parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CryptSetup()).mergeFrom(input);
        }
    }

    /**
     * List of registered users, held as repeated nested User messages under field 1. There is no
     * presence bit; the array counts as present when non-empty.
     */
    final class UserList extends MessageNano {
        private static volatile UserList[] _emptyArray;
        public User[] users;

        public static UserList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserList[0];
                    }
                }
            }

            return _emptyArray;
        }

        public UserList() {
            this.clear();
        }

        public UserList clear() {
            // User.emptyArray() returns the shared zero-length array, so clear allocates nothing
            // for the list.
            this.users = User.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * writeMessage writes tag 10, the nested message's length and then its fields. Null
         * elements are skipped, as they are in computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.users != null && this.users.length > 0) {
                for(int i = 0; i < this.users.length; ++i) {
                    User element = this.users[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * computeMessageSize counts the tag, the length varint and the nested size. It obtains
         * that size from each User's getSerializedSize, which also stores it for writeMessage to
         * reuse.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.users != null && this.users.length > 0) {
                for(int i = 0; i < this.users.length; ++i) {
                    User element = this.users[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        public UserList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Each element is parsed by readMessage into a new User, which bounds reading
                    // to that element's length prefix. The run counting, and the readTag after
                    // each element but the last, work as for repeated strings.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.users == null ? 0 : this.users.length;
                        User[] newArray = new User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.users, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        // The last element is read without a following readTag, so the tag after
                        // the run is left for the outer loop.
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        this.users = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static UserList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserList(), data);
        }

        public static UserList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new UserList()).mergeFrom(input);
        }

        /**
         * One list entry. userId is public and written on every call as field 1; name, lastSeen
         * and lastChannel are optional, with bits 1, 2 and 4.
         */
        public static final class User extends MessageNano {
            private static volatile User[] _emptyArray;
            public int userId;
            private String name_;
            private String lastSeen_;
            private int lastChannel_;
            private int bitField0_;

            public static User[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new User[0];
                        }
                    }
                }

                return _emptyArray;
            }

            public String getName() {
                return this.name_;
            }

            public User setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.name_ = value;
                    this.bitField0_ |= 1;
                    return this;
                }
            }

            public boolean hasName() {
                return (this.bitField0_ & 1) != 0;
            }

            public User clearName() {
                this.name_ = "";
                this.bitField0_ &= -2;
                return this;
            }

            public String getLastSeen() {
                return this.lastSeen_;
            }

            public User setLastSeen(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.lastSeen_ = value;
                    this.bitField0_ |= 2;
                    return this;
                }
            }

            public boolean hasLastSeen() {
                return (this.bitField0_ & 2) != 0;
            }

            public User clearLastSeen() {
                this.lastSeen_ = "";
                this.bitField0_ &= -3;
                return this;
            }

            public int getLastChannel() {
                return this.lastChannel_;
            }

            public User setLastChannel(int value) {
                this.lastChannel_ = value;
                this.bitField0_ |= 4;
                return this;
            }

            public boolean hasLastChannel() {
                return (this.bitField0_ & 4) != 0;
            }

            public User clearLastChannel() {
                this.lastChannel_ = 0;
                this.bitField0_ &= -5;
                return this;
            }

            public User() {
                this.clear();
            }

            public User clear() {
                this.bitField0_ = 0;
                this.userId = 0;
                this.name_ = "";
                this.lastSeen_ = "";
                this.lastChannel_ = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes userId unconditionally, so an entry with only defaults still costs two bytes
             * inside its parent's length prefix.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, this.userId);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeString(2, this.name_);
                }

                if ((this.bitField0_ & 2) != 0) {
                    output.writeString(3, this.lastSeen_);
                }

                if ((this.bitField0_ & 4) != 0) {
                    output.writeUInt32(4, this.lastChannel_);
                }

                super.writeTo(output);
            }

            /**
             * Counts userId on every call and the optional fields by bit. This is the size that
             * UserList.computeSerializedSize wraps with a tag and a length.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.userId);
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.name_);
                }

                if ((this.bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.lastSeen_);
                }

                if ((this.bitField0_ & 4) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(4, this.lastChannel_);
                }

                return size;
            }

            /**
             * Tag 8 assigns userId with no bit. Tags 18, 26 and 32 set name, lastSeen and
             * lastChannel along with bits 1, 2 and 4.
             */
            public User mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while(true) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        case 8:
                            this.userId = input.readUInt32();
                            break;
                        case 18:
                            this.name_ = input.readString();
                            this.bitField0_ |= 1;
                            break;
                        case 26:
                            this.lastSeen_ = input.readString();
                            this.bitField0_ |= 2;
                            break;
                        case 32:
                            this.lastChannel_ = input.readUInt32();
                            this.bitField0_ |= 4;
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            public static User parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new User(), data);
            }

            public static User parseFrom(CodedInputByteBufferNano input) throws IOException {
                return (new User()).mergeFrom(input);
            }
        }
    }

    /**
     * Holds one optional unsigned value, messageLength, under field 4 (tag 32) with bit 1. Fields
     * 1 to 3 are not handled and are skipped if present.
     */
    final class ServerConfig extends MessageNano {
        private static volatile ServerConfig[] _emptyArray;
        private int messageLength_;
        private int bitField0_;

        public static ServerConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServerConfig[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getMessageLength() {
            return this.messageLength_;
        }

        public ServerConfig setMessageLength(int value) {
            this.messageLength_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasMessageLength() {
            return (this.bitField0_ & 1) != 0;
        }

        public ServerConfig clearMessageLength() {
            this.messageLength_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public ServerConfig() {
            this.clear();
        }

        public ServerConfig clear() {
            this.bitField0_ = 0;
            this.messageLength_ = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes nothing unless messageLength was set or parsed. A set zero costs two bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(4, this.messageLength_);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.messageLength_);
            }

            return size;
        }

        /**
         * Only tag 32 is read; repeats overwrite, so the last value wins.
         */
        public ServerConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 32:
                        this.messageLength_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ServerConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServerConfig(), data);
        }

        public static ServerConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new ServerConfig()).mergeFrom(input);
        }
    }

    /**
     * Wraps one raw packet as field 1 bytes, written on every call. An empty packet still costs
     * two bytes.
     */
    final class UDPTunnel extends MessageNano {
        private static volatile UDPTunnel[] _emptyArray;
        /**
         * Public and unchecked. clear sets it to the shared empty array, and callers assign the
         * packet directly.
         */
        public byte[] packet;

        public static UDPTunnel[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UDPTunnel[0];
                    }
                }
            }

            return _emptyArray;
        }

        public UDPTunnel() {
            this.clear();
        }

        public UDPTunnel clear() {
            this.packet = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        /**
         * writeBytes writes tag 10, the packet length as a varint, then the bytes, so a 100-byte
         * packet takes 1 + 1 + 100 = 102 bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBytes(1, this.packet);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.packet);
            return size;
        }

        /**
         * Tag 10 replaces the packet with a newly read array; unknown fields are skipped.
         */
        public UDPTunnel mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.packet = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static UDPTunnel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UDPTunnel(), data);
        }

        public static UDPTunnel parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new UDPTunnel()).mergeFrom(input);
        }
    }

    /**
     * Version exchange: a numeric version, three optional strings and a repeated list of crypto
     * mode names. Bits 1, 2, 4 and 8 track version, release, os and osVersion; cryptoModes has no
     * bit.
     */
    final class Version extends MessageNano {
        private static volatile Version[] _emptyArray;
        public String[] cryptoModes;
        private int version_;
        private String release_;
        private String os_;
        private String osVersion_;
        private int bitField0_;

        public static Version[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Version[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getVersion() {
            return this.version_;
        }

        /**
         * Stored as an int and sent as uint32, so all 32 bits of a packed value survive a round
         * trip.
         */
        public Version setVersion(int value) {
            this.version_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasVersion() {
            return (this.bitField0_ & 1) != 0;
        }

        public Version clearVersion() {
            this.version_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public String getRelease() {
            return this.release_;
        }

        public Version setRelease(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.release_ = value;
                this.bitField0_ |= 2;
                return this;
            }
        }

        public boolean hasRelease() {
            return (this.bitField0_ & 2) != 0;
        }

        public Version clearRelease() {
            this.release_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        public String getOs() {
            return this.os_;
        }

        public Version setOs(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.os_ = value;
                this.bitField0_ |= 4;
                return this;
            }
        }

        public boolean hasOs() {
            return (this.bitField0_ & 4) != 0;
        }

        public Version clearOs() {
            this.os_ = "";
            this.bitField0_ &= -5;
            return this;
        }

        public String getOsVersion() {
            return this.osVersion_;
        }

        public Version setOsVersion(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.osVersion_ = value;
                this.bitField0_ |= 8;
                return this;
            }
        }

        public boolean hasOsVersion() {
            return (this.bitField0_ & 8) != 0;
        }

        public Version clearOsVersion() {
            this.osVersion_ = "";
            this.bitField0_ &= -9;
            return this;
        }

        public Version() {
            this.clear();
        }

        public Version clear() {
            this.bitField0_ = 0;
            this.cryptoModes = WireFormatNano.EMPTY_STRING_ARRAY;
            this.version_ = 0;
            this.release_ = "";
            this.os_ = "";
            this.osVersion_ = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * cryptoModes, field 5, comes last, after the four scalars. Null entries are skipped.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.version_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeString(2, this.release_);
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeString(3, this.os_);
            }

            if ((this.bitField0_ & 8) != 0) {
                output.writeString(4, this.osVersion_);
            }

            if (this.cryptoModes != null && this.cryptoModes.length > 0) {
                for(int i = 0; i < this.cryptoModes.length; ++i) {
                    String element = this.cryptoModes[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo, counting the four optional scalars by bit and then the non-null crypto
         * modes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.version_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.release_);
            }

            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.os_);
            }

            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.osVersion_);
            }

            // Each non-null mode adds its length-prefixed size and one tag byte; tag 42 fits one
            // byte. A single mode "xyz" adds 1 + 3 + 1 = 5 bytes.
            if (this.cryptoModes != null && this.cryptoModes.length > 0) {
                int dataCount = 0;
                int dataSize = 0;

                for(int i = 0; i < this.cryptoModes.length; ++i) {
                    String element = this.cryptoModes[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }

                size += dataSize;
                size += dataCount * 1;
            }

            return size;
        }

        public Version mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.version_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.release_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        this.os_ = input.readString();
                        this.bitField0_ |= 4;
                        break;
                    case 34:
                        this.osVersion_ = input.readString();
                        this.bitField0_ |= 8;
                        break;
                    // Tag 42 = 5 << 3 | 2. Runs of mode names are counted, appended after the
                    // names already held and read one tag per element, with no readTag after the
                    // last.
                    case 42:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.cryptoModes == null ? 0 : this.cryptoModes.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.cryptoModes, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }

                        newArray[i] = input.readString();
                        this.cryptoModes = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static Version parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Version(), data);
        }

        public static Version parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new Version()).mergeFrom(input);
        }
    }

    /**
     * Two public unsigned fields, actor (field 1) and session (field 2), both written on every
     * call. A cleared instance serializes to four bytes.
     */
    final class MakeSpeaker extends MessageNano {
        private static volatile MakeSpeaker[] _emptyArray;
        public int actor;
        public int session;
        public static MakeSpeaker[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MakeSpeaker[0];
                    }
                }
            }

            return _emptyArray;
        }

        public MakeSpeaker() {
            this.clear();
        }

        public MakeSpeaker clear() {
            this.actor = 0;
            this.session = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Both fields go out even when zero, so a receiver cannot tell 0 from absent.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.actor);
            output.writeUInt32(2, this.session);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.actor);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.session);
            return size;
        }

        /**
         * Fields may arrive in any order. A missing field keeps its current value, which is 0
         * after construction.
         */
        public MakeSpeaker mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.actor = input.readUInt32();
                        break;
                    case 16:
                        this.session = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static MakeSpeaker parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MakeSpeaker(), data);
        }

        public static MakeSpeaker parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MakeSpeaker()).mergeFrom(input);
        }
    }

    /**
     * Same layout as MakeSpeaker: actor in field 1 and session in field 2, both written on every
     * call.
     */
    final class MakeMute extends MessageNano {
        private static volatile MakeMute[] _emptyArray;
        public int actor;
        public int session;
        public static MakeMute[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MakeMute[0];
                    }
                }
            }

            return _emptyArray;
        }

        public MakeMute() {
            this.clear();
        }

        public MakeMute clear() {
            this.actor = 0;
            this.session = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes both fields unconditionally as uint32, four bytes for zeros.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.actor);
            output.writeUInt32(2, this.session);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.actor);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.session);
            return size;
        }

        /**
         * Tags 8 and 16 assign actor and session. Other tags are skipped and tag 0 ends parsing.
         */
        public MakeMute mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.actor = input.readUInt32();
                        break;
                    case 16:
                        this.session = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static MakeMute parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MakeMute(), data);
        }

        public static MakeMute parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MakeMute()).mergeFrom(input);
        }
    }

    /**
     * session (field 1, uint32) and mute (field 2, bool), both public and written on every call.
     * False is written as a one-byte 0, so a cleared instance is four bytes.
     */
    final class ChangeUserState extends MessageNano {
        private static volatile ChangeUserState[] _emptyArray;
        public int session;
        public boolean mute;
        public static ChangeUserState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChangeUserState[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ChangeUserState() {
            this.clear();
        }

        public ChangeUserState clear() {
            this.session = 0;
            this.mute = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The bool is always written, so mute false and mute true both cost two bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.session);
            output.writeBool(2, this.mute);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.session);
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.mute);
            return size;
        }

        /**
         * Tag 8 reads session and tag 16 reads mute. A repeated tag overwrites, so the last value
         * wins.
         */
        public ChangeUserState mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.session = input.readUInt32();
                        break;
                    case 16:
                        this.mute = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }


        public static ChangeUserState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChangeUserState(), data);
        }

        public static ChangeUserState parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new ChangeUserState()).mergeFrom(input);
        }
    }

    /**
     * Same field layout as ChangeUserState: session in field 1 and mute in field 2, both written
     * on every call.
     */
    final class ChangeFailUserState extends MessageNano {
        private static volatile ChangeFailUserState[] _emptyArray;
        public int session;
        public boolean mute;

        public static ChangeFailUserState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChangeFailUserState[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ChangeFailUserState() {
            this.clear();
        }

        public ChangeFailUserState clear() {
            this.session = 0;
            this.mute = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes session and mute unconditionally. A cleared instance is four bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.session);
            output.writeBool(2, this.mute);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.session);
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.mute);
            return size;
        }

        /**
         * Dispatches tags 8 and 16 exactly as ChangeUserState does.
         */
        public ChangeFailUserState mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.session = input.readUInt32();
                        break;
                    case 16:
                        this.mute = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChangeFailUserState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChangeFailUserState(), data);
        }

        public static ChangeFailUserState parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new ChangeFailUserState()).mergeFrom(input);
        }
    }

    /**
     * Extends the ChangeUserState layout with acceptResult as field 3 (tag 24). All three fields
     * are public and written on every call, so six bytes is the minimum size.
     */
    final class AcceptUserState extends MessageNano {
        private static volatile AcceptUserState[] _emptyArray;
        public int session;
        public boolean mute;
        public boolean acceptResult;
        /**
         * Declared before emptyArray, which has no effect on behavior. It runs clear() so
         * cachedSize starts at -1.
         */
        public AcceptUserState() {
            this.clear();
        }

        public static AcceptUserState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AcceptUserState[0];
                    }
                }
            }

            return _emptyArray;
        }

        public AcceptUserState clear() {
            this.session = 0;
            this.mute = false;
            this.acceptResult = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Three unconditional writes: tag 8 varint, then tags 16 and 24 with one-byte bools.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.session);
            output.writeBool(2, this.mute);
            output.writeBool(3, this.acceptResult);
            super.writeTo(output);
        }

        /**
         * Always at least 2 + 2 + 2 bytes. Only a session of 128 or more adds varint bytes, since
         * the bools are fixed at one.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.session);
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.mute);
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.acceptResult);
            return size;
        }

        /**
         * Tag 24 = 3 << 3 reads acceptResult. The other tags are handled as in ChangeUserState.
         */
        public AcceptUserState mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.session = input.readUInt32();
                        break;
                    case 16:
                        this.mute = input.readBool();
                        break;
                    case 24:
                        this.acceptResult = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }


        /**
         * Same byte-array entry point as the other messages, built on MessageNano.mergeFrom with a
         * fresh AcceptUserState.
         */
        public static AcceptUserState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AcceptUserState(), data);
        }

        public static AcceptUserState parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new AcceptUserState()).mergeFrom(input);
        }
    }

}
