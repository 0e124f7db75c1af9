// Stand-in for the voice server, on 127.0.0.1 with TCP and UDP at one port. TCP frames are
// [u16 type][u32 length][protobuf] with the Mumble messages. It admits a user with a token that
// the picker (GameServer) gave, keeps channels and their users, merges and broadcasts user
// states, relays text and voice to the users of the channel, and answers pings. In a broadcast
// room the admin makes members speakers and back, and removes the room.
package stubs;

import com.google.protobuf.nano.MessageNano;
import com.zalvovan.voicetalk.nano.Mumble;
import com.zalvovan.voicetalk.network.PacketDataStream;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VoiceServer {

    private static final int OPUS = 4;
    private static final int UDP_PING = 1;

    /** How long a picker's token admits its player. */
    public volatile long tokenLifetimeMillis = 60000;

    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Channel> channelsByRoom = new HashMap<>();
    private final Map<Integer, Channel> channels = new HashMap<>();
    private final Map<String, Ticket> tickets = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    /** The admin's session by the session whose authority it asked to change. */
    private final Map<Integer, Integer> authorityChanges = new HashMap<>();
    private int nextChannelId = 1;
    /** The session the next user gets. */
    public volatile int nextSession = 1;

    private static class Channel {
        final int id;
        int roomType;

        Channel(int id, int roomType) {
            this.id = id;
            this.roomType = roomType;
        }
    }

    private static class Ticket {
        final String player;
        final int channelId;
        final long issued = System.currentTimeMillis();

        Ticket(String player, int channelId) {
            this.player = player;
            this.channelId = channelId;
        }
    }

    private class User {
        final Socket socket;
        final DataOutputStream out;
        Mumble.UserState state;
        Channel channel;
        SocketAddress udpAddress;
        long lastSequence = -1;

        User(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void send(int type, byte[] payload) {
            synchronized (out) {
                try {
                    out.writeShort(type);
                    out.writeInt(payload.length);
                    out.write(payload);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void send(int type, MessageNano message) {
            send(type, MessageNano.toByteArray(message));
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    public VoiceServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        tcp = new ServerSocket(0, 50, loopback);
        udp = new DatagramSocket(new InetSocketAddress(loopback, tcp.getLocalPort()));
        start("voice-accept", this::acceptLoop);
        start("voice-udp", this::udpLoop);
    }

    public int getPort() {
        return tcp.getLocalPort();
    }

    public void close() {
        try {
            tcp.close();
        } catch (IOException ignored) {
            // already closed
        }
        udp.close();
        synchronized (this) {
            for (User user : users.values()) {
                user.close();
            }
        }
    }

    /**
     * The picker's part: the channel of the room (made with the asked room type when it is new)
     * and a token that admits the player to it.
     */
    public synchronized String[] pick(String gameCode, String roomTag, int roomType, String player) {
        Channel channel = channelsByRoom.get(gameCode + "/" + roomTag);
        if (channel == null) {
            channel = new Channel(nextChannelId++, roomType);
            channelsByRoom.put(gameCode + "/" + roomTag, channel);
            channels.put(channel.id, channel);
        }
        String token = UUID.randomUUID().toString();
        tickets.put(token, new Ticket(player, channel.id));
        return new String[] {String.valueOf(channel.id), token};
    }

    /** Drops the connection of the player, as a failing server would. */
    public void drop(String player) {
        List<User> dropped = new ArrayList<>();
        synchronized (this) {
            for (User user : users.values()) {
                if (player.equals(user.state.getName())) {
                    dropped.add(user);
                }
            }
        }
        for (User user : dropped) {
            user.close();
        }
    }

    /** Changes the type of a room, and tells its users. */
    public void setRoomType(String gameCode, String roomTag, int roomType) {
        Mumble.ChannelState state = new Mumble.ChannelState();
        List<User> members;
        synchronized (this) {
            Channel channel = channelsByRoom.get(gameCode + "/" + roomTag);
            channel.roomType = roomType;
            state.setChannelId(channel.id);
            state.setParent(0);
            state.setRoomType(roomType);
            members = usersIn(channel);
        }
        for (User member : members) {
            member.send(Mumble.ChannelStateMessage, state);
        }
    }

    private static void start(String name, Runnable loop) {
        Thread thread = new Thread(loop, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                User user = new User(socket);
                start("voice-user", () -> readLoop(user));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(User user) {
        try {
            DataInputStream in = new DataInputStream(user.socket.getInputStream());
            while (true) {
                int type = in.readUnsignedShort();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                receive(user, type, payload);
            }
        } catch (IOException e) {
            leave(user);
        }
    }

    private void receive(User user, int type, byte[] payload) throws IOException {
        switch (type) {
            case Mumble.AuthenticateMessage:
                authenticate(user, Mumble.Authenticate.parseFrom(payload));
                break;
            case Mumble.PingMessage:
                user.send(Mumble.PingMessage, payload);
                break;
            case Mumble.UserStateMessage:
                changeState(user, Mumble.UserState.parseFrom(payload));
                break;
            case Mumble.TextMessageMessage:
                relayText(user, Mumble.TextMessage.parseFrom(payload));
                break;
            case Mumble.MakeSpeakerMessage:
                changeAuthority(user, Mumble.MakeSpeaker.parseFrom(payload).session, false);
                break;
            case Mumble.MakeMuteMessage:
                changeAuthority(user, Mumble.MakeMute.parseFrom(payload).session, true);
                break;
            case Mumble.AcceptUserStateMessage:
                acceptAuthority(user, Mumble.AcceptUserState.parseFrom(payload));
                break;
            case Mumble.ChannelRemoveMessage:
                removeChannel(user, Mumble.ChannelRemove.parseFrom(payload).channelId);
                break;
            case Mumble.UDPTunnelMessage: {
                byte[] packet = Mumble.UDPTunnel.parseFrom(payload).packet;
                if (packet != null && packet.length > 5) {
                    voice(user, copy(packet, 5));
                }
                break;
            }
            default:
                break;
        }
    }

    private void authenticate(User user, Mumble.Authenticate authenticate) {
        List<User> others;
        synchronized (this) {
            Ticket ticket = tickets.remove(authenticate.getPassword());
            Channel channel = channels.get(authenticate.getChannelId());
            if (ticket == null || !ticket.player.equals(authenticate.getUsername())
                    || ticket.channelId != authenticate.getChannelId() || channel == null
                    || System.currentTimeMillis() - ticket.issued >= tokenLifetimeMillis) {
                reject(user, Mumble.Reject.WrongUserPW, "invalid token");
                return;
            }
            if (authenticate.getRoomType() != channel.roomType) {
                reject(user, Mumble.Reject.RoomTypeNotEqual, "room type is " + channel.roomType);
                return;
            }
            others = usersIn(channel);
            for (User other : others) {
                if (authenticate.getAdmin() && other.state.getAdmin()) {
                    reject(user, Mumble.Reject.AlreadyAdminExist, "the room has an admin");
                    return;
                }
            }
            Mumble.UserState state = new Mumble.UserState();
            state.setSession(nextSession++);
            state.setName(authenticate.getUsername());
            state.setComment(authenticate.getNickname());
            state.setChannelId(channel.id);
            state.setAdmin(authenticate.getAdmin());
            state.setMute(channel.roomType == Mumble.Broadcast && !authenticate.getAdmin());
            state.setSelfMute(false);
            state.setSelfDeaf(false);
            user.state = state;
            user.channel = channel;
            users.put(state.getSession(), user);

            // The key and both nonces are fresh random bytes that nothing here uses again, since
            // the UDP loop reads and sends packets unencrypted. A Mumble server instead encrypts
            // UDP voice with the CryptSetup key and nonces (OCB2-AES128).
            Mumble.CryptSetup crypt = new Mumble.CryptSetup();
            crypt.setKey(randomBytes());
            crypt.setClientNonce(randomBytes());
            crypt.setServerNonce(randomBytes());
            user.send(Mumble.CryptSetupMessage, crypt);
            Mumble.ChannelState channelState = new Mumble.ChannelState();
            channelState.setChannelId(channel.id);
            channelState.setParent(0);
            channelState.setRoomType(channel.roomType);
            user.send(Mumble.ChannelStateMessage, channelState);
            for (User other : others) {
                user.send(Mumble.UserStateMessage, other.state);
            }
            user.send(Mumble.UserStateMessage, state);
            Mumble.ServerSync sync = new Mumble.ServerSync();
            sync.setSession(state.getSession());
            sync.setPermissions(0);
            user.send(Mumble.ServerSyncMessage, sync);
        }
        for (User other : others) {
            other.send(Mumble.UserStateMessage, user.state);
        }
    }

    private void reject(User user, int type, String reason) {
        Mumble.Reject reject = new Mumble.Reject();
        reject.setType(type);
        reject.setReason(reason);
        user.send(Mumble.RejectMessage, reject);
        user.close();
    }

    /** Merges what a user changed of its own state and tells everyone in the channel. */
    private void changeState(User user, Mumble.UserState change) {
        if (user.state == null || (change.hasSession() && change.getSession() != user.state.getSession())) {
            return;
        }
        Mumble.UserState update = new Mumble.UserState();
        update.setSession(user.state.getSession());
        update.setActor(user.state.getSession());
        if (change.hasSelfMute()) {
            user.state.setSelfMute(change.getSelfMute());
            update.setSelfMute(change.getSelfMute());
        }
        if (change.hasSelfDeaf()) {
            user.state.setSelfDeaf(change.getSelfDeaf());
            update.setSelfDeaf(change.getSelfDeaf());
        }
        if (change.hasTalkState()) {
            user.state.setTalkState(change.getTalkState());
            update.setTalkState(change.getTalkState());
        }
        for (User member : members(user.channel)) {
            member.send(Mumble.UserStateMessage, update);
        }
    }

    /**
     * The admin of a broadcast room makes a member a speaker (mute false) or a speaker a member:
     * the target is asked with ChangeUserState, and answers with AcceptUserState.
     */
    private void changeAuthority(User admin, int session, boolean mute) {
        User target;
        synchronized (this) {
            target = users.get(session);
            int denied = 0;
            if (admin.state == null || !admin.state.getAdmin() || admin.channel.roomType != Mumble.Broadcast
                    || target == null || target.channel != admin.channel || target.state.getAdmin()) {
                denied = Mumble.PermissionDenied.Permission;
            } else if (!mute && !target.state.getMute()) {
                denied = Mumble.PermissionDenied.AlreadySpeaker;
            } else if (mute && target.state.getMute()) {
                denied = Mumble.PermissionDenied.NotSpeaker;
            }
            if (denied != 0) {
                Mumble.PermissionDenied permissionDenied = new Mumble.PermissionDenied();
                permissionDenied.setType(denied);
                admin.send(Mumble.PermissionDeniedMessage, permissionDenied);
                return;
            }
            authorityChanges.put(session, admin.state.getSession());
        }
        Mumble.ChangeUserState change = new Mumble.ChangeUserState();
        change.session = session;
        change.mute = mute;
        target.send(Mumble.ChangeUserStateMessage, change);
    }

    /** The target's answer: the new state goes to the room with the admin as actor, or a refusal to the admin. */
    private void acceptAuthority(User target, Mumble.AcceptUserState accept) {
        User admin;
        List<User> members;
        synchronized (this) {
            Integer adminSession = target.state == null ? null : authorityChanges.remove(target.state.getSession());
            admin = adminSession == null ? null : users.get(adminSession);
            if (admin == null) {
                return;
            }
            if (accept.acceptResult) {
                target.state.setMute(accept.mute);
            }
            members = usersIn(target.channel);
        }
        if (accept.acceptResult) {
            Mumble.UserState update = new Mumble.UserState();
            update.setSession(target.state.getSession());
            update.setActor(admin.state.getSession());
            update.setMute(accept.mute);
            for (User member : members) {
                member.send(Mumble.UserStateMessage, update);
            }
        } else {
            Mumble.ChangeFailUserState fail = new Mumble.ChangeFailUserState();
            fail.session = target.state.getSession();
            fail.mute = accept.mute;
            admin.send(Mumble.ChangeFailUserStateMessage, fail);
        }
    }

    /** The admin removes its room: the others are told, and the room's next user makes it anew. */
    private void removeChannel(User admin, int channelId) {
        List<User> others = new ArrayList<>();
        synchronized (this) {
            if (admin.state == null || !admin.state.getAdmin() || admin.channel.id != channelId) {
                return;
            }
            channelsByRoom.values().remove(admin.channel);
            for (User member : usersIn(admin.channel)) {
                if (member != admin) {
                    others.add(member);
                }
            }
        }
        Mumble.ChannelRemove remove = new Mumble.ChannelRemove();
        remove.channelId = channelId;
        for (User other : others) {
            other.send(Mumble.ChannelRemoveMessage, remove);
        }
    }

    private void relayText(User user, Mumble.TextMessage text) {
        if (user.state == null) {
            return;
        }
        text.setActor(user.state.getSession());
        for (User member : members(user.channel)) {
            if (member != user) {
                member.send(Mumble.TextMessageMessage, text);
            }
        }
    }

    /**
     * Relays a voice frame ([header][varint sequence][varint length][opus]) with the sender's
     * session put after the header, to the others in the channel who listen: by UDP once their
     * address is known, else tunnelled over TCP. A server-muted sender is not relayed, and a
     * frame that came both ways is relayed once.
     */
    private void voice(User user, byte[] frame) {
        if (user.state == null || ((frame[0] >> 5) & 7) != OPUS) {
            return;
        }
        long sequence = new PacketDataStream(copy(frame, 1)).getVarint();
        List<User> listeners = new ArrayList<>();
        synchronized (this) {
            if (user.state.getMute() || sequence <= user.lastSequence) {
                return;
            }
            user.lastSequence = sequence;
            for (User member : usersIn(user.channel)) {
                if (member != user && !member.state.getSelfDeaf()) {
                    listeners.add(member);
                }
            }
        }
        PacketDataStream session = new PacketDataStream(10);
        session.addVarint(user.state.getSession());
        session.flip();
        byte[] sessionBytes = session.getRemainBytes();
        ByteArrayOutputStream relayed = new ByteArrayOutputStream();
        relayed.write(0);
        relayed.write(frame[0]);
        relayed.write(sessionBytes, 0, sessionBytes.length);
        relayed.write(frame, 1, frame.length - 1);
        byte[] udpPacket = relayed.toByteArray();
        for (User listener : listeners) {
            SocketAddress address = listener.udpAddress;
            if (address != null) {
                sendUDP(udpPacket, address);
            } else {
                listener.send(Mumble.UDPTunnelMessage, copy(udpPacket, 1));
            }
        }
    }

    /**
     * UDP packets are [4-byte session][counter][header][body]: a ping is answered with
     * [counter][header][body], voice is relayed.
     */
    private void udpLoop() {
        byte[] buffer = new byte[2048];
        while (!udp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udp.receive(packet);
            } catch (IOException e) {
                return;
            }
            if (packet.getLength() < 6) {
                continue;
            }
            byte[] data = new byte[packet.getLength()];
            System.arraycopy(buffer, 0, data, 0, data.length);
            int session = ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
            User user;
            synchronized (this) {
                user = users.get(session);
            }
            if (user == null) {
                continue;
            }
            user.udpAddress = packet.getSocketAddress();
            if (((data[5] >> 5) & 7) == UDP_PING) {
                sendUDP(copy(data, 4), packet.getSocketAddress());
            } else {
                voice(user, copy(data, 5));
            }
        }
    }

    private void sendUDP(byte[] data, SocketAddress address) {
        try {
            udp.send(new DatagramPacket(data, data.length, address));
        } catch (IOException ignored) {
            // the listener's address is gone
        }
    }

    /** A user that goes is removed and the others in its channel are told. */
    private void leave(User user) {
        user.close();
        List<User> others;
        synchronized (this) {
            if (user.state == null || users.remove(user.state.getSession()) == null) {
                return;
            }
            others = usersIn(user.channel);
        }
        Mumble.UserRemove remove = new Mumble.UserRemove();
        remove.session = user.state.getSession();
        for (User other : others) {
            other.send(Mumble.UserRemoveMessage, remove);
        }
    }

    private synchronized List<User> members(Channel channel) {
        return usersIn(channel);
    }

    private List<User> usersIn(Channel channel) {
        List<User> members = new ArrayList<>();
        for (User user : users.values()) {
            if (user.channel == channel) {
                members.add(user);
            }
        }
        return members;
    }

    private byte[] randomBytes() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] copy(byte[] data, int from) {
        byte[] copy = new byte[data.length - from];
        System.arraycopy(data, from, copy, 0, copy.length);
        return copy;
    }
}
