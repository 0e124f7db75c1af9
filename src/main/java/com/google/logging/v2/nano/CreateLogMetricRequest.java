/*
 * Pairs a project-name string with a nested LogMetric as a nano protobuf message. The string's
 * presence is bit 1 of bitField0_, while the metric counts as present whenever its public
 * reference is non-null. writeTo and computeSerializedSize emit field 1 and then field 2 under
 * those two tests, followed by the base class's unknown data. mergeFrom decodes tag 10 into the
 * string and tag 18 into the metric.
 */
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The parameters to CreateLogMetric.
 */
public final class CreateLogMetricRequest extends ExtendableMessageNano<CreateLogMetricRequest>
{

    /**
     * Lazily built shared empty array. It is volatile for the double-checked locking in
     * emptyArray.
     */
    private static volatile CreateLogMetricRequest[] _emptyArray;
    
    public static CreateLogMetricRequest[] emptyArray() {
        // Lazily initializes the empty array
        if ( _emptyArray == null )
        {
            synchronized (
            InternalNano.LAZY_INIT_LOCK)
            {
                if ( _emptyArray == null )
                {
                    _emptyArray = new CreateLogMetricRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Only bit 1 (projectName) is used. The metric has no bit because null already marks it
     * absent.
     */
    private int bitField0_;

    private String projectName_;

    /**
     * Public with no setter or check. Any non-null LogMetric, even an empty one, is written as
     * field 2.
     */
    public LogMetric metric;

    public String getProjectName() {
        return projectName_;
    }

    public CreateLogMetricRequest setProjectName(String value) {
        // Null throws before any state changes, so the bit never marks a missing string.
        if ( value == null )
        {
            throw new NullPointerException();
        }
        this.projectName_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasProjectName() {
        return(this.bitField0_& 1) != 0;
    }

    public CreateLogMetricRequest clearProjectName() {
        this.projectName_ = "";
        this.bitField0_ = (this.bitField0_ & ~1);
        return this;
    }

    public CreateLogMetricRequest()
    {
        clear();
    }

    public CreateLogMetricRequest clear() {
        bitField0_ = 0;
        projectName_ = "";
        // The reference is dropped rather than the nested object being cleared, so anyone still
        // holding the old LogMetric keeps its data.
        metric = null;
        unknownFieldData = null;
        // -1 marks the cached size as stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(
    CodedOutputByteBufferNano output) throws IOException
    {
        if ( ( bitField0_ & 1 ) != 0 )
        {
            output.writeString(1, projectName_);
        }
        // The nested message is written length-delimited under field 2, and its size comes from
        // the metric itself.
        if ( metric != null )
        {
            output.writeMessage(2, metric);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size;
        size = super.computeSerializedSize();
        if ( ( bitField0_ & 1 ) != 0 )
        {
            size += CodedOutputByteBufferNano
            .computeStringSize(1, projectName_);
        }
        if ( metric != null )
        {
            // Mirrors the null test in writeTo so the computed size matches the written bytes.
            size += CodedOutputByteBufferNano
            .computeMessageSize(2, metric);
        }
        return size;
    }

    @Override
    public CreateLogMetricRequest mergeFrom(
    CodedInputByteBufferNano input) throws IOException {

        while (true)
        {
            final int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                {
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
                case 10: {
                    projectName_ = input.readString();
                    bitField0_ |= 1;
                    break;
                }
                case 18: {
                    // 18 is field 2, length-delimited. An existing metric is reused, so a repeated
                    // field 2 merges into it instead of replacing it.
                    if ( metric == null )
                    {
                        metric = new LogMetric();
                    }
                    input.readMessage(metric);
                    break;
                }
            }
        }
    }

    /**
     * for bytes
     */
    public static CreateLogMetricRequest parseFrom(
    byte[] data) throws InvalidProtocolBufferNanoException
    {
        // Malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new CreateLogMetricRequest(), data);
    }

    /**
     * for input streams
     */
    public static CreateLogMetricRequest parseFrom(
    CodedInputByteBufferNano input) throws IOException 
    {
        return new CreateLogMetricRequest().mergeFrom(input);
    }

}
