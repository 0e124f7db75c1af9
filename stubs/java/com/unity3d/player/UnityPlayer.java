// Stand-in for the Unity host's UnityPlayer: the current activity and the message channel to
// Unity's game objects. Each message is printed and handed on to the receiver that the host's
// part (the example or a test) sets.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public interface Receiver {
        void onMessage(String gameObject, String method, String message);
    }

    public static Activity currentActivity;

    public static volatile Receiver receiver;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
        Receiver target = receiver;
        if (target != null) {
            target.onMessage(gameObject, method, message);
        }
    }
}
