/*
 * Holds one ByteBuffer that is either filled with single bytes and variable-length integers and
 * then flipped for reading, or wrapped around received bytes and read back. addVarint and
 * getVarint are inverse codecs built on append and next. The buffer position is the shared cursor:
 * both writes and reads advance it.
 */
package com.zalvovan.voicetalk.network;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PacketDataStream {
    private ByteBuffer byteBuffer;

    public PacketDataStream(int size) {
        byteBuffer = ByteBuffer.allocate(size);
    }

    public PacketDataStream(byte[] bytes) {
        byteBuffer = ByteBuffer.wrap(bytes);
    }

    /**
     * Widens the signed byte and masks it, so the result is always 0 to 255; for example, byte -1
     * becomes 255.
     */
    public long next() {
        long ret = byteBuffer.get();
        return ret & 0xff;
    }

    /**
     * Keeps only the low eight bits of i; ByteBuffer throws BufferOverflowException once the
     * allocated size is full.
     */
    public void append(long i) {
        byteBuffer.put((byte) i);
    }

    // Variable-length encoding: the high bits of the first byte select the length,
    // small negative values get a 0xfc/0xf8 marker, and other negative values the nine-byte form.
    public void addVarint(long value) {
        long temp = value;
        // Taken only for negative values whose bitwise complement fits in 32 bits. For example, -2
        // complements to 1 and is written as the single byte 0xfd, while -10 complements to 9 and
        // is written as 0xf8 then 0x09.
        if ((temp & 0x8000000000000000L) != 0 && (temp ^ 0xffffffffffffffffL) < 0x100000000L) {
            temp ^= 0xffffffffffffffffL;
            if (temp <= 3) {
                append(0xfc | temp);
                return;
            }
            else {
                append(0xf8);
            }
        }

        if (temp >= 0 && temp < 128) {
            append(temp);
        } else if (temp >= 0 && temp < 0x4000) {
            append(0x80 | (temp >> 8));
            append(temp & 0xff);
        } else if (temp >= 0 && temp < 0x200000) {
            append(0xc0 | (temp >> 16));
            append((temp >> 8) & 0xff);
            append(temp & 0xff);
        } else if (temp >= 0 && temp < 0x10000000) {
            append(0xe0 | (temp >> 24));
            append((temp >> 16) & 0xff);
            append((temp >> 8) & 0xff);
            append(temp & 0xff);
        } else if (temp >= 0 && temp < 0x100000000L) {
            append(0xf0);
            append((temp >> 24) & 0xff);
            append((temp >> 16) & 0xff);
            append((temp >> 8) & 0xff);
            append(temp & 0xff);
        } else {
            append(0xf4);
            append((temp >> 56) & 0xff);
            append((temp >> 48) & 0xff);
            append((temp >> 40) & 0xff);
            append((temp >> 32) & 0xff);
            append((temp >> 24) & 0xff);
            append((temp >> 16) & 0xff);
            append((temp >> 8) & 0xff);
            append(temp & 0xff);
        }
    }

    public long getVarint() {
        long value = 0;
        long p0 = next();

        if ((p0 & 0x80) == 0) {
            value = p0 & 0x7f;
        } else if ((p0 & 0xc0) == 0x80) {
            value = ((p0 & 0x3f) << 8) | next();
        } else if ((p0 & 0xf0) == 0xf0) {
            switch ((int) (p0 & 0xfc)) {
                case 0xf0:
                    // Java evaluates operands left to right, so the next() calls consume bytes in
                    // stream order, most significant first.
                    value = (next() << 24) | (next() << 16) | (next() << 8) | next();
                    break;
                case 0xf4:
                    value = (next() << 56) | (next() << 48) | (next() << 40) | (next() << 32)
                            | (next() << 24) | (next() << 16) | (next() << 8) | next();
                    break;
                case 0xf8:
                    // Recursive: the 0xf8 marker is followed by a full varint that holds the
                    // complement.
                    value = (~getVarint());
                    break;
                case 0xfc:
                    value = ~(p0 & 0x3);
                    break;
                default:
                    break;
            }
        } else if ((p0 & 0xf0) == 0xe0) {
            value = ((p0 & 0xf) << 24) | (next() << 16) | (next() << 8) | next();
        } else if ((p0 & 0xe0) == 0xc0) {
            value = ((p0 & 0x1f) << 16) | (next() << 8) | next();
        }

        return value;
    }

    /**
     * Sets the limit to the bytes written and the position to zero. The cast calls Buffer.flip
     * directly, so the compiled call does not rely on the ByteBuffer override that newer JDKs add.
     */
    public void flip() {
        ((Buffer) byteBuffer).flip();
    }

    /**
     * Returns the whole backing array and ignores position and limit, so a buffer built with a
     * size includes any unwritten tail.
     */
    public byte[] getBytes() {
        return byteBuffer.array();
    }

    /**
     * Copies the bytes between position and limit and moves the position to the limit, so a second
     * call returns an empty array.
     */
    public byte[] getRemainBytes() {
        byte[] ret = new byte[byteBuffer.limit() - byteBuffer.position()];
        byteBuffer.get(ret);
        return ret;
    }
}
