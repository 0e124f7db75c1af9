package com.zalvovan;

import com.zalvovan.voicetalk.VoiceTalkManager;

/**
 * Speech to text: the Google Speech key, whether push-to-talk speech is recognised, and the
 * period (seconds) after which a held push-to-talk sends what it has.
 */
public class GoogleSpeechSetting {

    public static boolean setGoogleSpeechAuth(String auth) {
        return VoiceTalkManager.getInstance().setGoogleSpeechAuth(auth);
    }

    public static String getGoogleSpeechAuth() {
        return VoiceTalkManager.getInstance().getGoogleSpeechAuth();
    }

    public static void setSpeechToText(boolean speechToText) {
        VoiceTalkManager.getInstance().setSpeechToText(speechToText);
    }

    public static boolean getSpeechToText() {
        return VoiceTalkManager.getInstance().getSpeechToText();
    }

    /** The period must be positive: the timer that uses it refuses 0 or less. */
    public static boolean setSpeechToTextTime(int second) {
        if (second <= 0) {
            return false;
        }
        VoiceTalkManager.getInstance().setSpeechToTextTime(second);
        return true;
    }

    public static int getSpeechToTextTime() {
        return VoiceTalkManager.getInstance().getSpeechToTextTime();
    }
}
