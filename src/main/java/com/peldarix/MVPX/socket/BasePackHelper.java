/*
 * Builds and parses one binary frame: a 0x2A head, a two-byte little-endian total length, a
 * two-byte sequence number, a command byte, the data, an XOR check byte and a 0x23 tail, so a
 * packed frame is always 8 bytes longer than its data. packData writes a frame, and dataUnpackage
 * scans a receive buffer and hands each frame that passes its checks to the subclass's dataProc.
 */
package com.peldarix.MVPX.socket;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BasePackHelper {

    private static final int MAX_PACKLEN = 512;
    /**
     * Incremented before use, so the first frame carries 1; only its low 16 bits go on the wire,
     * so the sequence field wraps after 65535.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);

    /**
     * 打包方法
     * @param cmd   指令号
     * @param dataBytes 数据内容
     * @return  打包数据
     */
    public byte[] packData(byte cmd, byte[] dataBytes) {
        int dataLen = dataBytes.length + 8;
        byte[] packData = new byte[dataLen];
        packData[0] = 0x2A;
        // 包长度
        packData[1] = (byte) (dataLen);
        packData[2] = (byte) (dataLen >> 8);
        // 流水号
        int sequenceNumber = atomicInteger.addAndGet(1);
        packData[3] = (byte) sequenceNumber;
        packData[4] = (byte) (sequenceNumber >> 8);
        // 指令号
        packData[5] = cmd;
        if (dataBytes.length >= 0) {
            // The check byte is the XOR of byte 1 through the last data byte; for example, cmd
            // 0x81 with data {0} gives a 9-byte frame whose byte 7 is the XOR of bytes 1 to 6.
            System.arraycopy(dataBytes, 0, packData, 6, dataBytes.length);
        }
        // 校验码
        packData[dataLen - 2] = getXor(packData, 1, dataBytes.length + 5);
        // 数据尾（固定取值）
        packData[dataLen - 1] = 0x23;
        return packData;
    }

    /////////////解包
    public abstract void dataProc(byte[] b, int position, int length);

    /**
     *
     * @param b 字节数组
     * @param length 字节数组的有效长度
     * @return 未接收完整的数据包的起始位置，没有则返回 -1
     */
    public int dataUnpackage(byte[] b, int length){
        int i;

        // find head and end
        for (i = 0; i < length; ++i) {
            if (b[i] == 0x2A) {
                if (i + 3 >= length)
                        return i;
                int len = getInt(b[i + 1]);
                len = len + getInt(b[i + 2]) * 256;

                // A length outside 8..512 means this 0x2A was data rather than a head, so scanning
                // resumes at the next byte.
                if (len < 8 || len > MAX_PACKLEN)//长度不合法
                    continue;
                if (i + len > length) {//没接受完足够的字节数
                    return i;
                }
                if (b[i + len - 1] == 0x23) {// 是结束符
                    int endIndex = i + len - 1;
                    byte checksum = b[i + 1];
                    for (int k = i + 2; k < endIndex; ++k) {// check
                        checksum = (byte) (checksum ^ b[k]);
                    }
                    // The XOR runs over byte 1 up to and including the stored check byte, so a
                    // frame built by packData reduces to 0; a frame that fails is skipped without
                    // a call.
                    if (checksum == 0) {// checksum is valid
                        dataProc(b, i, len);
                    }
                    i = endIndex;// i++之后就是下一个可能的帧起始
                }
            }
        }
        return -1;
    }

    private byte getXor(byte[] datas, int offset, int len) {
        byte temp = datas[offset];
        for (int i = offset + 1; i < offset + len; i++) {
            temp ^= datas[i];
        }
        return temp;
    }

    public String toHexString(byte[] b,int len) {
        String ret = new String();
        if (b != null) {
            for (int i = 0; i < len; i++) {
                int value = 0;
                if (b[i] < 0)
                    value = b[i] + 256;
                else
                    value = b[i];
                // Single-digit values are padded, so bytes {0x2A, -1} give "2a ff ".
                if (Integer.toHexString(value).length() == 1)
                    ret += "0" + Integer.toHexString(value);
                else
                    ret += Integer.toHexString(value);
                ret += " ";
            }
        }
        return ret;
    }

    private int getInt(byte b) {
        if (b < 0) return b + 256;
        return b;
    }

}
