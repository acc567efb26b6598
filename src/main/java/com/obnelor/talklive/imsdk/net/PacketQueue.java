/*
 * FIFO of copied byte chunks between threads: offer copies the first length bytes into a new
 * QueuedPacket and appends it, and poll removes the oldest one or returns null without blocking.
 * Both methods synchronize on the internal list, so PacketParser.feed and its run loop can use the
 * queue from different threads.
 */
package com.obnelor.talklive.imsdk.net;

import java.util.LinkedList;
import java.util.Queue;

public class PacketQueue
{
  private Queue<QueuedPacket> items = new LinkedList();
  
  public QueuedPacket poll()
  {
    synchronized (this.items)
    {
      QueuedPacket queuedPacket;
      if (!this.items.isEmpty()) {
        queuedPacket = this.items.remove();
      } else {
        queuedPacket = null;
      }
      return queuedPacket;
    }
  }
  
  public void offer(byte[] data, int length)
  {
    synchronized (this.items)
    {
      QueuedPacket queuedPacket = new QueuedPacket(data, length);
      this.items.add(queuedPacket);
      return;
    }
  }
  
  class QueuedPacket
  {
    private byte[] data;
    private int length;
    
    public QueuedPacket(byte[] source, int length)
    {
      this.length = length;
      this.data = new byte[this.length];
      // Copying keeps queued data unaffected by later writes to the caller's array; a length
      // larger than source throws.
      System.arraycopy(source, 0, this.data, 0, length);
    }
    
    public byte[] getData()
    {
      return this.data;
    }
    
    public int getLength()
    {
      return this.length;
    }
  }
}
