package com.zalvovan.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Sends NMGMessages to the one Unity game object and method that dispatch them by handler number.
 */
public class NMGUnityPlayer {

    public static final String GAME_OBJECT = "NMGUnityObject";
    public static final String METHOD = "OnNativeMessage";

    public static void sendMessage(NMGMessage message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, message.toString());
    }

    public static Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }
}
