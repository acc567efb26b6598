/*
 * Appends values to a fixed 5120-byte buffer. The offset is both the next write position and the
 * byte count that Frame copies, and writing past the end makes arraycopy throw.
 */
package com.obnelor.talklive.imsdk.net;

public class OutPacket {
    public byte[] buffer = null;
    public int offset = 0;

    public OutPacket() {
        buffer = new byte[5120];
    }

    public void writeInt(int value) {
        System.arraycopy(PacketUtil.intToBytes(value), 0, this.buffer, this.offset, 4);
        this.offset += 4;
    }

    public void writeString(String str) {
        byte[] b = str.getBytes();
        int len = b.length;
        // The prefix counts one extra byte: "abc" writes length 4, then three bytes, then skips
        // one byte that stays zero in the fresh buffer, so offset advances by 6.
        writeShort((short) (len + 1));
        System.arraycopy(b, 0, this.buffer, this.offset, len);
        this.offset += len;
        this.offset += 1;
    }

    public void writeShort(short shortData) {
        System.arraycopy(PacketUtil.shortToBytes(shortData), 0, this.buffer, this.offset, 2);
        this.offset += 2;
    }

    public void writeRawString(String str) {
        byte[] b = str.getBytes();
        int len = b.length;
        System.arraycopy(b, 0, this.buffer, this.offset, len);
        this.offset = (this.offset + len);
        this.offset += 1;
    }
}
