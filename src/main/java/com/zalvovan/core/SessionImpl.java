/*
 * Holds the one process-wide guest session and builds it. createSession attaches the activity,
 * registers whichever kit plug-ins are present, clears the old player ID, token and URL table, and
 * loads a persistent device key. It then POSTs the game code and device key to the guest endpoint.
 * On a 2xx reply readSession parses the body and stores the new values, IRequest plug-ins are told
 * only if that succeeds, and the caller's listener hears the final result either way.
 */
package com.zalvovan.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.Session;
import com.zalvovan.network.HttpAsyncTask;
import com.zalvovan.plugin.IChannel;
import com.zalvovan.plugin.IPlugin;
import com.zalvovan.plugin.IRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The session every kit reads. createSession signs in as a guest against the game server with
 * this device's key, which answers the player ID, the game token and the URL table.
 */
public class SessionImpl {

    private static final String TAG = SessionImpl.class.getSimpleName();
    private static final SessionImpl instance = new SessionImpl();

    private static final String PREFERENCES = "ZalvovanS.Session";
    private static final String KEY_DEVICE_KEY = "ZalvovanS.DeviceKey";

    /**
     * The kits' plug-ins, found by class name so that a kit can be left out of the build. Each
     * session initialises the channels again.
     */
    private static final String[] PLUGIN_CLASSES = {
            "com.zalvovan.voicetalk.VoiceTalkManager",
            "com.zalvovan.unity.facebook.FacebookImpl"
    };

    /**
     * Volatile because readSession writes them on the main thread while other kits read them from
     * any thread.
     */
    private volatile String playerID;
    private volatile String gameToken;
    private volatile String deviceKey;
    private volatile JSONObject urls = new JSONObject();

    public static SessionImpl getInstance() {
        return instance;
    }

    public String getPlayerID() {
        return playerID;
    }

    public String getGameToken() {
        return gameToken;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    /**
     * The URL table's value for the key, null when the table has none.
     */
    public String getUrl(String key) {
        // optString with a null fallback returns null for a missing key, so callers test the value
        // with TextUtils.isEmpty.
        return urls.optString(key, null);
    }

    public void createSession(Activity activity, final Session.CreateSessionListener listener) {
        ActivityManager activityManager = ActivityManager.getInstance();
        activityManager.setActivity(activity);
        registerPlugins(activityManager);

        // A non-null player ID means an earlier session exists, so IRequest plug-ins hear
        // onInitializedSession before its state is wiped below.
        if (playerID != null) {
            for (IPlugin plugin : activityManager.getPlugins()) {
                if (plugin instanceof IRequest) {
                    ((IRequest) plugin).onInitializedSession();
                }
            }
        }
        // Cleared before the request goes out, so while it is pending the getters return null and
        // getUrl finds nothing.
        playerID = null;
        gameToken = null;
        urls = new JSONObject();
        deviceKey = loadDeviceKey(activity.getApplicationContext());

        JSONObject body = new JSONObject();
        try {
            body.put("gameCode", ConfigurationImpl.getInstance().getGameCode());
            body.put("deviceKey", deviceKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above is only printed; the request still goes out with whatever body was
        // built.
        HttpAsyncTask task = new HttpAsyncTask(ConfigurationImpl.getInstance().getServerUrl() + "/session/guest", "POST");
        task.execute(body, new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, String receiveData) {
                if (result.isSuccess()) {
                    // A 2xx status is not enough: the body's own errorCode and fields decide the
                    // final result.
                    result = readSession(receiveData);
                }
                Log.i(TAG, "createSession : " + result);
                if (result.isSuccess()) {
                    for (IPlugin plugin : ActivityManager.getInstance().getPlugins()) {
                        if (plugin instanceof IRequest) {
                            ((IRequest) plugin).onCreatedSession();
                            ((IRequest) plugin).onSignedSession();
                        }
                    }
                }
                // The listener hears every outcome, and only after the plug-ins have been notified
                // of a success.
                if (listener != null) {
                    listener.onCreateSession(result);
                }
            }
        });
    }

    private Result readSession(String receiveData) {
        try {
            JSONObject data = new JSONObject(receiveData);
            // A missing errorCode defaults to -1, so a reply without one counts as a service
            // error.
            int errorCode = data.optInt("errorCode", -1);
            if (errorCode != 0) {
                return new Result(Result.SERVICE_ERROR, "errorCode : " + errorCode + ", " + data.optString("errorMessage"));
            }
            JSONObject resultData = data.getJSONObject("resultData");
            String newPlayerID = resultData.getString("playerId");
            String newGameToken = resultData.getString("gameToken");
            JSONObject newUrls = resultData.getJSONObject("urls");
            // All three values are parsed before any field is set, so a reply missing one leaves
            // the session cleared. playerID is written last, so a thread that reads the new
            // playerID through the volatile also sees the new token and URLs.
            urls = newUrls;
            gameToken = newGameToken;
            playerID = newPlayerID;
            return new Result(Result.SUCCESS, "Success");
        } catch (JSONException e) {
            return new Result(Result.JSON_PARSING_FAIL, e.getMessage());
        }
    }

    private void registerPlugins(ActivityManager activityManager) {
        for (String className : PLUGIN_CLASSES) {
            IPlugin plugin;
            try {
                // Each class needs a static no-argument getInstance; a class absent from the build
                // throws ClassNotFoundException and is skipped.
                plugin = (IPlugin) Class.forName(className).getMethod("getInstance").invoke(null);
            } catch (ReflectiveOperationException e) {
                Log.v(TAG, className + " is not present");
                continue;
            }
            activityManager.addPlugin(plugin);
            if (plugin instanceof IChannel) {
                ((IChannel) plugin).initialize();
            }
        }
    }

    private static String loadDeviceKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String key = preferences.getString(KEY_DEVICE_KEY, null);
        // On first run, or when the stored value is empty, a random UUID is created and written
        // with the synchronous commit, so later sessions reuse it.
        if (TextUtils.isEmpty(key)) {
            key = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_KEY, key).commit();
        }
        return key;
    }
}
