/*
 * Joins a session block and one packet into a single byte array, with the header first and the
 * payload after. Each constructor fills only its own packet field and leaves the other null.
 */
package com.obnelor.talklive.imsdk.net;

// A frame is the 32-byte session header followed by the packet payload
public class Frame {
    public PackedIntBlock session = null;
    public InPacket inPacket = null;
    public OutPacket outPacket = null;
    public byte[] data = null;
    public int size = 0;

    public Frame(PackedIntBlock session, InPacket inPacket) {
        this.session = session;
        this.inPacket = inPacket;
        this.size = (inPacket.length + PackedIntBlock.BLOCK_SIZE);
        this.data = new byte[this.size];
        System.arraycopy(session.bytes, 0, this.data, 0, PackedIntBlock.BLOCK_SIZE);
        System.arraycopy(inPacket.buffer, 0, this.data, PackedIntBlock.BLOCK_SIZE, inPacket.length);
    }

    public Frame(PackedIntBlock session, OutPacket outPacket) {
        this.session = session;
        this.outPacket = outPacket;
        // An outgoing packet's offset is the number of bytes written so far, so only that prefix
        // of its buffer is copied: an offset of 10 gives a size of 10 plus BLOCK_SIZE.
        this.size = (outPacket.offset + PackedIntBlock.BLOCK_SIZE);
        this.data = new byte[this.size];
        System.arraycopy(session.bytes, 0, this.data, 0, PackedIntBlock.BLOCK_SIZE);
        System.arraycopy(outPacket.buffer, 0, this.data, PackedIntBlock.BLOCK_SIZE, outPacket.offset);
    }

    public static int counter = 0;
}
