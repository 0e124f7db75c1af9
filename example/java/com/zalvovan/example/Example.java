package com.zalvovan.example;

import android.app.Activity;

import com.zalvovan.Result;
import com.zalvovan.core.SessionImpl;
import com.zalvovan.unity.NMGVoiceTalkUnity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.GameServer;

/**
 * The example: Unity's part under Robolectric. It starts the game server stand-in, creates the
 * session and prints what comes back, then joins a free voice room, speaks a tone into the
 * microphone and leaves. The Unity stand-in prints every message sent to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static final String[] URL_KEYS = {
            "voicetalkPickerUrl", "authUrl", "logUrl", "gameGuideUrl", "talkProhibitedMark", "prohibitedWordsStates_en"
    };

    @Test
    public void run() throws Exception {
        GameServer server = new GameServer("EXAMPLE");
        try {
            Activity activity = Host.start("EXAMPLE", server.getUrl());
            Result result = Host.createSession(activity);
            SessionImpl session = SessionImpl.getInstance();
            System.out.println("createSession: " + result);
            System.out.println("playerID: " + session.getPlayerID());
            for (String key : URL_KEYS) {
                System.out.println("url " + key + ": " + session.getUrl(key));
            }

            NMGVoiceTalkUnity.nmg_voicetalk_setVoiceTalkListener(1);
            NMGVoiceTalkUnity.nmg_voicetalk_setVoiceTalkProfile("{\"PlayerID\":\"" + session.getPlayerID() + "\",\"Nickname\":\"Example\"}");
            NMGVoiceTalkUnity.nmg_voicetalk_join("{\"RoomTag\":\"lobby\",\"GameCode\":\"EXAMPLE\",\"RoomType\":0}");
            // onJoined comes after the room's own first speak-off, so the speak-on below follows it.
            Host.waitFor(() -> Host.messages.stream().anyMatch(m -> "onJoined".equals(m.optString("ResponseType"))));
            NMGVoiceTalkUnity.nmg_voicetalk_setSpeak(true);
            pause(300);
            Host.speak(Host.tone(500));
            pause(1200);
            NMGVoiceTalkUnity.nmg_voicetalk_leave();
        } finally {
            server.stop();
        }
    }

    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }
}
