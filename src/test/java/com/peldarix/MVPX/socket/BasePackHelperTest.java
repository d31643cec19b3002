/*
 * Checks BasePackHelper's frame packing and unpacking through an anonymous subclass. Its dataProc
 * records each frame it receives as hex. One helper instance keeps a sequence count across
 * packData calls. dataUnpackage passes whole, checked frames to dataProc and skips bad ones.
 */
package com.peldarix.MVPX.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BasePackHelperTest {

    private final List<String> frames = new ArrayList<>();
    private final BasePackHelper helper = new BasePackHelper() {
        @Override
        public void dataProc(byte[] b, int position, int length) {
            frames.add(toHexString(java.util.Arrays.copyOfRange(b, position, position + length), length));
        }
    };

    @Test
    public void packLaysOutHeadLengthSequenceCommandDataXorAndTail() {
        byte[] first = helper.packData((byte) 0x81, new byte[]{0});
        // Length 9 is the frame's total size. 0x89 is the XOR of 9, 0, 1, 0, 0x81 and 0, the bytes
        // between the first byte and the checksum.
        assertArrayEquals(new byte[]{0x2A, 9, 0, 1, 0, (byte) 0x81, 0, (byte) 0x89, 0x23}, first);
        // The byte at index 3 goes from 1 to 2, so each packData call on the same helper advances
        // the sequence.
        assertEquals(2, helper.packData((byte) 0x81, new byte[]{0})[3]);
        assertEquals("0a ff ", helper.toHexString(new byte[]{0x0A, (byte) 0xFF}, 2));
    }

    @Test
    public void unpackHandsOnWholeCheckedFramesAndReturnsWhereAnUnfinishedOneStarts() {
        byte[] good = helper.packData((byte) 0x10, new byte[]{1, 2});
        byte[] badSum = helper.packData((byte) 0x11, new byte[]{3});
        // Flipping the lowest bit of the XOR byte, just before the tail, makes that frame fail its
        // check.
        badSum[badSum.length - 2] ^= 1;
        byte[] last = helper.packData((byte) 0x12, new byte[0]);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        buffer.write(new byte[]{0x2A, 1, 0, 5}, 0, 4); // a bogus head: length 1
        buffer.write(good, 0, good.length);
        buffer.write(badSum, 0, badSum.length);
        buffer.write(last, 0, last.length);
        buffer.write(good, 0, 5); // an unfinished frame
        byte[] bytes = buffer.toByteArray();

        // The bogus head and the bad-checksum frame are skipped, and the two valid frames reach
        // dataProc in order. The result is the offset where the five-byte unfinished frame starts.
        // A buffer holding exactly one whole frame returns -1.
        assertEquals(bytes.length - 5, helper.dataUnpackage(bytes, bytes.length));
        assertEquals(2, frames.size());
        assertEquals(helper.toHexString(good, good.length), frames.get(0));
        assertEquals(helper.toHexString(last, last.length), frames.get(1));
        assertEquals(-1, helper.dataUnpackage(good, good.length));
    }
}
