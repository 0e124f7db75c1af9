package com.zalvovan.example;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.zalvovan.Configuration;
import com.zalvovan.Result;
import com.zalvovan.Session;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as Unity does it, under Robolectric: an activity that is
 * UnityPlayer.currentActivity, the configuration, the session, the messages sent to Unity, and a
 * microphone that gives its samples at real time. The example and the tests share it.
 */
public class Host {

    private static final int SAMPLE_RATE = 48000;

    /** Every message sent to Unity's NMG object, parsed. */
    public static final List<JSONObject> messages = new CopyOnWriteArrayList<>();

    /** Every call of a Unity game object's method, as object.method. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    /** The activity's controller, to move it through its lifecycle. */
    public static ActivityController<Activity> activity;

    /** What the microphone will hear, in order; silence once it is empty. */
    private static final ArrayDeque<short[]> microphone = new ArrayDeque<>();
    private static int heard;

    /** Starts an activity as Unity's, configures the SDK and collects the messages to Unity. */
    public static Activity start(String gameCode, String serverUrl) {
        messages.clear();
        calls.clear();
        UnityPlayer.receiver = (gameObject, method, message) -> {
            calls.add(gameObject + "." + method);
            try {
                messages.add(new JSONObject(message));
            } catch (JSONException e) {
                // Messages to other objects (the Facebook part) are not JSON.
            }
        };
        synchronized (microphone) {
            microphone.clear();
            heard = 0;
        }
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private long due = System.nanoTime();

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                due = Math.max(due, System.nanoTime() - 100_000_000L) + size * 1_000_000_000L / SAMPLE_RATE;
                long wait = due - System.nanoTime();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                    } catch (InterruptedException e) {
                        return 0;
                    }
                }
                hear(data, offset, size);
                return size;
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup();
        UnityPlayer.currentActivity = activity.get();
        Configuration.setConfiguration(gameCode, serverUrl, true);
        return UnityPlayer.currentActivity;
    }

    /** Gives the microphone these samples to hear next. */
    public static void speak(short[] samples) {
        synchronized (microphone) {
            microphone.add(samples);
        }
    }

    /** A 440 Hz tone, loud enough for voice activity. */
    public static short[] tone(int millis) {
        short[] samples = new short[SAMPLE_RATE * millis / 1000];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE));
        }
        return samples;
    }

    private static void hear(short[] data, int offset, int size) {
        synchronized (microphone) {
            for (int i = 0; i < size; i++) {
                short[] next = microphone.peek();
                data[offset + i] = next == null ? 0 : next[heard++];
                if (next != null && heard == next.length) {
                    microphone.poll();
                    heard = 0;
                }
            }
        }
    }

    /** Creates the session and waits for its result. */
    public static Result createSession(Activity activity) {
        AtomicReference<Result> result = new AtomicReference<>();
        Session.createSession(activity, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper until the condition holds; fails after twenty seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
