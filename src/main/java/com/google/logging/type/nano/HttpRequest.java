/*
 * Carries the details of one HTTP request (method, URL, request and response sizes, status, user
 * agent, remote IP, referer and two cache flags) as a nano protobuf message. The bitmask
 * bitField0_ tracks which fields are present. Each setter stores a value and sets its bit, and
 * each clear method resets the value and drops the bit. writeTo and computeSerializedSize emit
 * only flagged fields, and mergeFrom sets bits as it decodes tags. Both parseFrom overloads start
 * from a fresh instance and merge into it.
 */
package com.google.logging.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A common proto for logging HTTP requests.
 */
public final class HttpRequest extends ExtendableMessageNano<HttpRequest>
{

    /**
     * Shared zero-length array, built once. It is volatile so a thread that sees it non-null in
     * the unlocked check of emptyArray also sees the finished array.
     */
    private static volatile HttpRequest[] _emptyArray;
    
    public static HttpRequest[] emptyArray() {
        // Lazily initializes the empty array
        if ( _emptyArray == null )
        {
            synchronized (
            InternalNano.LAZY_INIT_LOCK)
            {
                // The second check under the library-wide lock means that two threads passing the
                // first check together still create only one array.
                if ( _emptyArray == null )
                {
                    _emptyArray = new HttpRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Presence mask: 1 requestMethod, 2 requestUrl, 4 requestSize, 8 status, 16 responseSize, 32
     * userAgent, 64 remoteIp, 128 referer, 256 cacheHit, 512 validatedWithOriginServer. Presence
     * comes from the bit, not from the value, so a field set to 0, false or "" is still written.
     */
    private int bitField0_;

    private String requestMethod_;

    private String requestUrl_;

    private long requestSize_;

    private int status_;

    private long responseSize_;

    private String userAgent_;

    private String remoteIp_;

    private String referer_;

    private boolean cacheHit_;

    private boolean validatedWithOriginServer_;

    /**
     * Returns "" rather than null when the field was never set or was cleared. Only
     * hasRequestMethod tells an unset field from one set to "".
     */
    public String getRequestMethod() {
        return requestMethod_;
    }

    public HttpRequest setRequestMethod(String value) {
        // Null is rejected before the value or the bit changes, so a failed call leaves the
        // message as it was.
        if ( value == null )
        {
            throw new NullPointerException();
        }
        this.requestMethod_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasRequestMethod() {
        return(this.bitField0_& 1) != 0;
    }

    public HttpRequest clearRequestMethod() {
        this.requestMethod_ = "";
        // Only bit 1 is masked off and the other presence bits keep their state. The value goes
        // back to "" so the getter never returns null.
        this.bitField0_ = (this.bitField0_ & ~1);
        return this;
    }

    public String getRequestUrl() {
        return requestUrl_;
    }

    public HttpRequest setRequestUrl(String value) {
        if ( value == null )
        {
            throw new NullPointerException();
        }
        this.requestUrl_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasRequestUrl() {
        return(this.bitField0_& 2) != 0;
    }

    public HttpRequest clearRequestUrl() {
        this.requestUrl_ = "";
        this.bitField0_ = (this.bitField0_ & ~2);
        return this;
    }

    public long getRequestSize() {
        return requestSize_;
    }

    /**
     * No range check is made, so any long is stored and flagged, negatives included. A negative
     * int64 takes the full ten-byte varint on the wire.
     */
    public HttpRequest setRequestSize(long value) {
        this.requestSize_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasRequestSize() {
        return(this.bitField0_& 4) != 0;
    }

    public HttpRequest clearRequestSize() {
        this.requestSize_ = 0L;
        this.bitField0_ = (this.bitField0_ & ~4);
        return this;
    }

    public int getStatus() {
        return status_;
    }

    /**
     * Example: setStatus(200) sets bit 8. writeTo then emits tag 32 (field 4, varint) plus two
     * varint bytes for 200, which is 3 bytes, matching computeInt32Size(4, 200).
     */
    public HttpRequest setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public boolean hasStatus() {
        return(this.bitField0_& 8) != 0;
    }

    public HttpRequest clearStatus() {
        this.status_ = 0;
        this.bitField0_ = (this.bitField0_ & ~8);
        return this;
    }

    public long getResponseSize() {
        return responseSize_;
    }

    public HttpRequest setResponseSize(long value) {
        this.responseSize_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public boolean hasResponseSize() {
        return(this.bitField0_& 16) != 0;
    }

    public HttpRequest clearResponseSize() {
        this.responseSize_ = 0L;
        this.bitField0_ = (this.bitField0_ & ~16);
        return this;
    }

    public String getUserAgent() {
        return userAgent_;
    }

    public HttpRequest setUserAgent(String value) {
        if ( value == null )
        {
            throw new NullPointerException();
        }
        this.userAgent_ = value;
        this.bitField0_ |= 32;
        return this;
    }

    public boolean hasUserAgent() {
        return(this.bitField0_& 32) != 0;
    }

    public HttpRequest clearUserAgent() {
        this.userAgent_ = "";
        this.bitField0_ = (this.bitField0_ & ~32);
        return this;
    }

    public String getRemoteIp() {
        return remoteIp_;
    }

    public HttpRequest setRemoteIp(String value) {
        if ( value == null )
        {
            throw new NullPointerException();
        }
        this.remoteIp_ = value;
        this.bitField0_ |= 64;
        return this;
    }

    public boolean hasRemoteIp() {
        return(this.bitField0_& 64) != 0;
    }

    public HttpRequest clearRemoteIp() {
        this.remoteIp_ = "";
        this.bitField0_ = (this.bitField0_ & ~64);
        return this;
    }

    public String getReferer() {
        return referer_;
    }

    public HttpRequest setReferer(String value) {
        if ( value == null )
        {
            throw new NullPointerException();
        }
        this.referer_ = value;
        this.bitField0_ |= 128;
        return this;
    }

    public boolean hasReferer() {
        return(this.bitField0_& 128) != 0;
    }

    public HttpRequest clearReferer() {
        this.referer_ = "";
        this.bitField0_ = (this.bitField0_ & ~128);
        return this;
    }

    public boolean getCacheHit() {
        return cacheHit_;
    }

    /**
     * The bit is set even for false, so hasCacheHit separates "explicitly false" from "not given".
     */
    public HttpRequest setCacheHit(boolean value) {
        this.cacheHit_ = value;
        this.bitField0_ |= 256;
        return this;
    }

    public boolean hasCacheHit() {
        return(this.bitField0_& 256) != 0;
    }

    public HttpRequest clearCacheHit() {
        this.cacheHit_ = false;
        this.bitField0_ = (this.bitField0_ & ~256);
        return this;
    }

    public boolean getValidatedWithOriginServer() {
        return validatedWithOriginServer_;
    }

    public HttpRequest setValidatedWithOriginServer(boolean value) {
        this.validatedWithOriginServer_ = value;
        this.bitField0_ |= 512;
        return this;
    }

    public boolean hasValidatedWithOriginServer() {
        return(this.bitField0_& 512) != 0;
    }

    public HttpRequest clearValidatedWithOriginServer() {
        this.validatedWithOriginServer_ = false;
        this.bitField0_ = (this.bitField0_ & ~512);
        return this;
    }

    /**
     * Delegating to clear means a new instance and a cleared one start in the same state.
     */
    public HttpRequest()
    {
        clear();
    }

    /**
     * Resets every value, the presence mask and the stored unknown-field data. A cachedSize of -1
     * marks the serialized size as not yet computed, so the next size request recomputes it.
     */
    public HttpRequest clear() {
        bitField0_ = 0;
        requestMethod_ = "";
        requestUrl_ = "";
        requestSize_ = 0L;
        status_ = 0;
        responseSize_ = 0L;
        userAgent_ = "";
        remoteIp_ = "";
        referer_ = "";
        cacheHit_ = false;
        validatedWithOriginServer_ = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(
    CodedOutputByteBufferNano output) throws IOException
    {
        // Fields go out in field-number order, each only if its presence bit is set.
        if ( ( bitField0_ & 1 ) != 0 )
        {
            output.writeString(1, requestMethod_);
        }
        if ( ( bitField0_ & 2 ) != 0 )
        {
            output.writeString(2, requestUrl_);
        }
        if ( ( bitField0_ & 4 ) != 0 )
        {
            output.writeInt64(3, requestSize_);
        }
        if ( ( bitField0_ & 8 ) != 0 )
        {
            output.writeInt32(4, status_);
        }
        if ( ( bitField0_ & 16 ) != 0 )
        {
            output.writeInt64(5, responseSize_);
        }
        if ( ( bitField0_ & 32 ) != 0 )
        {
            output.writeString(6, userAgent_);
        }
        if ( ( bitField0_ & 64 ) != 0 )
        {
            output.writeString(7, remoteIp_);
        }
        if ( ( bitField0_ & 128 ) != 0 )
        {
            output.writeString(8, referer_);
        }
        if ( ( bitField0_ & 256 ) != 0 )
        {
            output.writeBool(9, cacheHit_);
        }
        if ( ( bitField0_ & 512 ) != 0 )
        {
            output.writeBool(10, validatedWithOriginServer_);
        }
        // The base class then appends unknown fields and extension data it holds, so bytes read by
        // mergeFrom but not recognized are written back out.
        super.writeTo(output);
    }

    /**
     * Must mirror writeTo field for field. If a field is added to one method and not the other,
     * the computed size no longer matches the bytes written.
     */
    @Override
    protected int computeSerializedSize() {
        int size;
        // Starts from the base class's count for unknown fields and extensions, then adds one term
        // per flagged field.
        size = super.computeSerializedSize();
        if ( ( bitField0_ & 1 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeStringSize(1, requestMethod_);
        }
        if ( ( bitField0_ & 2 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeStringSize(2, requestUrl_);
        }
        if ( ( bitField0_ & 4 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeInt64Size(3, requestSize_);
        }
        if ( ( bitField0_ & 8 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeInt32Size(4, status_);
        }
        if ( ( bitField0_ & 16 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeInt64Size(5, responseSize_);
        }
        if ( ( bitField0_ & 32 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeStringSize(6, userAgent_);
        }
        if ( ( bitField0_ & 64 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeStringSize(7, remoteIp_);
        }
        if ( ( bitField0_ & 128 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeStringSize(8, referer_);
        }
        if ( ( bitField0_ & 256 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeBoolSize(9, cacheHit_);
        }
        if ( ( bitField0_ & 512 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeBoolSize(10, validatedWithOriginServer_);
        }
        return size;
    }

    @Override
    public HttpRequest mergeFrom(
    CodedInputByteBufferNano input) throws IOException {

        while (true)
        {
            // Each tag is field number shifted left three bits, OR'd with the wire type. A tag of
            // 0 means the input is exhausted and ends the loop.
            final int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                // Java matches switch cases by value, so default listed first still only takes
                // unrecognized tags. These are kept via storeUnknownField, and a false result
                // stops parsing and returns the message as filled so far.
                default:
                {
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
                // 10 is field 1 with wire type 2 (length-delimited). If the same tag appears
                // again, the later string overwrites the earlier one.
                case 10: {
                    requestMethod_ = input.readString();
                    bitField0_ |= 1;
                    break;
                }
                case 18: {
                    requestUrl_ = input.readString();
                    bitField0_ |= 2;
                    break;
                }
                // 24 is field 3 with wire type 0 (varint). String cases use odd tags (…2), while
                // numbers and bools use multiples of 8.
                case 24: {
                    requestSize_ = input.readInt64();
                    bitField0_ |= 4;
                    break;
                }
                case 32: {
                    status_ = input.readInt32();
                    bitField0_ |= 8;
                    break;
                }
                case 40: {
                    responseSize_ = input.readInt64();
                    bitField0_ |= 16;
                    break;
                }
                case 50: {
                    userAgent_ = input.readString();
                    bitField0_ |= 32;
                    break;
                }
                case 58: {
                    remoteIp_ = input.readString();
                    bitField0_ |= 64;
                    break;
                }
                case 66: {
                    referer_ = input.readString();
                    bitField0_ |= 128;
                    break;
                }
                // 72 is field 9 as a varint. readBool treats any nonzero varint as true.
                case 72: {
                    cacheHit_ = input.readBool();
                    bitField0_ |= 256;
                    break;
                }
                case 80: {
                    validatedWithOriginServer_ = input.readBool();
                    bitField0_ |= 512;
                    break;
                }
            }
        }
    }

    /**
     * for bytes
     */
    public static HttpRequest parseFrom(
    byte[] data) throws InvalidProtocolBufferNanoException
    {
        // Decodes the whole array into a new instance. Truncated or malformed bytes raise
        // InvalidProtocolBufferNanoException instead of returning a partial message.
        return MessageNano.mergeFrom(new HttpRequest(), data);
    }

    /**
     * for input streams
     */
    public static HttpRequest parseFrom(
    CodedInputByteBufferNano input) throws IOException 
    {
        // Reads from the buffer's current position until tag 0 or until storeUnknownField returns
        // false. No clear is needed because the instance is new.
        return new HttpRequest().mergeFrom(input);
    }

}
