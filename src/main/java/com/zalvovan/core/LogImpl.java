/*
 * Builds one JSON log record and POSTs it asynchronously with the session's game token as a
 * header. The record holds the caller's SDK version, type and description, plus the game code and
 * the session's player ID and device key. Nothing is sent until the session's URL table holds a
 * logUrl, and a failed delivery is only logged.
 */
package com.zalvovan.core;

import android.text.TextUtils;

import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.network.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the SDK's platform logs to the log server named by logUrl in the session's URL table.
 */
public class LogImpl {

    private static final String TAG = LogImpl.class.getSimpleName();
    private static final LogImpl instance = new LogImpl();

    public static LogImpl getInstance() {
        return instance;
    }

    public void sendPlatformLog(int sdkVersion, int type, Map<String, Object> desc) {
        SessionImpl session = SessionImpl.getInstance();
        String url = session.getUrl("logUrl");
        // Before createSession succeeds the URL table is empty, so logs are dropped here rather
        // than queued.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "logUrl is null or empty");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("sdkVersion", sdkVersion);
            body.put("type", type);
            body.put("gameCode", ConfigurationImpl.getInstance().getGameCode());
            body.put("playerId", session.getPlayerID());
            body.put("deviceKey", session.getDeviceKey());
            // The desc map is nested as a JSON object; a JSONException while building the body
            // aborts the send.
            body.put("desc", new JSONObject(desc));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        HttpAsyncTask task = new HttpAsyncTask(url, "POST");
        task.addHeader("gameToken", session.getGameToken());
        task.execute(body, new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, String receiveData) {
                if (!result.isSuccess()) {
                    Log.w(TAG, "sendPlatformLog failed: " + result);
                }
            }
        });
    }
}
