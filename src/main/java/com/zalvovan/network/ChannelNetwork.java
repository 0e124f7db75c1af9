package com.zalvovan.network;

import com.zalvovan.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Requests to the auth server (authUrl in the session's URL table) about sign-in channels. Each
 * is a POST with a JSON body and the gameToken header.
 */
public class ChannelNetwork {

    private static final String TAG = ChannelNetwork.class.getSimpleName();

    /** POST {authUrl}/channel: links the channel user of the access token to the target player. */
    public static void setChannel(Map<String, String> additionalParams, String authUrl, String channelCode,
                                  String gameToken, String gameCode, String playerID, String deviceKey,
                                  String targetPlayerID, String androidID, HttpAsyncTask.HttpAsyncTaskListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("channelCode", channelCode);
            body.put("gameCode", gameCode);
            body.put("playerId", playerID);
            body.put("deviceKey", deviceKey);
            body.put("targetPlayerId", targetPlayerID);
            body.put("androidId", androidID);
            for (Map.Entry<String, String> param : additionalParams.entrySet()) {
                body.put(param.getKey(), param.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(authUrl + "/channel", gameToken, body, listener);
    }

    /** POST {authUrl}/players: the players that the channel ID is linked to. */
    public static void players(String authUrl, String channelCode, String channelID, String gameCode,
                               String gameToken, HttpAsyncTask.HttpAsyncTaskListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("channelCode", channelCode);
            body.put("channelId", channelID);
            body.put("gameCode", gameCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(authUrl + "/players", gameToken, body, listener);
    }

    /** POST {url}/profiles: the players linked to each channel ID of the list (none when it is null). */
    public static void profiles(String url, String playerID, String channelCode, String gameCode,
                                List<String> channelIDs, String gameToken, HttpAsyncTask.HttpAsyncTaskListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("playerId", playerID);
            body.put("channelCode", channelCode);
            body.put("gameCode", gameCode);
            if (channelIDs != null) {
                body.put("channelIds", new JSONArray(channelIDs));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(url + "/profiles", gameToken, body, listener);
    }

    private static void post(String url, String gameToken, JSONObject body, HttpAsyncTask.HttpAsyncTaskListener listener) {
        Log.v(TAG, "POST " + url);
        HttpAsyncTask task = new HttpAsyncTask(url, "POST");
        task.addHeader("gameToken", gameToken);
        task.execute(body, listener);
    }
}
