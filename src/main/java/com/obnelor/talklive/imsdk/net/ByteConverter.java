package com.obnelor.talklive.imsdk.net;

/**
 * Converts ints to and from the 4-byte form used on the IM wire. The wire order is
 * little-endian: the lowest byte comes first. PacketUtil reads and writes with the same order.
 */
public class ByteConverter {

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) value;
        bytes[1] = (byte) (value >> 8);
        bytes[2] = (byte) (value >> 16);
        bytes[3] = (byte) (value >> 24);
        return bytes;
    }

    public static int bytesToInt(byte[] bytes) {
        return (bytes[0] & 0xff)
                | ((bytes[1] & 0xff) << 8)
                | ((bytes[2] & 0xff) << 16)
                | ((bytes[3] & 0xff) << 24);
    }
}
