/*
 * Runs the voice-talk Unity bridge end to end against the stub game server, with a RawVoiceClient
 * as a second user in a free room. Each test calls the bridge's static methods and then checks the
 * callbacks they raise, using the event helpers inherited from VoiceRoomTest. Effects that arrive
 * on other threads are awaited with Host.waitFor or settled with quiet(). The RecordingAudioTrack
 * shadow counts the non-zero samples played, so the voice test can show that relayed frames were
 * decoded and heard. Clearing Host.messages restarts the event counts, which is why later awaits
 * ask again for the first event of a name.
 */
package com.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvovan.example.Host;
import com.zalvovan.unity.NMGVoiceTalkSettingUnity;
import com.zalvovan.unity.NMGVoiceTalkUnity;
import com.zalvovan.voicetalk.nano.Mumble;
import com.zalvovan.voicetalk.network.PacketDataStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAudioTrack.class)
public class FreeRoomTest extends VoiceRoomTest {

    @Test
    public void joinGetAndLeaveAFreeRoom() throws Exception {
        // The other user joins room1 first, so the room already has one member when this client
        // joins. It joins as a free room (type 0) and not as an admin.
        RawVoiceClient other = new RawVoiceClient(server, "device-B", "room1", 0, false);

        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        assertEquals(0, code(awaitEvent("onJoined", 1)));
        assertEquals(List.of(1), states());
        // onReceivedJoined is raised for each member: first the one already present, then this
        // client. That fixes the expected order as the other user, then me.
        List<String> joined = new ArrayList<>();
        for (JSONObject message : events("onReceivedJoined")) {
            joined.add(message.getJSONObject("VoiceTalkProfile").getString("PlayerID"));
        }
        assertEquals(List.of(other.playerID, me), joined);

        assertEquals("room1", new JSONObject(NMGVoiceTalkUnity.nmg_voicetalk_getJoinedVoiceTalkRoom()).getString("RoomTag"));
        // Both members are listed: the other user and this client.
        assertEquals(2, NMGVoiceTalkUnity.nmg_voicetalk_getJoinedVoiceTalkProfileList().length);

        // Joining while already joined is refused, and the second onJoined carries 65538 instead
        // of 0.
        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        JSONObject again = awaitEvent("onJoined", 2);
        assertEquals(65538, code(again));

        // Closing the other user's socket is enough for the server to drop it, and this client
        // reports the departure through onReceivedLeaved with that user's player ID.
        other.close();
        JSONObject left = awaitEvent("onReceivedLeaved", 1);
        assertEquals(other.playerID, left.getJSONObject("VoiceTalkProfile").getString("PlayerID"));

        NMGVoiceTalkUnity.nmg_voicetalk_leave();
        assertEquals(0, code(awaitEvent("onLeaved", 1)));
        // Leaving adds state 0 after the 1 from joining, and afterwards no joined room is
        // reported.
        assertEquals(List.of(1, 0), states());
        assertNull(NMGVoiceTalkUnity.nmg_voicetalk_getJoinedVoiceTalkRoom());
        // A second leave with no room joined fails with 65538.
        NMGVoiceTalkUnity.nmg_voicetalk_leave();
        assertEquals(65538, code(awaitEvent("onLeaved", 2)));

        // A join whose RoomTag is empty is refused with 196610.
        NMGVoiceTalkUnity.nmg_voicetalk_join("{\"RoomTag\":\"\",\"GameCode\":\"GAME\",\"RoomType\":0}");
        assertEquals(196610, code(awaitEvent("onJoined", 3)));
    }

    @Test
    public void speakAndListenGoRoundTheRoom() throws Exception {
        RawVoiceClient other = joinWithAnother();
        // This is the session number the other user sees for this client, taken from the last
        // UserState naming this player. It identifies this client in the states checked below.
        int mySession = other.sessionOf(me);

        NMGVoiceTalkUnity.nmg_voicetalk_setSpeak(true);
        JSONObject speaking = profile(awaitEvent("onChangedMyProfile", 1));
        assertTrue(speaking.getBoolean("Speak"));
        // Waits until the latest UserState the other user holds for this session has selfMute
        // present and false, which means the server relayed the unmute. The loop keeps only the
        // last matching state, so earlier muted states do not count.
        Host.waitFor(() -> {
            Mumble.UserState last = null;
            for (Mumble.UserState state : other.states()) {
                last = state.getSession() == mySession ? state : last;
            }
            return last.hasSelfMute() && !last.getSelfMute();
        });

        // The other user sends a UserState without a session, muting and deafening itself. This
        // client sees the change as Listen false on that user's profile.
        Mumble.UserState deaf = new Mumble.UserState();
        deaf.setSelfMute(true);
        deaf.setSelfDeaf(true);
        other.send(Mumble.UserStateMessage, deaf);
        JSONObject otherProfile = profile(awaitEvent("onChangedProfile", 1));
        assertEquals(other.playerID, otherProfile.getString("PlayerID"));
        assertFalse(otherProfile.getBoolean("Listen"));

        // Turning listening off also turns speaking off, as the profile's Speak false shows.
        NMGVoiceTalkUnity.nmg_voicetalk_setListen(false);
        JSONObject notListening = profile(awaitEvent("onChangedMyProfile", 2));
        assertFalse(notListening.getBoolean("Listen"));
        assertFalse(notListening.getBoolean("Speak"));
        // Clearing the recorded messages makes talkStates and the following awaits count only
        // events from here on.
        Host.messages.clear();
        other.sendVoice(shortWord(1));
        quiet();
        // While this client is not listening, the other user's voice raises no talk state for
        // them.
        assertEquals(List.of(), talkStates(other.playerID));

        // With listening back on, a short word from the other user yields talk state 1 and then 0.
        NMGVoiceTalkUnity.nmg_voicetalk_setListen(true);
        assertTrue(profile(awaitEvent("onChangedMyProfile", 1)).getBoolean("Listen"));
        other.sendVoice(shortWord(2));
        Host.waitFor(() -> talkStates(other.playerID).size() >= 2);
        assertEquals(List.of(1, 0), talkStates(other.playerID));
    }

    @Test
    public void voiceIsEncodedSentHeardAndPlayed() throws Exception {
        RawVoiceClient other = joinWithAnother();
        NMGVoiceTalkUnity.nmg_voicetalk_setSpeak(true);
        awaitEvent("onChangedMyProfile", 1);
        // Speaking is on but the microphone has heard nothing yet, so nothing has been tunnelled
        // to the other user.
        quiet();
        assertEquals(0, other.received[Mumble.UDPTunnelMessage].size());

        // The three profile changes are the one from setSpeak, then TalkState 1 while the tone is
        // sent, then TalkState 0 when it stops.
        Host.speak(Host.tone(300));
        Host.waitFor(() -> events("onChangedMyProfile").size() >= 3);
        assertEquals(1, profile(events("onChangedMyProfile").get(1)).getInt("TalkState"));
        assertEquals(0, profile(events("onChangedMyProfile").get(2)).getInt("TalkState"));

        // sent is the other user's live CopyOnWriteArrayList, so the waits below see frames as
        // they arrive.
        List<byte[]> sent = other.received[Mumble.UDPTunnelMessage];
        // Waits until the newest relayed frame has bit 0x2000 of its length field set, which this
        // test treats as the last frame. The frame count taken afterwards must then stay the same
        // through quiet().
        Host.waitFor(() -> {
            byte[] lastFrame = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            return lastFrame != null && (readFrame(new PacketDataStream(lastFrame))[2] & 0x2000) != 0;
        });
        int frames = sent.size();
        // There must be at least 20 frames, and the first must carry this client's session as the
        // other user knows it.
        assertTrue("frames: " + frames, frames >= 20);
        assertEquals(other.sessionOf(me), readFrame(new PacketDataStream(sent.get(0)))[0]);
        quiet();
        assertEquals(frames, sent.size());

        // This baseline of non-zero samples played so far means only samples from the echoed
        // frames count.
        long before = RecordingAudioTrack.soundSamples.get();
        long sequence = 0;
        // Each relayed frame is sent back from the other user. The low 13 bits (0x1fff) of the
        // length field give the Opus byte count, and bit 0x2000 gives the end flag. For example, a
        // field of 0x2050 becomes an 80-byte final frame. Sequence numbers for this stream start
        // again at 0.
        for (byte[] relayed : sent) {
            PacketDataStream stream = new PacketDataStream(relayed);
            long length = readFrame(stream)[2];
            byte[] opus = new byte[(int) (length & 0x1fff)];
            System.arraycopy(stream.getRemainBytes(), 0, opus, 0, opus.length);
            other.sendVoice(frame(sequence++, (length & 0x2000) != 0, opus));
        }
        // More than 5000 new non-zero samples at the AudioTrack show that the frames were decoded
        // and played. The other user's talk state then goes 1 and back to 0.
        Host.waitFor(() -> RecordingAudioTrack.soundSamples.get() - before > 5000);
        Host.waitFor(() -> talkStates(other.playerID).size() >= 2);
        assertEquals(List.of(1, 0), talkStates(other.playerID));
    }

    /** Reads a relayed frame up to its Opus data: its session, sequence and length fields. */
    static long[] readFrame(PacketDataStream stream) {
        // next() moves past the frame's leading header byte. The three varints that follow are
        // returned at indexes 0 to 2, leaving the stream at the Opus bytes, which callers take
        // with getRemainBytes.
        stream.next();
        return new long[] {stream.getVarint(), stream.getVarint(), stream.getVarint()};
    }

    @Test
    public void aLocallyMutedUserIsNotHeard() throws Exception {
        // Sets the stub server's next session number to 300 before either user joins.
        server.voice.nextSession = 300;
        RawVoiceClient other = joinWithAnother();
        // Local mute takes a profile JSON that holds only the PlayerID.
        String otherJSON = "{\"PlayerID\":\"" + other.playerID + "\"}";

        // Muting is local: the muted list returns that one profile, and the other user's voice
        // then raises no talk state.
        NMGVoiceTalkUnity.nmg_voicetalk_setLocalMute(otherJSON, true);
        String[] muted = NMGVoiceTalkUnity.nmg_voicetalk_getLocalMutedList();
        assertEquals(1, muted.length);
        assertEquals(other.playerID, new JSONObject(muted[0]).getString("PlayerID"));
        other.sendVoice(shortWord(1));
        quiet();
        assertEquals(List.of(), talkStates(other.playerID));

        // Unmuting empties the list, and the next word is heard again.
        NMGVoiceTalkUnity.nmg_voicetalk_setLocalMute(otherJSON, false);
        assertEquals(0, NMGVoiceTalkUnity.nmg_voicetalk_getLocalMutedList().length);
        other.sendVoice(shortWord(2));
        Host.waitFor(() -> talkStates(other.playerID).size() >= 2);
    }

    @Test
    public void aDroppedConnectionDisconnectsOrReconnectsAsSet() throws Exception {
        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        assertEquals(0, code(awaitEvent("onJoined", 1)));
        // With auto-reconnect off, a server-side drop ends in onLeaved with code 0, and the state
        // moves from 1 to 2 without a rejoin.
        server.voice.drop(me);
        assertEquals(0, code(awaitEvent("onLeaved", 1)));
        Host.waitFor(() -> events("onChangedState").size() >= 2);
        assertEquals(List.of(1, 2), states());

        // Auto-reconnect is turned on with a delay of 5 before joining, so the next drop is
        // followed by a rejoin.
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setAutoReconnect(true);
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setAutoReconnectDelay(5);
        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        assertEquals(0, code(awaitEvent("onJoined", 2)));
        NMGVoiceTalkUnity.nmg_voicetalk_setSpeak(true);
        // Waits for Speak true in the latest profile change, so speaking is already on when the
        // drop happens.
        Host.waitFor(() -> {
            List<JSONObject> mine = events("onChangedMyProfile");
            return !mine.isEmpty() && profile(mine.get(mine.size() - 1)).optBoolean("Speak");
        });
        Host.messages.clear();

        server.voice.drop(me);
        // After the drop the client rejoins by itself: onJoined gives 0, the state goes 3 then 1,
        // and speaking is on again.
        assertEquals(0, code(awaitEvent("onJoined", 1)));
        assertEquals(List.of(3, 1), states());
        assertTrue(profile(awaitEvent("onChangedMyProfile", 1)).getBoolean("Speak"));
    }

    @Test
    public void goingToTheBackgroundLeavesTheRoom() throws Exception {
        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        assertEquals(0, code(awaitEvent("onJoined", 1)));
        // Pausing and stopping the activity leaves the room, raising onLeaved and state 0.
        Host.activity.pause().stop();
        assertEquals(0, code(awaitEvent("onLeaved", 1)));
        assertEquals(List.of(1, 0), states());
        // The activity is brought back to the foreground before the test ends.
        Host.activity.restart().resume();
    }

    @Test
    public void refusedJoinsAreReported() throws Exception {
        // A token lifetime of 0 makes the join fail with 65538 and the message "invalid token".
        // The lifetime is set back to 60000 afterwards.
        server.voice.tokenLifetimeMillis = 0;
        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        JSONObject rejected = awaitEvent("onJoined", 1);
        assertEquals(65538, code(rejected));
        assertEquals("invalid token", rejected.getJSONObject("result").getString("message"));
        server.voice.tokenLifetimeMillis = 60000;

        server.voiceHost = "127.0.0.2";
        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        assertEquals(65539, code(awaitEvent("onJoined", 2)));
        server.voiceHost = "127.0.0.1";
        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        assertEquals(0, code(awaitEvent("onJoined", 3)));
        NMGVoiceTalkUnity.nmg_voicetalk_leave();

        // Binding port 0 yields a free port, and closing the socket at once leaves nothing
        // listening on it.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A session created against a base URL where nothing answers makes the join fail with
        // 65538 and a message beginning "voicetalkPickerUrl is null".
        Host.createSession(Host.start("GAME", "http://127.0.0.1:" + closedPort));
        NMGVoiceTalkUnity.nmg_voicetalk_join(ROOM);
        JSONObject noSession = awaitEvent("onJoined", 1);
        assertEquals(65538, code(noSession));
        assertTrue(noSession.toString(), noSession.getJSONObject("result").getString("message").startsWith("voicetalkPickerUrl is null"));
    }
}
