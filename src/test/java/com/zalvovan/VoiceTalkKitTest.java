/*
 * Checks the VoiceTalk and speech-to-text settings bridges, the voice talk profile, the one-time
 * kit log, the prohibited word filter and varint encoding, each against a GameServer stub and a
 * host activity created in setUp. Settings live outside each test, so tearDown restores the voice
 * talk defaults and tests that change other static switches set them back themselves. Word lists
 * come from the server when a session is created and are stored in the activity's files directory,
 * and the filter switches to the stored list only once it exists.
 */
package com.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalvovan.example.Host;
import com.zalvovan.unity.NMGGoogleSpeechSettingUnity;
import com.zalvovan.unity.NMGVoiceTalkSettingUnity;
import com.zalvovan.unity.NMGVoiceTalkUnity;
import com.zalvovan.voicetalk.VoiceTalkDataManager;
import com.zalvovan.voicetalk.VoiceTalkProhibitedWords;
import com.zalvovan.voicetalk.network.PacketDataStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Locale;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTalkKitTest {

    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new GameServer("GAME");
        activity = Host.start("GAME", server.getUrl());
    }

    /**
     * Resetting the voice talk settings keeps values set by one test from leaking into the next.
     */
    @After
    public void tearDown() {
        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_initializeSetting();
        server.stop();
    }

    /**
     * Each setter returns false for an out-of-range value and leaves the stored value alone, so
     * every getter reports the last accepted value; initializeSetting then brings back the
     * defaults 0, 1, 35, 60, false and 10.
     */
    @Test
    public void voiceSettingsTakeValuesInRangeAndRefuseOthers() {
        assertTrue(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setTransmitMode(1));
        assertFalse(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setTransmitMode(2));
        assertEquals(1, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getTransmitMode());

        assertTrue(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setInputquality(2));
        assertFalse(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setInputquality(3));
        assertFalse(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setInputquality(-1));
        assertEquals(2, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getInputQuality());

        assertTrue(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setSilenceBelow(0));
        assertFalse(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setSilenceBelow(101));
        assertEquals(0, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getSilenceBelow());

        assertTrue(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setSpeechAbove(100));
        assertFalse(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setSpeechAbove(-1));
        assertEquals(100, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getSpeechAbove());

        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setAutoReconnect(true);
        assertTrue(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getAutoReconnect());

        assertTrue(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setAutoReconnectDelay(5));
        assertFalse(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_setAutoReconnectDelay(4));
        assertEquals(5, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getAutoReconnectDelay());

        NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_initializeSetting();
        assertEquals(0, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getTransmitMode());
        assertEquals(1, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getInputQuality());
        assertEquals(35, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getSilenceBelow());
        assertEquals(60, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getSpeechAbove());
        assertFalse(NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getAutoReconnect());
        assertEquals(10, NMGVoiceTalkSettingUnity.nmg_voicetalkSetting_getAutoReconnectDelay());
    }

    /**
     * An empty key and a time of 0 are refused; the time is set to 10 at the end because tearDown
     * resets only the voice talk settings.
     */
    @Test
    public void speechSettingsRefuseAnEmptyKeyAndATimeOfZero() {
        assertFalse(NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setGoogleSpeechAuth(""));
        assertTrue(NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setGoogleSpeechAuth("key-1"));
        assertEquals("key-1", NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_getGoogleSpeechAuth());

        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToText(true);
        assertTrue(NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_getSpeechToText());
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToText(false);
        assertFalse(NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_getSpeechToText());

        assertTrue(NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToTextTime(3));
        assertFalse(NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToTextTime(0));
        assertEquals(3, NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_getSpeechToTextTime());
        NMGGoogleSpeechSettingUnity.nmg_googleSpeechSetting_setSpeechToTextTime(10);
    }

    /**
     * A profile is refused when its JSON is cut short or has no PlayerID; before any join, the
     * room, profile list and muted list getters all return null.
     */
    @Test
    public void profileNeedsWellFormedJSONWithAPlayerIDAndNothingIsJoinedBeforeAJoin() {
        assertTrue(NMGVoiceTalkUnity.nmg_voicetalk_setVoiceTalkProfile("{\"PlayerID\":\"P1\",\"Nickname\":\"Ann\"}"));
        assertFalse(NMGVoiceTalkUnity.nmg_voicetalk_setVoiceTalkProfile("{\"PlayerID\":"));
        assertFalse(NMGVoiceTalkUnity.nmg_voicetalk_setVoiceTalkProfile("{\"Nickname\":\"Ann\"}"));

        assertNull(NMGVoiceTalkUnity.nmg_voicetalk_getJoinedVoiceTalkRoom());
        assertNull(NMGVoiceTalkUnity.nmg_voicetalk_getJoinedVoiceTalkProfileList());
        assertNull(NMGVoiceTalkUnity.nmg_voicetalk_getLocalMutedList());
    }

    /**
     * Clearing the stored version makes the first session log the kit once. A 300 ms sleep and a
     * wait whose condition is already true give a second log time to arrive, so the count of one
     * shows the second session logged nothing.
     */
    @Test
    public void theKitVersionIsLoggedOncePerVersion() throws Exception {
        VoiceTalkDataManager.setVersion(activity, null);
        assertTrue(Host.createSession(activity).isSuccess());
        Host.waitFor(() -> server.logs.size() == 1);
        assertTrue(Host.createSession(activity).isSuccess());
        Thread.sleep(300);
        Host.waitFor(() -> true);

        assertEquals(1, server.logs.size());
        JSONObject log = server.logs.get(0);
        assertEquals(6, log.getInt("sdkVersion"));
        assertEquals("VoiceTalk", log.getJSONObject("desc").getString("kitName"));
        assertEquals("GAME", log.getJSONObject("desc").getString("gameCode"));
    }

    /**
     * The built-in list matches case-insensitively and by whole word, so "IDIOT" becomes five
     * marks and "stupidity" is kept; Korean text is left as is.
     */
    @Test
    public void wordFilterMasksListedWordsWithTheMark() {
        Host.createSession(activity);
        assertEquals("you *****, stupidity", new VoiceTalkProhibitedWords().convert("you IDIOT, stupidity", "en"));
        assertEquals("you idiot", new VoiceTalkProhibitedWords().convert("you idiot", "ko"));

        // The server's mark applies once a new session fetches it: "stupid" becomes "######" while
        // the "##" already in the text stays.
        server.prohibitedMark = "#";
        Host.createSession(activity);
        assertEquals("## ######", new VoiceTalkProhibitedWords().convert("## stupid", "en"));

        // With whole-word matching off, the word is masked inside "stupidity"; the switch is
        // turned back on because it outlives the test.
        VoiceTalkProhibitedWords.setOnlyWholeWords(false);
        assertEquals("######ity", VoiceTalkProhibitedWords.parseText("stupidity"));
        VoiceTalkProhibitedWords.setOnlyWholeWords(true);
    }

    @Test
    public void varintsKeepTheirValue() {
        // Covers the 127/128 and 0x4000 boundaries, a value above 32 bits, small and large
        // negatives and Long.MIN_VALUE; ten bytes per value leaves room for the longest encoding.
        long[] values = {0, 127, 128, 0x4000, 0x123456789L, -3, -4, -0x123456789L, Long.MIN_VALUE};
        PacketDataStream stream = new PacketDataStream(10 * values.length);
        for (long value : values) {
            stream.addVarint(value);
        }
        // flip switches the stream from writing to reading, so the values come back in the order
        // they were added.
        stream.flip();
        for (long value : values) {
            assertEquals(value, stream.getVarint());
        }
    }

    /** Waits until the list for the language is downloaded and stored. */
    private void awaitStoredWords(String language) {
        // Polls until the stored file name ends in "_" plus the language plus ".bin" and that file
        // exists in the files directory.
        Host.waitFor(() -> {
            String stored = VoiceTalkDataManager.getProhibitedFileName(activity);
            return stored != null && stored.endsWith("_" + language + ".bin") && new File(activity.getFilesDir(), stored).exists();
        });
    }

    /**
     * Until the downloaded English list is stored, the built-in list applies ("idiot" masked,
     * "darn" kept); afterwards only "darn" is masked, and "darned" stays as a whole word.
     */
    @Test
    public void aDownloadedWordListIsUsedForItsLanguage() {
        server.prohibitedWords.put("en", "darn\n");
        server.prohibitedWords.put("ko", "바보\n");
        Host.createSession(activity);
        assertEquals("darn it, *****", new VoiceTalkProhibitedWords().convert("darn it, idiot", "en"));
        awaitStoredWords("en");
        assertEquals("**** it, idiot", new VoiceTalkProhibitedWords().convert("darn it, idiot", "en"));
        assertEquals("darned", new VoiceTalkProhibitedWords().convert("darned", "en"));

        Locale english = Locale.getDefault();
        // A null language falls back to the default locale, so switching to Korean makes the
        // Korean list the one that is downloaded and used.
        Locale.setDefault(Locale.KOREAN);
        try {
            assertEquals("너바보야", new VoiceTalkProhibitedWords().convert("너바보야", null));
            awaitStoredWords("ko");
            assertEquals("너**야", new VoiceTalkProhibitedWords().convert("너바보야", null));
        } finally {
            Locale.setDefault(english);
        }
        // The stored file is now the Korean one, so English text is masked by the built-in list
        // again.
        assertEquals("darn it, *****", new VoiceTalkProhibitedWords().convert("darn it, idiot", "en"));
    }
}
