/*
 * Checks that push-to-talk with speech to text on sends nothing when no speech key has been set.
 * Speaking raises no onActionResult, and the other user in the room receives no text message. It
 * reuses SpeechToTextTest.pushToTalk and the room helpers of VoiceRoomTest.
 */
package com.zalvovan;

import static org.junit.Assert.assertEquals;

import com.zalvovan.unity.NMGGoogleSpeechSettingUnity;
import com.zalvovan.unity.NMGVoiceTalkSettingUnity;
import com.zalvovan.unity.NMGVoiceTalkUnity;
import com.zalvovan.voicetalk.nano.Mumble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** In a JVM of its own (the build forks one per test class), where no speech key was ever set. */
@RunWith(RobolectricTestRunner.class)
public class NoSpeechKeyTest extends VoiceRoomTest {

    @Test
    public void withoutASpeechKeyNothingIsSent() throws Exception {
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setTransmitMode(1);
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToText(true);
        RawVoiceClient other = joinWithAnother();
        NMGVoiceTalkUnity.nmg_voicetalk_setSpeak(true);
        awaitEvent("onChangedMyProfile", 1);
        SpeechToTextTest.pushToTalk("hello");
        quiet();
        assertEquals(List.of(), events("onActionResult"));
        assertEquals(0, other.received[Mumble.TextMessageMessage].size());
    }
}
