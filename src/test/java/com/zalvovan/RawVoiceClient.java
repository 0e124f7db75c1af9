/*
 * Talks to the stub server over plain HTTP and a raw TCP socket. The constructor gets a player and
 * a room channel over HTTP, connects to the returned address and authenticates with the returned
 * token. A daemon reader thread files each incoming payload under its message type and records the
 * session from ServerSync. The constructor returns only once that session is known. Tests then use
 * send, sendVoice and answerChange to act, and states and sessionOf to read what the server
 * relayed.
 */
package com.zalvovan;

import com.google.protobuf.nano.MessageNano;
import com.zalvovan.example.Host;
import com.zalvovan.voicetalk.nano.Mumble;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.GameServer;

/**
 * A second user in the tests: signs in as a guest, asks the picker for the room and speaks the
 * voice protocol over TCP, keeping every message it receives. It is made once it has joined.
 */
class RawVoiceClient {

    /**
     * This is the player ID from the guest sign-in. It is also the username sent when
     * authenticating, so user states name this client by it.
     */
    final String playerID;
    /**
     * Holds one list of payloads per message-type index, so only types 0 to 31 fit.
     * CopyOnWriteArrayList lets the reader thread append while test threads iterate.
     */
    final List<byte[]>[] received;
    /**
     * Set by the reader thread from ServerSync and read by other threads, hence volatile. It stays
     * 0 until synced.
     */
    volatile int session;
    /**
     * Counts the ChangeUserState messages answered so far, which is also the index of the next one
     * answerChange handles.
     */
    private int answered;
    private final Socket socket;
    private final DataOutputStream out;

    @SuppressWarnings("unchecked")
    RawVoiceClient(GameServer server, String deviceKey, String roomTag, int roomType, boolean admin) throws Exception {
        // POSTs a JSON body. The resultData carries playerId and gameToken.
        JSONObject signIn = request(server.getUrl() + "/session/guest", null,
                new JSONObject().put("gameCode", "GAME").put("deviceKey", deviceKey)).getJSONObject("resultData");
        playerID = signIn.getString("playerId");
        // A GET sent with the game token. roomType 0 asks for FREE, and any other value asks for
        // BROADCAST. The answer gives the server address, port, channelId and join token.
        JSONObject channel = request(server.getUrl() + "/voice/GAME/channel?pid=" + playerID + "&roomTag=" + roomTag
                + "&roomType=" + (roomType == 0 ? "FREE" : "BROADCAST"), signIn.getString("gameToken"), null).getJSONObject("resultData");

        received = new List[32];
        for (int i = 0; i < received.length; i++) {
            received[i] = new CopyOnWriteArrayList<>();
        }
        socket = new Socket(channel.getString("serverIp"), channel.getInt("serverPort"));
        out = new DataOutputStream(socket.getOutputStream());
        // The reader starts before Authenticate is sent, so the session is picked up as soon as
        // the server answers. As a daemon thread, it does not keep the JVM alive.
        Thread reader = new Thread(this::read);
        reader.setDaemon(true);
        reader.start();

        Mumble.Authenticate authenticate = new Mumble.Authenticate();
        authenticate.setUsername(playerID);
        authenticate.setPassword(channel.getString("token"));
        authenticate.setGameCode("GAME");
        authenticate.setChannelId(channel.getInt("channelId"));
        authenticate.setNickname("Raw " + playerID);
        authenticate.setAdmin(admin);
        authenticate.setRoomType(roomType);
        send(Mumble.AuthenticateMessage, authenticate);
        // Blocks until the reader has seen ServerSync, so a constructed client is already in its
        // room.
        Host.waitFor(() -> session != 0);
    }

    private static JSONObject request(String url, String gameToken, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (gameToken != null) {
            connection.setRequestProperty("gameToken", gameToken);
        }
        // A non-null body turns the request into a POST through setDoOutput; without one, it is a
        // GET.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream stream = connection.getOutputStream()) {
                stream.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    private void read() {
        // Runs until reading fails, for example after close(). The IOException that follows ends
        // the thread quietly.
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                // Each message is a 2-byte unsigned type, a 4-byte length and that many payload
                // bytes.
                int type = in.readUnsignedShort();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                // After its session is taken, a ServerSync payload is also stored like any other
                // message.
                if (type == Mumble.ServerSyncMessage) {
                    session = Mumble.ServerSync.parseFrom(payload).getSession();
                }
                received[type].add(payload);
            }
        } catch (IOException e) {
            // closed
        }
    }

    /**
     * Synchronized so that messages sent from different threads are written whole and never
     * interleave. The layout matches what read() expects.
     */
    synchronized void send(int type, MessageNano message) throws IOException {
        byte[] payload = MessageNano.toByteArray(message);
        out.writeShort(type);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    /** Sends a voice frame ([header][varint sequence][varint length][opus]) tunnelled over TCP. */
    void sendVoice(byte[] frame) throws IOException {
        Mumble.UDPTunnel tunnel = new Mumble.UDPTunnel();
        // The tunnel packet is this client's session as a 4-byte big-endian int, then one zero
        // byte, then the frame. A 10-byte frame gives a 15-byte packet.
        tunnel.packet = ByteBuffer.allocate(5 + frame.length).putInt(session).put((byte) 0).put(frame).array();
        send(Mumble.UDPTunnelMessage, tunnel);
    }

    /** Answers the next ChangeUserState, accepting the change or not. */
    void answerChange(boolean accept) throws IOException {
        // Because of the post-increment, the first call answers message 0 and the next one answers
        // message 1, each first waiting until that message has arrived.
        int next = answered++;
        Host.waitFor(() -> received[Mumble.ChangeUserStateMessage].size() > next);
        Mumble.ChangeUserState change = Mumble.ChangeUserState.parseFrom(received[Mumble.ChangeUserStateMessage].get(next));
        Mumble.AcceptUserState answer = new Mumble.AcceptUserState();
        // The answer carries this client's session, echoes the requested mute and gives accept as
        // the result.
        answer.session = session;
        answer.mute = change.mute;
        answer.acceptResult = accept;
        send(Mumble.AcceptUserStateMessage, answer);
    }

    /** The session of the player, from the user states received. */
    int sessionOf(String player) {
        // Keeps the session of the last state whose name matches, so a later state wins. It
        // returns 0 when no state names the player.
        int found = 0;
        for (Mumble.UserState state : states()) {
            found = player.equals(state.getName()) ? state.getSession() : found;
        }
        return found;
    }

    /** The user states received, in order. */
    List<Mumble.UserState> states() {
        List<Mumble.UserState> states = new ArrayList<>();
        for (byte[] payload : received[Mumble.UserStateMessage]) {
            try {
                states.add(Mumble.UserState.parseFrom(payload));
            } catch (IOException e) {
                // A payload that does not parse fails the test.
                throw new AssertionError(e);
            }
        }
        return states;
    }

    void close() throws IOException {
        socket.close();
    }
}
