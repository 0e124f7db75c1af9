package com.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvovan.core.SessionImpl;
import com.zalvovan.example.Host;
import com.zalvovan.unity.NMGVoiceTalkSettingUnity;
import com.zalvovan.unity.NMGVoiceTalkUnity;
import com.zalvovan.voicetalk.network.PacketDataStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import stubs.GameServer;

/**
 * What the voice room tests share: a game server, a session, the listener and a profile, and the
 * messages Unity received.
 */
abstract class VoiceRoomTest {

    static final String ROOM = "{\"RoomTag\":\"room1\",\"GameCode\":\"GAME\",\"RoomType\":0}";

    GameServer server;
    String me;

    @Before
    public void setUp() throws Exception {
        server = new GameServer("GAME");
        Host.createSession(Host.start("GAME", server.getUrl()));
        me = SessionImpl.getInstance().getPlayerID();
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_initializeSetting();
        NMGVoiceTalkUnity.nmg_voicetalk_setVoiceTalkListener(7);
        assertTrue(NMGVoiceTalkUnity.nmg_voicetalk_setVoiceTalkProfile("{\"PlayerID\":\"" + me + "\",\"Nickname\":\"Ann\"}"));
    }

    @After
    public void tearDown() {
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_initializeSetting();
        NMGVoiceTalkUnity.nmg_voicetalk_leave();
        server.stop();
    }

    /** Joins the free room with another user in it; the messages of the join are cleared. */
    RawVoiceClient joinWithAnother() throws Exception {
        RawVoiceClient other = new RawVoiceClient(server, "device-B", "room1", 0, false);
        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        assertEquals(0, code(awaitEvent("onJoined", 1)));
        awaitEvent("onChangedMyProfile", 1);
        Host.messages.clear();
        return other;
    }

    /** The messages to Unity of one voice talk event. */
    static List<JSONObject> events(String responseType) {
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject message : Host.messages) {
            if (responseType.equals(message.optString("ResponseType"))) {
                events.add(message);
            }
        }
        return events;
    }

    static JSONObject awaitEvent(String responseType, int count) {
        Host.waitFor(() -> events(responseType).size() >= count);
        return events(responseType).get(count - 1);
    }

    static int code(JSONObject message) throws JSONException {
        return message.getJSONObject("result").getInt("code");
    }

    static List<Integer> states() {
        List<Integer> states = new ArrayList<>();
        for (JSONObject message : events("onChangedState")) {
            states.add(message.optInt("State"));
        }
        return states;
    }

    static JSONObject profile(JSONObject message) {
        return message.optJSONObject("VoiceTalkProfile");
    }

    /** The talk states that onChangedProfile reported for the player. */
    static List<Integer> talkStates(String playerID) {
        List<Integer> talkStates = new ArrayList<>();
        for (JSONObject message : events("onChangedProfile")) {
            if (profile(message).optString("PlayerID").equals(playerID)) {
                talkStates.add(profile(message).optInt("TalkState"));
            }
        }
        return talkStates;
    }

    /** A voice frame: [Opus header][varint sequence][varint length, last frame][opus]. */
    static byte[] frame(long sequence, boolean last, byte[] opus) {
        PacketDataStream stream = new PacketDataStream(16 + opus.length);
        stream.append(0x80);
        stream.addVarint(sequence);
        stream.addVarint(opus.length | (last ? 0x2000 : 0));
        for (byte b : opus) {
            stream.append(b);
        }
        stream.flip();
        return stream.getRemainBytes();
    }

    /** A whole utterance in one frame, of one Opus frame with no data (decoded as silence). */
    static byte[] shortWord(long sequence) {
        return frame(sequence, true, new byte[] {(byte) 0xF8});
    }

    static void quiet() {
        long end = System.currentTimeMillis() + 500;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }
}
