package com.zalvovan.unity;

import com.zalvovan.Log;
import com.zalvovan.VoiceTalkSetting;

/**
 * Static bridge that logs each call's name and forwards the call to VoiceTalkSetting, returning
 * the result unchanged. No argument is checked and no setting is cached here, so range rules live
 * in VoiceTalkSetting and getters always read from it.
 */
public class NMGVoiceTalkSettingUnity {

    //Log
    private static final String TAG = NMGVoiceTalkSettingUnity.class.getSimpleName();

    /**
     * Initialize voicetalk Settings.
     */
    public static void nmg_voicetalkSetting_initializeSetting() {

        Log.i(TAG, "nmg_voicetalkSetting_initializeSetting");

        VoiceTalkSetting.initializeSetting();
    }

    /**
     * Sets the send mode for voicetalk.
     *
     * @param mode Transmission mode
     * @return Returns true if the setting is normal.
     */
    public static boolean nmg_voicetalkSetting_setTransmitMode(int mode) {

        Log.i(TAG, "nmg_voicetalkSetting_setTransmitMode");

        // The mode is an integer code passed through without mapping. The boolean result comes
        // straight from VoiceTalkSetting.
        return VoiceTalkSetting.setTransmitMode(mode);
    }

    /**
     * Gets the send mode for voicetalk.
     *
     * @return Transmission mode
     */
    public static int nmg_voicetalkSetting_getTransmitMode() {

        Log.i(TAG, "nmg_voicetalkSetting_getTransmitMode");

        return VoiceTalkSetting.getTransmitMode();
    }

    /**
     * Sets the quality of the sending voice for voicetalk.
     *
     * @param quality Quality of the sending voice for voicetalk
     * @return Returns true if the setting is normal.
     */
    public static boolean nmg_voicetalkSetting_setInputquality(int quality) {

        // This name uses a lowercase "q", while the getter and the forwarded call use "Quality".
        // Renaming it changes the name callers must use.
        Log.i(TAG, "nmg_voicetalkSetting_setInputquality");

        return VoiceTalkSetting.setInputQuality(quality);
    }

    /**
     * Gets the quality of the sending voice for voicetalk
     *
     * @return Returns the quality of the sent voice for Voicetalk
     */
    public static int nmg_voicetalkSetting_getInputQuality() {

        Log.i(TAG, "nmg_voicetalkSetting_getInputQuality");

        return VoiceTalkSetting.getInputQuality();
    }

    /**
     * Sets the value for the voice transmission for voicetalk
     *
     * @param level Silence level
     * @return Returns true if the setting is normal.
     */
    public static boolean nmg_voicetalkSetting_setSilenceBelow(int level) {

        Log.i(TAG, "nmg_voicetalkSetting_setSilenceBelow");

        return VoiceTalkSetting.setSilenceBelow(level);
    }

    /**
     * Gets the value of the voice transmission for voicetalk.
     *
     * @return Returns the value of the sent voice for voicetalk.
     */
    public static int nmg_voicetalkSetting_getSilenceBelow() {

        Log.i(TAG, "nmg_voicetalkSetting_getSilenceBelow");

        return VoiceTalkSetting.getSilenceBelow();
    }

    /**
     * Sets the thesholdFactor for the voice transmission for voicetalk.
     *
     * @param factor thesholdFactor value
     * @return Returns true if the setting is normal.
     */
    public static boolean nmg_voicetalkSetting_setSpeechAbove(int factor) {

        Log.i(TAG, "nmg_voicetalkSetting_setSpeechAbove");

        // The value is forwarded as is. Any limit on the factor is enforced only by
        // VoiceTalkSetting.
        return VoiceTalkSetting.setSpeechAbove(factor);
    }

    /**
     * Gets the thesholdFactor for the voice transmission for voicetalk.
     *
     * @return Returns a thesholdFactor value for the voice transmission for voicetalk.
     */
    public static int nmg_voicetalkSetting_getSpeechAbove() {

        Log.i(TAG, "nmg_voicetalkSetting_getSpeechAbove");

        return VoiceTalkSetting.getSpeechAbove();
    }

    /**
     * The setting automatically reconnects when the unity is suspended during the call.
     *
     * @param recon Auto-reconnect
     */
    public static void nmg_voicetalkSetting_setAutoReconnect(boolean recon) {

        Log.i(TAG, "nmg_voicetalkSetting_setAutoReconnect");

        VoiceTalkSetting.setAutoReconnect(recon);
    }

    /**
     * Gets whether or not to automatically reconnect when the unity is suspended during the call.
     *
     * @return Returns an auto-reconnect status.
     */
    public static boolean nmg_voicetalkSetting_getAutoReconnect() {

        Log.i(TAG, "nmg_voicetalkSetting_getAutoReconnect");

        return VoiceTalkSetting.getAutoReconnect();
    }

    /**
     * Sets the reconnection time when the unity is stopped during the call.
     *
     * @param delay Reconnection time
     * @return Returns true if the setting is normal.
     */
    public static boolean nmg_voicetalkSetting_setAutoReconnectDelay(int delay) {

        Log.i(TAG, "nmg_voicetalkSetting_setAutoReconnectDelay");

        // The delay is not converted or clamped here. The value reaches VoiceTalkSetting exactly
        // as given.
        return VoiceTalkSetting.setAutoReconnectDelay(delay);
    }

    /**
     * Gets the reconnection time when the unity is stopped during the call.
     *
     * @return Returns a reconnection time for voicetalk
     */
    public static int nmg_voicetalkSetting_getAutoReconnectDelay() {

        Log.i(TAG, "nmg_voicetalkSetting_getAutoReconnectDelay");

        return VoiceTalkSetting.getAutoReconnectDelay();
    }

    /**
     * Sending voicetalk.
     *
     * @param state Sending status
     */
    public static void nmg_voicetalkSetting_pushToTalk(boolean state) {

        Log.i(TAG, "nmg_voicetalkSetting_pushToTalk");

        // The state is passed straight through on each call. Nothing here tracks whether talking
        // is currently on, so repeated calls with the same state are all forwarded.
        VoiceTalkSetting.pushToTalk(state);
    }
}
