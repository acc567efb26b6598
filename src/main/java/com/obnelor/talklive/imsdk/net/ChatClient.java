/*
 * Keeps one TCP connection to a chat server and turns client calls into framed binary requests.
 * Each send builds an OutPacket body and wraps it with a PackedIntBlock header. The header carries
 * the total length, a sequence number from the shared Frame.counter, a command code, the body
 * length and user ids. The resulting Frame is written to the shared output stream. The thread's
 * run loop feeds received bytes to a PacketParser that shares the ChatListener, and on read
 * failure it reconnects with growing delays and may replay register and joinGroup from stored
 * state.
 */
package com.obnelor.talklive.imsdk.net;

import com.obnelor.talklive.imsdk.config.ServerConfig;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs as its own thread: start() in connect() launches run(), the receive loop, next to the
 * parser's own thread.
 */
public class ChatClient extends Thread {
    private Socket socket;
    private DataOutputStream output;
    /**
     * Consumes every received chunk; its lastHeartbeat time drives the heartbeat timer's timeout
     * check.
     */
    private PacketParser receiver;

    public IdNameMap domains;
    public IdNameTable groups;
    public ChatClientLog logger;
    /**
     * Session state stored by register and joinGroup so reconnect can log in and rejoin; a userId
     * of 0 means nothing is registered, and the timer stays silent until it is positive.
     */
    public int userId, groupId, accountType;
    public String account, password, groupName;

    private ChatListener listener;
    private String host;
    /**
     * retryDelay is the reconnect wait in seconds; it grows across failed attempts and returns to
     * 0 after a successful reconnect.
     */
    private int port, retryDelay, reserved;
    /**
     * Reused by every read in run(), so the parser must take what it needs during feed before the
     * next read overwrites it.
     */
    private byte[] buffer;

    /**
     * Construction blocks on the socket connect; the listener and parser are assigned first
     * because connect() reports errors to the listener and starts the parser thread.
     */
    public ChatClient(ChatListener sink){
        receiver = null;
        domains = new IdNameMap();
        groups = new IdNameTable();
        logger = new ChatClientLog();
        userId = 0;
        account = null;
        accountType = 0;
        password = null;
        groupId = 0;
        groupName = null;
        listener = null;
        host = ServerConfig.getLocalIp();
        port = ServerConfig.getPort();
        retryDelay = 0;
        buffer = new byte[1024];
        listener = sink;
        receiver = new PacketParser(this, sink);

        connect();
        // The timer is started even when connect() failed, but it sends nothing until a user is
        // registered.
        startHeartbeat(this);
    }

    /**
     * Returns false and reports ERROR_400 if any step throws, for example when the server is
     * unreachable.
     */
    public boolean connect() {
        boolean result = true;
        try {
            socket = new Socket(host, port);
            output = new DataOutputStream(socket.getOutputStream());
            start();
            receiver.start();
        } catch (Exception ex) {
            listener.OnConnectionError(ImCodes.ERROR_400);
            result = false;
        }
        return result;
    }

    /**
     * Returns ERROR_418 for a negative id without sending, ERROR_415 if the write throws,
     * otherwise 0, which only means the bytes were flushed; credentials are stored before sending
     * so reconnect can replay them.
     */
    public int register(int id, String alias, int mode, String passwd) {
        String logMsg = "sdk: register(" + Integer.toString(id) + "," + alias + Integer.toString(mode) + "," + "***" + ")";
        boolean failed = false;
        logger.log(logMsg);
        int result = 0;
        if (id < 0) {
            result = ImCodes.ERROR_418;
        } else {
            userId = id;
            account = alias;
            accountType = mode;
            password = passwd;
            OutPacket body = new OutPacket();
            body.writeInt(id);
            body.writeString(alias);
            body.writeInt(mode);
            body.writeString(passwd);
            body.writeString("Android SDK 1.6");
            // Header fields: total length, next counter value, command, body length, then 0,
            // sender id, 0, 0; with a 40-byte body the first field is 40 + BLOCK_SIZE.
            PackedIntBlock hdr = new PackedIntBlock(body.offset + PackedIntBlock.BLOCK_SIZE, ++Frame.counter, ImCodes.CMD_REQ_REGISTER, body.offset, 0, id, 0, 0);
            Frame frame = new Frame(hdr, body);
            try {
                output.write(frame.data, 0, frame.size);
                output.flush();
            } catch (Exception ex) {
                failed = true;
            }
            if (failed) {
                result = ImCodes.ERROR_415;
            }
        }
        return result;
    }


    /**
     * Sends a header-only request with sequence 0 instead of a counter value; stored credentials
     * and group are left in place.
     */
    public int unRegister() {
        logger.log("sdk: UnRegister()");
        int result = 0;
        try {
            OutPacket body = new OutPacket();
            PackedIntBlock hdr = new PackedIntBlock(PackedIntBlock.BLOCK_SIZE, 0, ImCodes.CMD_REQ_UNREGISTER, 0, 0, userId, 0, 0);
            Frame frame = new Frame(hdr, body);
            output.write(frame.data, 0, frame.size);
            output.flush();
        } catch (Exception ex) {
            listener.OnSendError(ImCodes.ERROR_415);
            result = ImCodes.ERROR_415;
        }
        return result;
    }


    /**
     * Same checks and layout as register with the forced-register command, but a write failure is
     * also reported through OnSendError.
     */
    public int registerForce(int id, String alias, int mode, String passwd) {
        String logMsg = "sdk: RegisterForce(" + Integer.toString(id) + "," + alias + Integer.toString(mode) + "," + "***" + ")";
        logger.log(logMsg);
        boolean failed = false;
        int result = 0;
        if (id < 0) {
            result = ImCodes.ERROR_418;
        } else {
            userId = id;
            account = alias;
            accountType = mode;
            password = passwd;
            try {
                OutPacket body = new OutPacket();
                body.writeInt(id);
                body.writeString(alias);
                body.writeInt(mode);
                body.writeString(passwd);
                body.writeString("Android SDK 1.6");
                PackedIntBlock hdr = new PackedIntBlock(body.offset + PackedIntBlock.BLOCK_SIZE, ++Frame.counter, ImCodes.CMD_REQ_REGISTER_FORCE, body.offset, 0, id, 0, 0);
                Frame frame = new Frame(hdr, body);
                output.write(frame.data, 0, frame.size);
                output.flush();
            } catch (Exception ex) {
                failed = true;
            }
            if (failed) {
                listener.OnSendError(ImCodes.ERROR_415);
                result = ImCodes.ERROR_415;
            }
        }
        return result;
    }

    /**
     * Rejects gid <= 0 with ERROR_418; otherwise stores the group for rejoining and returns 0 once
     * flushed or ERROR_415 if anything throws.
     */
    public int joinGroup(int gid, String gname, int uid) {
        String logMsg = "sdk: JoinGroup(" + Integer.toString(gid) + "," + gname + ")";
        logger.log(logMsg);
        boolean failed = false;
        int result = 0;
        if (gid <= 0) {
            result = ImCodes.ERROR_418;
        } else {
            groupId = gid;
            groupName = gname;
            result = ImCodes.ERROR_415;
            try {
                OutPacket body = new OutPacket();
                body.writeInt(gid);
                body.writeString(gname);
                // Adopts uid as the sender id only when none is registered yet.
                if (userId == 0) {
                    System.out.print("userid是不是为0，如果是则使用服务器返回来的新userid");
                    userId = uid;
                }
                PackedIntBlock hdr = new PackedIntBlock(PackedIntBlock.BLOCK_SIZE + body.offset, ++Frame.counter, ImCodes.CMD_REQ_JOIN_GROUP, body.offset, 0, userId, 0, 0);
                Frame frame = new Frame(hdr, body);
                output.write(frame.data, 0, frame.size);
                output.flush();
                result = 0;
            } catch (Exception ex) {
                failed = true;
            }
            if (failed) {
                result = ImCodes.ERROR_415;
            }
        }
        return result;
    }

    /**
     * Looks the group id up by name; if the lookup yields null, unboxing throws and ERROR_415 is
     * returned without sending, and groupId and groupName are left unchanged either way.
     */
    public int leaveGroup(String gname) {
        String logMsg = "sdk: LeaveGroup(" + gname + ")";
        logger.log(logMsg);
        int result = 0;
        try {
            Integer gid = this.groups.findId(gname);
            OutPacket body = new OutPacket();
            body.writeInt(gid.intValue());
            PackedIntBlock hdr = new PackedIntBlock(PackedIntBlock.BLOCK_SIZE + body.offset, ++Frame.counter, ImCodes.CMD_REQ_LEAVE_GROUP, body.offset, 0, userId, 0, 0);
            Frame frame = new Frame(hdr, body);
            output.write(frame.data, 0, frame.size);
            output.flush();
        } catch (Exception ex) {
            listener.OnSendError(ImCodes.ERROR_415);
            result = ImCodes.ERROR_415;
        }
        return result;
    }

    /**
     * The digits before the first character with code 58 in uid become the recipient id, and the
     * whole uid is looked up in domains.
     */
    public int sendMessage(String uid, String message) {
        String logMsg = "sdk: SendMessage(" + uid + "," + message + ")";
        logger.log(logMsg);
        // Starting at ERROR_418 makes parse and lookup failures return that code; it becomes
        // ERROR_415 just before writing, so only I/O failures return 415. With no separator,
        // indexOf gives -1, substring throws and ERROR_418 is returned.
        int id = -1, result = ImCodes.ERROR_418;
        try {
            int pos = uid.indexOf(58);
            String prefix = uid.substring(0, pos);
            id = Integer.parseInt(prefix);
            int domainId = this.domains.findIdBySimpleName(uid);
            OutPacket body = new OutPacket();
            body.writeRawString(message);
            PackedIntBlock hdr = new PackedIntBlock(PackedIntBlock.BLOCK_SIZE + body.offset, ++Frame.counter, ImCodes.CMD_MESSAGE, body.offset, 0, userId, id, domainId);
            Frame frame = new Frame(hdr, body);
            result = ImCodes.ERROR_415;
            output.write(frame.data, 0, frame.size);
            output.flush();
            result = 0;
        } catch (Exception ex) {
            listener.OnSendError(result);
        }
        return result;
    }

    /**
     * Resolves both the group id and the domain id from the group name; every failure, in lookup
     * or write, returns and reports ERROR_415.
     */
    public int sendGroupMessage(String gname, String message) {
        String logMsg = "sdk: SendGroupMessage(" + gname + "," + message + ")";
        logger.log(logMsg);
        int result = ImCodes.ERROR_415;
        try {
            int gid = this.groups.findId(gname).intValue();
            int domainId = this.domains.findIdBySimpleName(gname);
            OutPacket body = new OutPacket();
            body.writeRawString(message);
            PackedIntBlock hdr = new PackedIntBlock(PackedIntBlock.BLOCK_SIZE + body.offset, ++Frame.counter, ImCodes.CMD_GROUP_MESSAGE, body.offset, 0, userId, gid, domainId);
            Frame frame = new Frame(hdr, body);
            output.write(frame.data, 0, frame.size);
            output.flush();
            result = 0;
        } catch (Exception ex) {
            listener.OnSendError(result);
        }
        return result;
    }

    /**
     * Sleeps retryDelay seconds, then doubles it, treating 0 as 1, before one attempt, so
     * consecutive attempts wait 0, 2, 4, 8 seconds. A failure reports ERROR_419 and keeps the
     * doubled delay, and an interrupted sleep returns without trying.
     */
    public void reconnect() {
        try {
            sleep(retryDelay * 1000);
            try {
                if (retryDelay == 0) {
                    retryDelay = 1;
                }
                retryDelay *= 2;
                // 重连
                socket = new Socket(host, port);
                output = new DataOutputStream(socket.getOutputStream());
                // Reset only after the new socket and stream exist, so the backoff keeps growing
                // while attempts fail.
                retryDelay = 0;
                // 重连完成后重新登录用户和加入群组（如果有）
                if (userId > 0 && register(userId, account, accountType, password) == 0
                        && groupId > 0) {
                    joinGroup(groupId, groupName, groupId);
                }
            } catch (Exception ex) {
                listener.OnConnectionError(ImCodes.ERROR_419);
            }
            return;
        } catch (InterruptedException e) {
        }
    }

    /**
     * A -1 read is turned into EOFException so end of stream and I/O errors take the same path:
     * close the socket if still open, reconnect, then re-enter run() on the new socket.
     */
    public void run() {
        try {
            BufferedInputStream bis = new BufferedInputStream(socket
                    .getInputStream());
            DataInputStream input = new DataInputStream(bis);
            while (true) {
                int len = input.read(buffer, 0, 1024);
                if (len < 0) {
                    throw new EOFException();
                }
                if (len > 0) {
                    receiver.feed(buffer, len);
                }
            }
        } catch (IOException e) {
            if (!socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            reconnect();
            run();
        }
    }

    /**
     * Header-only request with sequence 0, like unRegister; a write failure is reported through
     * OnSendError and returned as ERROR_415.
     */
    public int fetchAgInfo() {
        logger.log("sdk: FetchAgInfo()");
        boolean failed = false;
        int result = 0;
        try {
            OutPacket body = new OutPacket();
            PackedIntBlock hdr = new PackedIntBlock(PackedIntBlock.BLOCK_SIZE, 0, ImCodes.CMD_FETCH_AG_INFO, 0, 0, userId, 0, 0);
            Frame frame = new Frame(hdr, body);
            output.write(frame.data, 0, frame.size);
            output.flush();
        } catch (Exception ex) {
            failed = true;
            result = ImCodes.ERROR_415;
        }
        if (failed) {
            listener.OnSendError(ImCodes.ERROR_415);
        }
        return result;
    }

    // Every 5 s: report a lost connection after 30 s of silence, otherwise send a heartbeat.
    public void startHeartbeat(final ChatClient client) {
        // The task runs on the Timer's own thread from time 0, so heartbeats are written to output
        // alongside writes from other threads; while silence exceeds 30 s it reports
        // OnLostConnection on every tick and sends nothing.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (client.userId > 0) {
                    if ((System.currentTimeMillis() - receiver.lastHeartbeat) > 30000L) {
                        client.listener.OnLostConnection(ImCodes.ERROR_410);
                    } else {
                        OutPacket body = new OutPacket();
                        PackedIntBlock hdr = new PackedIntBlock(PackedIntBlock.BLOCK_SIZE, ++Frame.counter, ImCodes.CMD_HEARTBEAT, 0, 0, client.userId, 0, 0);
                        Frame frame = new Frame(hdr, body);
                        try {
                            client.output.write(frame.data, 0, frame.size);
                            client.output.flush();
                        } catch (Exception ex) {
                            client.logger.log("timer: sending heartbeat packet error!");
                            client.listener.OnSendError(ImCodes.ERROR_415);
                        }
                    }
                }
            }
        }, 0L, 5000L);
    }
}
