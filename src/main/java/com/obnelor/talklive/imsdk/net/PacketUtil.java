package com.obnelor.talklive.imsdk.net;

/**
 * Packet payload fields: ints come from ByteConverter (same byte order as the header), and the
 * 2-byte string length prefix is a little-endian short.
 */
public class PacketUtil extends ByteConverter {

    public static byte[] shortToBytes(short value) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) value;
        bytes[1] = (byte) (value >> 8);
        return bytes;
    }

    // Reads the first two bytes, so a longer buffer is accepted.
    public static short bytesToShort(byte[] bytes) {
        return (short) ((bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8));
    }
}
