package com.zalvovan.unity;

import com.zalvovan.GoogleSpeechSetting;
import com.zalvovan.Log;

/**
 * Static bridge that forwards each call to GoogleSpeechSetting and returns its result unchanged.
 * No value is checked here, so any validation happens in GoogleSpeechSetting.
 */
public class NMGGoogleSpeechSettingUnity {

    //Log
    private static final String TAG = NMGGoogleSpeechSettingUnity.class.getSimpleName();

    /**
     * Set JSON Data received from the Google Speech Api Auth keyfile.
     *
     * @param googleSpeechAuth Auth keyfile data
     * @return Returns True if the keyfile format is normal.
     */
    public static boolean nmg_googleSpeechSetting_setGoogleSpeechAuth(String googleSpeechAuth) {

        // Only the method name is logged, so the keyfile contents do not reach the log.
        Log.i(TAG, "nmg_googleSpeechSetting_setGoogleSpeechAuth");

        return GoogleSpeechSetting.setGoogleSpeechAuth(googleSpeechAuth);
    }

    /**
     * Return JSON data received from the Google Speech Api Auth keyfile
     *
     * @return Returns JSON data received from the Google Speech Api Auth keyfile.
     */
    public static String nmg_googleSpeechSetting_getGoogleSpeechAuth() {

        // The getter also logs only its name, never the returned keyfile data.
        Log.i(TAG, "nmg_googleSpeechSetting_getGoogleSpeechAuth");

        return GoogleSpeechSetting.getGoogleSpeechAuth();
    }

    /**
     * Set the use of Speech to Text function
     *
     * @param speechToText Speech to Text function
     */
    public static void nmg_googleSpeechSetting_setSpeechToText(boolean speechToText) {

        Log.i(TAG, "nmg_googleSpeechSetting_setSpeechToText");

        GoogleSpeechSetting.setSpeechToText(speechToText);
    }

    /**
     * Whether or not the Speech to Text function is available
     *
     * @return Speech to Text, returns true if the feature is available.
     */
    public static boolean nmg_googleSpeechSetting_getSpeechToText() {

        Log.i(TAG, "nmg_googleSpeechSetting_getSpeechToText");

        return GoogleSpeechSetting.getSpeechToText();
    }

    /**
     * Set the Speech to Text available time (Unit: Second)
     *
     * @param second Available time
     * @return Returns true if the setting is normal.
     */
    public static boolean nmg_googleSpeechSetting_setSpeechToTextTime(int second) {

        // The value is in seconds. Whether it is accepted is decided by GoogleSpeechSetting, and
        // its boolean result is passed back as is.
        Log.i(TAG, "nmg_googleSpeechSetting_setSpeechToTextTime");

        return GoogleSpeechSetting.setSpeechToTextTime(second);
    }

    /**
     * Gets the speech to text Available Time (Unit: Second)
     *
     * @return Returns a time for Speech to Text.
     */
    public static int nmg_googleSpeechSetting_getSpeechToTextTime() {

        Log.i(TAG, "nmg_googleSpeechSetting_getSpeechToTextTime");

        return GoogleSpeechSetting.getSpeechToTextTime();
    }
}
