package com.zalvovan;

import com.zalvovan.voicetalk.VoiceTalkManager;

/**
 * Voice talk settings. A setter answers false and changes nothing for a value out of its range.
 */
public class VoiceTalkSetting {

    /** Transmit modes: voice activity and push-to-talk. */
    public static final int VOICE_ACTIVITY = 0;
    public static final int PUSH_TO_TALK = 1;

    /** The reconnect delay is varied by up to 5 seconds either way, so it must be 5 or more. */
    private static final int MIN_RECONNECT_DELAY = 5;

    /**
     * Puts back the defaults: voice activity, input quality 1, silence below 35, speech above
     * 60, no auto reconnect, reconnect delay 10.
     */
    public static void initializeSetting() {
        VoiceTalkManager manager = VoiceTalkManager.getInstance();
        manager.setTransmitMode(VOICE_ACTIVITY);
        manager.setInputQuality(1);
        manager.setSilenceBelow(35);
        manager.setSpeechAbove(60);
        manager.setAutoReconnect(false);
        manager.setAutoReconnectDelay(10);
    }

    public static boolean setTransmitMode(int mode) {
        if (mode != VOICE_ACTIVITY && mode != PUSH_TO_TALK) {
            return false;
        }
        VoiceTalkManager.getInstance().setTransmitMode(mode);
        return true;
    }

    public static int getTransmitMode() {
        return VoiceTalkManager.getInstance().getTransmitMode();
    }

    /** 0 low, 1 middle, 2 high. */
    public static boolean setInputQuality(int quality) {
        if (quality < 0 || quality > 2) {
            return false;
        }
        VoiceTalkManager.getInstance().setInputQuality(quality);
        return true;
    }

    public static int getInputQuality() {
        return VoiceTalkManager.getInstance().getInputQuality();
    }

    /** The level (0 to 100) below which voice activity ends. */
    public static boolean setSilenceBelow(int level) {
        if (level < 0 || level > 100) {
            return false;
        }
        VoiceTalkManager.getInstance().setSilenceBelow(level);
        return true;
    }

    public static int getSilenceBelow() {
        return VoiceTalkManager.getInstance().getSilenceBelow();
    }

    /** The level (0 to 100) from which voice activity starts. */
    public static boolean setSpeechAbove(int level) {
        if (level < 0 || level > 100) {
            return false;
        }
        VoiceTalkManager.getInstance().setSpeechAbove(level);
        return true;
    }

    public static int getSpeechAbove() {
        return VoiceTalkManager.getInstance().getSpeechAbove();
    }

    public static void setAutoReconnect(boolean autoReconnect) {
        VoiceTalkManager.getInstance().setAutoReconnect(autoReconnect);
    }

    public static boolean getAutoReconnect() {
        return VoiceTalkManager.getInstance().isAutoReconnect();
    }

    /** Seconds before a reconnect, 5 or more. */
    public static boolean setAutoReconnectDelay(int delay) {
        if (delay < MIN_RECONNECT_DELAY) {
            return false;
        }
        VoiceTalkManager.getInstance().setAutoReconnectDelay(delay);
        return true;
    }

    public static int getAutoReconnectDelay() {
        return VoiceTalkManager.getInstance().getAutoReconnectDelay();
    }

    public static void pushToTalk(boolean state) {
        VoiceTalkManager.getInstance().pushToTalk(state);
    }
}
