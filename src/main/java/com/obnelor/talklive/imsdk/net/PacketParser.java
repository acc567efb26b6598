/*
 * Turns a byte stream into IM packets on its own thread and hands each decoded event to a
 * ChatListener. Callers push raw chunks with feed into a PacketQueue; run polls it, appends chunks
 * to a reassembly buffer, splits out length-prefixed packets, decodes each header and payload and
 * calls dispatchPacket. Dispatch switches on the command code, reads fields from the InPacket,
 * updates the shared ChatClient state (domain and group tables, account and group fields) and
 * notifies the listener. The thread must be started before any queued data is parsed.
 */
package com.obnelor.talklive.imsdk.net;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class PacketParser extends Thread
{
  /**
   * Milliseconds since the epoch of the last heartbeat or register reply; 0 until the first one
   * arrives.
   */
  public long lastHeartbeat = 0L;
  /**
   * Upper bound for an accepted packet or payload length, and the size of tempBuffer.
   */
  private int bufferSize = 10240;
  /**
   * Count of valid bytes at the start of buffer; parsing always begins at offset 0.
   */
  private int bufferUsed = 0;
  // room for a partial packet and the next chunk read after it
  private byte[] buffer = new byte[bufferSize * 2];
  private byte[] tempBuffer = new byte[bufferSize];
  /**
   * Holds the first four bytes of each packet, which give its total length.
   */
  private byte[] lengthBytes = new byte[4];
  private byte[] headerBuffer = new byte[PackedIntBlock.BLOCK_SIZE];
  /**
   * Hands chunks from the thread calling feed to the run loop.
   */
  private PacketQueue packetQueue = new PacketQueue();
  ChatClient client = null;
  ChatListener listener;
  private Queue<Byte> pendingBytes = new LinkedList();
  private static final String logTag = "DataParser";
  /**
   * Scratch fields overwritten for every packet; after dispatch they hold the most recent header,
   * payload and InPacket.
   */
  PackedIntBlock lastHeader = null;
  byte[] payloadBuffer = null;
  boolean ready = false;
  Integer payloadLength = Integer.valueOf(0);
  InPacket lastPacket = null;
  
  /**
   * The client supplies the logger, domain and group tables and account fields that dispatch reads
   * and writes; the listener receives every decoded event.
   */
  public PacketParser(ChatClient client, ChatListener chatListener)
  {
    this.client = client;
    this.listener = chatListener;
  }
  
  // Escapes backslashes and quotes so server-supplied text stays inside its JSON string
  private static String escapeJson(String value)
  {
    // Backslashes are doubled first so the backslashes added for quotes are not doubled again:
    // a"b\ becomes a\"b\\. String.valueOf turns a null value into the text null.
    return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
  }
  
  private void dispatchPacket(Frame frame)
  {
    String memberJson = null;
    // The command code is taken from value2 of the frame's session and compared with the ImCodes
    // constants.
    switch (frame.session.value2)
    {
    case ImCodes.CMD_MESSAGE:
      {
        // InPacket readers return their values through one-element arrays, a pattern used in every
        // case below.
        String[] senders = new String[1];
        String[] messages = new String[1];
        frame.inPacket.readText(senders, messages);
        this.listener.OnReceiveMessage(senders[0], messages[0]);
        String logLine = "server: IM_COMMAND_MESSAGE(" + senders[0] + "," + messages[0] + ")";
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_GROUP_MESSAGE:
      {
        // The group id comes from value6 and is turned into a name through client.groups, which
        // the join-group and user-list cases fill.
        String groupName = this.client.groups.findName(Integer.valueOf(frame.session.value6));
        String[] messages = new String[1];
        frame.inPacket.readString(messages);
        this.listener.OnReceiveGroupMessage(groupName, messages[0]);
        String logLine = "server: IM_COMMAND_GMESSAGE(" + groupName + "," + messages[0] + ")";
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_HEARTBEAT:
      // A heartbeat only refreshes the timestamp; the listener is not called.
      this.lastHeartbeat = System.currentTimeMillis();
      break;
    case ImCodes.CMD_FETCH_AG_INFO:
      {
        Integer[] results = new Integer[1];
        frame.inPacket.parseDomainList(this.client.domains, results);
        String logLine = "server: OnFetchAgInfo" + this.client.domains.dump();
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_REGISTER:
      {
        // A register reply also refreshes the heartbeat time, whatever its result.
        this.lastHeartbeat = System.currentTimeMillis();
        Integer[] userIds = new Integer[1];
        Integer[] domainIds = new Integer[1];
        String[] domains = new String[1];
        String[] nodes = new String[1];
        Integer[] results = new Integer[1];
        frame.inPacket.parseRegister(userIds, domainIds, domains, nodes, results);
        if (results[0].intValue() == 0)
        {
          String address = userIds[0].toString() + ":" + this.client.account + "@" + nodes[0] + "." + domains[0];
          this.listener.OnRegister(userIds[0], results[0], address);
          this.client.domains.put(domainIds[0], domains[0]);
          // fetchAgInfo is called only after a successful register, once the reply's domain has
          // been recorded.
          this.client.fetchAgInfo();
          String logLine = "server: OnRegister(" + results[0].toString() + "," + userIds[0].toString() + ","
              + domainIds[0].toString() + "," + domains[0] + "," + nodes[0] + ")";
          this.client.logger.log(logLine);
          break;
        }
        // On failure the listener gets a null address and no tables change.
        this.listener.OnRegister(userIds[0], results[0], null);
        String logLine = "server: OnRegister(" + results[0].toString() + ")";
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_UNREGISTER:
      {
        Integer[] results = new Integer[1];
        frame.inPacket.parseResult(results);
        // The listener is notified before the client's account fields are cleared, so it still
        // sees them during the callback.
        this.listener.OnUnRegister(results[0]);
        if (results[0].intValue() == 0)
        {
          this.client.userId = 0;
          this.client.account = null;
          this.client.accountType = 0;
          this.client.password = null;
        }
        String logLine = "server: OnUnRegister(" + results[0].toString() + ")";
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_JOIN_GROUP:
      {
        Integer[] groupIds = new Integer[1];
        Integer[] domainIds = new Integer[1];
        String[] domains = new String[1];
        String[] nodes = new String[1];
        Integer[] results = new Integer[1];
        ArrayList<MemberInfo> members = new ArrayList<>();
        frame.inPacket.parseMemberListStatus(groupIds, domainIds, domains, nodes, members, results);
        String groupName;
        if (results[0].intValue() == 0)
        {
          Log.d("", "IM_COMMAND_ONJOINGROUP");
          groupName = "" + groupIds[0].toString() + "@" + nodes[0] + "." + domains[0];
          this.client.domains.put(domainIds[0], domains[0]);
          this.client.groups.put(groupIds[0], groupName);
          String list = "{\"result\":\"RESULT_SUCCESS\",\"list\":[";
          for (MemberInfo member : members)
          {
            list = list + "{\"account\":\"";
            String account = member.userId.toString() + ":" + member.userName + "@" + member.node + "." + member.domain;
            list = list + escapeJson(account);
            list = list + "\",\"type\":";
            list = list + member.type;
            list = list + ",\"username\":\"" + escapeJson(member.userName) + "\"";
            list = list + ",\"userid\":\"" + member.userId + "\"";
            list = list + "},";
            this.client.domains.put(Integer.valueOf(member.domainId), member.domain);
          }
          // Drops the comma after the last member; with no members nothing is dropped and the list
          // is "[]".
          memberJson = (members.isEmpty() ? list : list.substring(0, list.length() - 1)) + "]}";
        }
        else
        {
          groupName = null;
        }
        // On failure both the group name and the member JSON are null.
        this.listener.OnJoinGroup(results[0], groupName, memberJson);
        String logLine = "server: OnJoinGroup(" + results[0].toString() + "," + groupName + "," + memberJson + ")";
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_LEAVE_GROUP:
      {
        String[] groupNames = new String[1];
        Integer[] results = new Integer[1];
        frame.inPacket.parseGroupId(groupNames, results);
        this.listener.OnLeaveGroup(results[0], groupNames[0]);
        if (results[0].intValue() == 0)
        {
          // Only a successful leave clears the client's group id and name.
          this.client.groupId = 0;
          this.client.groupName = null;
        }
        String logLine = "server: OnLeaveGroup(" + results[0].toString() + "," + groupNames[0] + ")";
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_USER_JOIN_GROUP:
      {
        String[] groupNames = new String[1];
        String[] accounts = new String[1];
        String[] userNames = new String[1];
        int[] types = new int[1];
        // This reply carries the group name itself, so unlike the user-leave case no table lookup
        // is made.
        frame.inPacket.parseAddress(groupNames, accounts, userNames, types);
        this.listener.OnUserJoinGroup(groupNames[0], accounts[0], userNames[0], types[0]);
        String logLine = "server: OnUserJoineGroup(" + groupNames[0] + "," + accounts[0] + "," + userNames[0] + ","
            + Integer.toString(types[0]) + ")";
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_USER_LEAVE_GROUP:
      {
        Integer[] groupIds = new Integer[1];
        String[] accounts = new String[1];
        String[] userNames = new String[1];
        Integer[] types = new Integer[1];
        Integer[] errors = new Integer[1];
        frame.inPacket.parseSenderInfo(groupIds, accounts, userNames, types, errors);
        // The name comes from client.groups, so a group never recorded by a join or user-list
        // reply gives whatever that table returns for an unknown id.
        String groupName = this.client.groups.findName(groupIds[0]);
        this.listener.OnUserLeaveGroup(groupName, accounts[0], userNames[0], types[0]);
        if (errors[0].intValue() != 0) {
          // A nonzero error is reported after the leave event, as a separate callback.
          this.listener.OnSendError(errors[0]);
        }
        String logLine = "server: OnUserLeaveGroup(" + groupName + "," + accounts[0] + "," + userNames[0] + ","
            + Integer.toString(types[0].intValue()) + ")";
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_SERVER_NOTIFICATION:
      {
        Integer[] codes = new Integer[1];
        frame.inPacket.parseCode(codes);
        this.listener.OnServerNotification(codes[0]);
        String logLine = "server: parse_OnServerNotification(" + codes[0].toString() + ")";
        this.client.logger.log(logLine);
        break;
      }
    case ImCodes.CMD_GROUP_USER_LIST:
      {
        Integer[] groupIds = new Integer[1];
        Integer[] domainIds = new Integer[1];
        String[] domains = new String[1];
        String[] nodes = new String[1];
        ArrayList<MemberInfo> members = new ArrayList<>();
        frame.inPacket.parseMemberList(groupIds, domainIds, domains, nodes, members);
        Log.d("", "IM_COMMAND_GROUPUSERLIST");
        // No result is read here, so the list always reports RESULT_SUCCESS, and the group and
        // domain are recorded just as on a successful join.
        String groupName = "" + groupIds[0].toString() + "@" + nodes[0] + "." + domains[0];
        this.client.domains.put(domainIds[0], domains[0]);
        this.client.groups.put(groupIds[0], groupName);
        String list = "{\"result\":\"RESULT_SUCCESS\",\"list\":[";
        for (MemberInfo member : members)
        {
          list = list + "{\"account\":\"";
          String account = member.userId.toString() + ":" + member.userName + "@" + member.node + "." + member.domain;
          list = list + escapeJson(account);
          list = list + "\",\"type\":";
          list = list + member.type;
          list = list + ",\"username\":\"" + escapeJson(member.userName) + "\"";
          list = list + ",\"userid\":\"" + member.userId + "\"";
          list = list + "},";
          this.client.domains.put(Integer.valueOf(member.domainId), member.domain);
        }
        String userList = (members.isEmpty() ? list : list.substring(0, list.length() - 1)) + "]}";
        this.listener.OnGroupUserList(groupName, userList);
        String logLine = "server: OnGroupUserList(" + groupName + "," + userList + ")";
        this.client.logger.log(logLine);
        break;
      }
    default: 
      // Unhandled command codes print a blank line to stderr and are dropped.
      System.err.println("");
      break;
    }
  }
  
  public void feed(byte[] data, int length)
  {
    // The queue copies the first length bytes, so the caller may reuse data once this returns.
    this.packetQueue.offer(data, length);
  }
  
  @Override
  public void run()
  {
    for (;;)
    {
      PacketQueue.QueuedPacket queuedPacket = this.packetQueue.poll();
      if (queuedPacket == null)
      {
        try
        {
          // With nothing queued the thread sleeps 10 ms before polling again.
          Thread.sleep(10L);
        }
        catch (InterruptedException interruptedException)
        {
          interruptedException.printStackTrace();
        }
        continue;
      }
      // A chunk that does not fit the free space discards the bytes still buffered and is written
      // from offset 0.
      if (this.buffer.length - this.bufferUsed < queuedPacket.getLength()) {
        this.bufferUsed = 0;
      }
      System.arraycopy(queuedPacket.getData(), 0, this.buffer, this.bufferUsed, queuedPacket.getLength());
      this.bufferUsed += queuedPacket.getLength();
      // Below one header block nothing can be decoded, so the bytes stay buffered for the next
      // chunk.
      if (this.bufferUsed >= PackedIntBlock.BLOCK_SIZE)
      {
        int offset = 0;
        while (true)
        {
          int remaining = this.bufferUsed - offset;
          // Every buffered byte has been consumed, so the buffer empties.
          if (remaining <= 0)
          {
            this.bufferUsed = 0;
            break;
          }
          // Four bytes are copied even when fewer remain; the length is trusted only once a full
          // header block is present.
          System.arraycopy(this.buffer, offset, this.lengthBytes, 0, 4);
          int packetLength = ByteConverter.bytesToInt(this.lengthBytes);
          // A length outside BLOCK_SIZE to bufferSize means the stream is out of step; the stack
          // trace is printed and all buffered bytes are dropped.
          if ((remaining >= PackedIntBlock.BLOCK_SIZE) && ((packetLength < PackedIntBlock.BLOCK_SIZE) || (packetLength > this.bufferSize)))
          {
            try
            {
              throw new Exception("");
            }
            catch (Exception lengthException)
            {
              lengthException.printStackTrace();
              this.bufferUsed = 0;
            }
            break;
          }
          // For example, with 1000 bytes buffered and a first packet of 600, that packet is
          // dispatched and remaining becomes 400; if the next length is 500, those 400 bytes move
          // to the front and wait (given a header block under 400 bytes). When the length check
          // passed, remaining is below packetLength and so below bufferSize, which lets it fit
          // tempBuffer.
          if ((remaining < PackedIntBlock.BLOCK_SIZE) || (remaining < packetLength))
          {
            // keep the incomplete packet at the start of the buffer
            System.arraycopy(this.buffer, offset, this.tempBuffer, 0, remaining);
            System.arraycopy(this.tempBuffer, 0, this.buffer, 0, remaining);
            this.bufferUsed = remaining;
            break;
          }
          System.arraycopy(this.buffer, offset, this.headerBuffer, 0, PackedIntBlock.BLOCK_SIZE);
          this.lastHeader = new PackedIntBlock(this.headerBuffer);
          // The payload size comes from the header's value0 rather than from packetLength, so the
          // check below also bounds it by packetLength minus the header.
          this.payloadLength = Integer.valueOf(this.lastHeader.value0 - PackedIntBlock.BLOCK_SIZE);
          if ((this.payloadLength.intValue() < 0) || (this.payloadLength.intValue() > this.bufferSize)
              || (this.payloadLength.intValue() > packetLength - PackedIntBlock.BLOCK_SIZE))
          {
            System.out.print("nPayload长度" + this.payloadLength);
            System.out.print("" + this.bufferSize);
            try
            {
              throw new Exception("");
            }
            catch (Exception payloadException)
            {
              payloadException.printStackTrace();
              this.bufferUsed = 0;
            }
            break;
          }
          // A new array for each packet, so a payload already handed to an InPacket is not
          // overwritten by the next one.
          this.payloadBuffer = new byte[this.payloadLength.intValue()];
          System.arraycopy(this.buffer, PackedIntBlock.BLOCK_SIZE + offset, this.payloadBuffer, 0, this.payloadLength.intValue());
          this.lastPacket = new InPacket(this.payloadBuffer, this.payloadLength);
          // Dispatch runs on this thread, so every listener callback runs here and a slow callback
          // delays parsing of later packets.
          dispatchPacket(new Frame(this.lastHeader, this.lastPacket));
          // Advances by packetLength, so any bytes between the end of the payload and packetLength
          // are skipped.
          offset += packetLength;
          if (packetLength > PackedIntBlock.BLOCK_SIZE) {
            System.out.println("nPacketLen" + packetLength);
          }
        }
      }
    }
  }
}
