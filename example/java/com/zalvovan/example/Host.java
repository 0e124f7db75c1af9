package com.zalvovan.example;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.zalvovan.Configuration;
import com.zalvovan.Result;
import com.zalvovan.Session;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as Unity does it, under Robolectric: an activity that is
 * UnityPlayer.currentActivity, the configuration, the session, and the messages sent to Unity.
 * The example and the tests share it.
 */
public class Host {

    /** Every message sent to Unity's NMG object, parsed. */
    public static final List<JSONObject> messages = new CopyOnWriteArrayList<>();

    /** Starts an activity as Unity's, configures the SDK and collects the messages to Unity. */
    public static Activity start(String gameCode, String serverUrl) {
        messages.clear();
        UnityPlayer.receiver = (gameObject, method, message) -> {
            try {
                messages.add(new JSONObject(message));
            } catch (JSONException e) {
                // Messages to other objects (the Facebook part) are not JSON.
            }
        };
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Configuration.setConfiguration(gameCode, serverUrl, true);
        return UnityPlayer.currentActivity;
    }

    /** Creates the session and waits for its result. */
    public static Result createSession(Activity activity) {
        AtomicReference<Result> result = new AtomicReference<>();
        Session.createSession(activity, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
