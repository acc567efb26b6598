/*
 * A stand-in for the live classroom's chat server: a TCP server on 127.0.0.1 speaking the binary
 * protocol of talklive's ChatClient/PacketParser. A frame is a 32-byte header of eight
 * little-endian ints (total length, sequence, command, payload length, 0, user id, group id or
 * target, domain id) and a payload of ints, strings (a little-endian short length that counts the
 * closing NUL, the bytes, the NUL) and raw text (the bytes and a NUL).
 * It registers users, keeps the groups (rooms) and their members, relays group messages to the
 * other members of the room only, tells members of joins and leaves, answers the heartbeat, and
 * tells the older connection of a user who registers again that it is kicked (-403). Sockets stay
 * open until the client closes them. Everything is in memory.
 *
 * Run alone: java chatserver.ChatServer [port]   (the API stand-in starts one beside itself)
 */
package chatserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatServer {

    static final int REGISTER = 2016100;
    static final int UNREGISTER = 2016101;
    static final int REGISTER_FORCE = 2016102;
    static final int JOIN = 2016103;
    static final int LEAVE = 2016104;
    static final int GROUP_MESSAGE = 2016106;
    static final int HEARTBEAT = 2016107;
    static final int DOMAINS = 2016108;
    static final int REGISTER_REPLY = 2016200;
    static final int UNREGISTER_REPLY = 2016201;
    static final int JOIN_REPLY = 2016202;
    static final int LEAVE_REPLY = 2016203;
    static final int USER_JOINED = 2016204;
    static final int USER_LEFT = 2016205;
    static final int NOTIFICATION = 2016206;
    /** The notification that another connection registered the same user. */
    static final int KICKED = -403;
    static final int MAX_FRAME = 10240;

    static final int DOMAIN_ID = 1;
    static final String DOMAIN = "local";
    static final String NODE = "chat";

    private final ServerSocket serverSocket;
    /** user id -> the connection that registered it last. */
    private final Map<Integer, Session> users = new LinkedHashMap<>();
    /** group id -> its members, in the order they joined. */
    private final Map<Integer, List<Session>> groups = new LinkedHashMap<>();
    private int sequence;

    private ChatServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "chatserver");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public static ChatServer start(int port) {
        try {
            return new ChatServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("chat stand-in could not start on port " + port + ": " + e, e);
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ChatServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 5080);
        System.out.println("chat stand-in on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                final Session session = new Session(serverSocket.accept());
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        session.read();
                    }
                }, "chatserver-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection. */
    private class Session {
        final Socket socket;
        final OutputStream out;
        int userId;
        int userType;
        String userName = "";

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[32];
                while (true) {
                    in.readFully(header);
                    Reader h = new Reader(header);
                    int length = h.readInt();
                    h.readInt();
                    int command = h.readInt();
                    h.readInt();
                    h.readInt();
                    h.readInt();
                    int target = h.readInt();
                    if (length < 32 || length > MAX_FRAME) {
                        break;
                    }
                    byte[] payload = new byte[length - 32];
                    in.readFully(payload);
                    handle(this, command, target, payload);
                }
            } catch (IOException e) {
                // the client closed the connection
            }
            synchronized (ChatServer.this) {
                leaveAll(this);
                if (users.get(userId) == this) {
                    users.remove(userId);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        /** Writes one frame in one write; a connection that fails to take it is dropped later. */
        void send(int command, int target, byte[] payload) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            Writer.writeInt(frame, 32 + payload.length);
            Writer.writeInt(frame, ++sequence);
            Writer.writeInt(frame, command);
            Writer.writeInt(frame, payload.length);
            Writer.writeInt(frame, 0);
            Writer.writeInt(frame, userId);
            Writer.writeInt(frame, target);
            Writer.writeInt(frame, 0);
            frame.write(payload, 0, payload.length);
            try {
                out.write(frame.toByteArray());
                out.flush();
            } catch (IOException e) {
                // the reader thread sees the closed socket and removes the session
            }
        }
    }

    private synchronized void handle(Session from, int command, int target, byte[] payload) {
        Reader in = new Reader(payload);
        switch (command) {
            case REGISTER:
            case REGISTER_FORCE: {
                int userId = in.readInt();
                String userName = in.readString();
                int userType = in.readInt();
                Session older = users.get(userId);
                if (older != null && older != from) {
                    older.send(NOTIFICATION, 0, new Writer().putInt(KICKED).bytes());
                    leaveAll(older);
                }
                from.userId = userId;
                from.userName = userName;
                from.userType = userType;
                users.put(userId, from);
                from.send(REGISTER_REPLY, 0, new Writer().putInt(0).putInt(userId).putInt(DOMAIN_ID)
                        .putString(DOMAIN).putString(NODE).bytes());
                break;
            }
            case DOMAINS:
                from.send(DOMAINS, 0, new Writer().putInt(0).putInt(1).putInt(DOMAIN_ID).putString(DOMAIN).bytes());
                break;
            case HEARTBEAT:
                from.send(HEARTBEAT, 0, new byte[0]);
                break;
            case JOIN: {
                int groupId = in.readInt();
                List<Session> members = groups.get(groupId);
                if (members == null) {
                    members = new ArrayList<>();
                    groups.put(groupId, members);
                }
                if (!members.contains(from)) {
                    members.add(from);
                }
                Writer reply = new Writer().putInt(0).putInt(groupId).putInt(members.size()).putInt(DOMAIN_ID)
                        .putString(DOMAIN).putString(NODE);
                for (Session member : members) {
                    reply.putInt(member.userId).putInt(member.userType).putString(member.userName)
                            .putInt(DOMAIN_ID).putString(DOMAIN).putString(NODE);
                }
                from.send(JOIN_REPLY, groupId, reply.bytes());
                tellOthers(members, from, USER_JOINED, groupId);
                break;
            }
            case LEAVE: {
                int groupId = in.readInt();
                leave(from, groupId);
                from.send(LEAVE_REPLY, groupId, new Writer().putInt(0).putInt(groupId).putString(DOMAIN)
                        .putString(NODE).bytes());
                break;
            }
            case UNREGISTER:
                leaveAll(from);
                if (users.get(from.userId) == from) {
                    users.remove(from.userId);
                }
                from.send(UNREGISTER_REPLY, 0, new Writer().putInt(0).bytes());
                break;
            case GROUP_MESSAGE: {
                List<Session> members = groups.get(target);
                if (members != null && members.contains(from)) {
                    for (Session member : members) {
                        if (member != from) {
                            member.send(GROUP_MESSAGE, target, payload);
                        }
                    }
                }
                break;
            }
            default:
                // commands the classroom does not use (private messages, member list requests)
                break;
        }
    }

    /** Sends a joined or left event about the member to every other member of the group. */
    private void tellOthers(List<Session> members, Session about, int event, int groupId) {
        byte[] payload = new Writer().putInt(0).putInt(groupId).putInt(about.userId).putInt(about.userType)
                .putString(about.userName).putInt(DOMAIN_ID).putString(DOMAIN).putString(NODE).bytes();
        for (Session member : members) {
            if (member != about) {
                member.send(event, groupId, payload);
            }
        }
    }

    private void leave(Session session, int groupId) {
        List<Session> members = groups.get(groupId);
        if (members != null && members.remove(session)) {
            tellOthers(members, session, USER_LEFT, groupId);
        }
    }

    private synchronized void leaveAll(Session session) {
        for (Integer groupId : new ArrayList<>(groups.keySet())) {
            leave(session, groupId);
        }
    }

    /** Reads the payload fields in order. */
    private static class Reader {
        private final byte[] data;
        private int offset;

        Reader(byte[] data) {
            this.data = data;
        }

        int readInt() {
            int value = (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8)
                    | ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
            offset += 4;
            return value;
        }

        String readString() {
            int length = (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
            offset += 2;
            String value = new String(data, offset, Math.max(0, length - 1), StandardCharsets.UTF_8);
            offset += length;
            return value;
        }
    }

    /** Builds a payload. */
    private static class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        static void writeInt(ByteArrayOutputStream out, int value) {
            out.write(value);
            out.write(value >> 8);
            out.write(value >> 16);
            out.write(value >> 24);
        }

        Writer putInt(int value) {
            writeInt(out, value);
            return this;
        }

        Writer putString(String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            out.write(bytes.length + 1);
            out.write((bytes.length + 1) >> 8);
            out.write(bytes, 0, bytes.length);
            out.write(0);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
