/*
 * Checks speech to text in push-to-talk mode. Text spoken while the key is held is sent to the
 * other user in the room as a text message, with prohibited words masked. Text messages from
 * others reach Unity as onReceivedSpeechToText. The microphone is fed samples whose values are
 * character codes, so the expected text can be written directly. The static helpers here are also
 * used by NoSpeechKeyTest.
 */
package com.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvovan.example.Host;
import com.zalvovan.unity.NMGGoogleSpeechSettingUnity;
import com.zalvovan.unity.NMGVoiceTalkSettingUnity;
import com.zalvovan.unity.NMGVoiceTalkUnity;
import com.zalvovan.voicetalk.nano.Mumble;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAudioTrack.class)
public class SpeechToTextTest extends VoiceRoomTest {

    /** Text as the samples that the speech stand-in reads back as characters. */
    static short[] said(String text) {
        short[] samples = new short[text.length()];
        for (int i = 0; i < samples.length; i++) {
            // Each character becomes one sample holding its char code, so "hi" gives {104, 105}.
            samples[i] = (short) text.charAt(i);
        }
        return samples;
    }

    /** Holds push-to-talk while the microphone hears the text, then lets go. */
    static void pushToTalk(String text) {
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_pushToTalk(true);
        Host.speak(said(text));
        // quiet() lets the spoken samples be handled before the key is released.
        quiet();
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_pushToTalk(false);
    }

    static List<String> texts(RawVoiceClient client) throws Exception {
        List<String> texts = new ArrayList<>();
        for (byte[] payload : client.received[Mumble.TextMessageMessage]) {
            texts.add(Mumble.TextMessage.parseFrom(payload).message);
        }
        return texts;
    }

    /** Push-to-talk with speech to text on and the key, joined with another user, speaking. */
    RawVoiceClient speakWithPushToTalk() throws Exception {
        // Transmit mode 1 with speech to text on and the stub server's speech key, joined with
        // another user.
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setTransmitMode(1);
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToText(true);
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setGoogleSpeechAuth(server.speechKey);
        RawVoiceClient other = joinWithAnother();
        NMGVoiceTalkUnity.nmg_voicetalk_setSpeak(true);
        // The first profile change after setSpeak confirms that speaking is on before any text is
        // spoken.
        awaitEvent("onChangedMyProfile", 1);
        return other;
    }

    @Test
    public void pushToTalkSpeechReachesTheRoomWithProhibitedWordsMasked() throws Exception {
        RawVoiceClient other = speakWithPushToTalk();
        pushToTalk("hello idiot");
        JSONObject done = awaitEvent("onActionResult", 1);
        assertEquals(0, code(done));
        // Code 0 with ActionType 1 reports that the speech was sent.
        assertEquals(1, done.getInt("ActionType"));
        Host.waitFor(() -> !other.received[Mumble.TextMessageMessage].isEmpty());
        // The prohibited word is replaced with one asterisk per letter, so "idiot" becomes
        // "*****".
        assertEquals(List.of("hello *****"), texts(other));
        Mumble.TextMessage text = Mumble.TextMessage.parseFrom(other.received[Mumble.TextMessageMessage].get(0));
        // The message's actor is this client's session as the other user knows it.
        assertEquals(other.sessionOf(me), text.getActor());
    }

    @Test
    public void heldLongerThanTheSpeechTimeSendsAChunkEachPeriod() throws Exception {
        // A speech time of 1 makes each period of holding send its own chunk. Two utterances under
        // one press therefore arrive as two messages.
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToTextTime(1);
        RawVoiceClient other = speakWithPushToTalk();
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_pushToTalk(true);
        Host.speak(said("first"));
        Host.waitFor(() -> other.received[Mumble.TextMessageMessage].size() == 1);
        Host.speak(said("second"));
        Host.waitFor(() -> other.received[Mumble.TextMessageMessage].size() == 2);
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_pushToTalk(false);
        assertEquals(List.of("first", "second"), texts(other));
        // Settings carry over between tests in the same JVM, so the period is put back to 10.
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToTextTime(10);
    }

    @Test
    public void aTextMessageFromAnotherUserReachesUnity() throws Exception {
        // A text message from the other user arrives as onReceivedSpeechToText with the text and
        // the sender's profile.
        RawVoiceClient other = joinWithAnother();
        Mumble.TextMessage text = new Mumble.TextMessage();
        text.message = "hi there";
        other.send(Mumble.TextMessageMessage, text);
        JSONObject received = awaitEvent("onReceivedSpeechToText", 1);
        assertEquals("hi there", received.getString("Text"));
        assertEquals(other.playerID, profile(received).getString("PlayerID"));
    }

    @Test
    public void nothingIsSentWithSpeechToTextOffOrByAMember() throws Exception {
        RawVoiceClient other = speakWithPushToTalk();
        // Speech to text is turned off after setup, so push-to-talk raises no onActionResult and
        // sends no text.
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToText(false);
        pushToTalk("hello");
        quiet();
        assertEquals(List.of(), events("onActionResult"));
        assertEquals(0, other.received[Mumble.TextMessageMessage].size());
        NMGVoiceTalkUnity.nmg_voicetalk_leave();

        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToText(true);
        // Next comes a broadcast room: the other user joins "stage" as admin (type 1) and this
        // client joins as a member. Even with speech to text on, a member's speech is not sent.
        RawVoiceClient admin = new RawVoiceClient(server, "device-C", "stage", 1, true);
        NMGVoiceTalkUnity.nmg_voicetalk_joinBroadcastRoom("{\"RoomTag\":\"stage\",\"GameCode\":\"GAME\"}");
        assertEquals(0, code(awaitEvent("onJoined", 1)));
        pushToTalk("hello");
        quiet();
        assertEquals(List.of(), events("onActionResult"));
        assertEquals(0, admin.received[Mumble.TextMessageMessage].size());
    }

    @Test
    public void aFailingSpeechServiceIsReported() throws Exception {
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setTransmitMode(1);
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToText(true);
        // The speech service rejects this key, so the result is 65538 with ActionType 1 and the
        // service's "API key not valid" message.
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setGoogleSpeechAuth("wrong-key");
        joinWithAnother();
        NMGVoiceTalkUnity.nmg_voicetalk_setSpeak(true);
        awaitEvent("onChangedMyProfile", 1);
        pushToTalk("hello");
        JSONObject failed = awaitEvent("onActionResult", 1);
        assertEquals(65538, code(failed));
        assertEquals(1, failed.getInt("ActionType"));
        assertTrue(failed.toString(), failed.getJSONObject("result").getString("message").contains("API key not valid"));
    }
}
