/*
 * Looks up a sign-in channel plug-in by name and asks the auth server which players a channel user
 * is linked to. The channel's code, the session's authUrl and game token, and the configured game
 * code go into ChannelNetwork.players. The reply's JSON is then turned into a list of player IDs.
 * Every path ends in exactly one onConnect call with a list. On any failure that list is empty.
 */
package com.zalvovan.core;

import android.text.TextUtils;

import com.zalvovan.Configuration;
import com.zalvovan.Result;
import com.zalvovan.Session;
import com.zalvovan.network.ChannelNetwork;
import com.zalvovan.network.HttpAsyncTask;
import com.zalvovan.plugin.IChannel;
import com.zalvovan.plugin.IPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in channels' part of the core: which players a channel's user is linked to.
 */
public class ChannelManager {

    private static final ChannelManager instance = new ChannelManager();

    public static ChannelManager getInstance() {
        return instance;
    }

    /**
     * Asks the auth server which players the channel ID of the named channel is linked to; the
     * listener hears the result and the player IDs (empty on failure).
     */
    public void requestPlayerInfoByChannelID(String channelName, String channelID, final Session.ConnectToChannelListener listener) {
        IChannel channel = null;
        for (IPlugin plugin : ActivityManager.getInstance().getPlugins()) {
            // No break, so when several channel plug-ins share the name, the last registered one
            // wins.
            if (plugin instanceof IChannel && ((IChannel) plugin).getName().equals(channelName)) {
                channel = (IChannel) plugin;
            }
        }
        SessionImpl session = SessionImpl.getInstance();
        String authUrl = session.getUrl("authUrl");
        // This fails at once on the caller's thread, before any request, when the channel is not
        // registered or the session's URL table has no authUrl.
        if (channel == null || TextUtils.isEmpty(authUrl)) {
            listener.onConnect(new Result(Result.SERVICE_ERROR, "no channel " + channelName + " or authUrl"), new ArrayList<String>());
            return;
        }
        ChannelNetwork.players(authUrl, channel.getCode(), channelID, Configuration.getGameCode(), session.getGameToken(),
                new HttpAsyncTask.HttpAsyncTaskListener() {
                    @Override
                    public void onReceive(Result result, String receiveData) {
                        List<String> playerIDs = new ArrayList<>();
                        // A failed network result is passed on unchanged with an empty list.
                        if (result.isSuccess()) {
                            try {
                                JSONObject answer = new JSONObject(receiveData);
                                int resultCode = answer.getInt("resultCode");
                                // A transport success still fails unless the body's resultCode is
                                // 200. For example, {"resultCode":404,"resultMessage":"x"} gives
                                // SERVICE_ERROR with the message "resultCode : 404, x".
                                if (resultCode != 200) {
                                    result = new Result(Result.SERVICE_ERROR, "resultCode : " + resultCode + ", " + answer.optString("resultMessage"));
                                } else {
                                    // The expected shape is resultData.players[].playerId; a
                                    // missing key throws JSONException.
                                    JSONArray players = answer.getJSONObject("resultData").getJSONArray("players");
                                    for (int i = 0; i < players.length(); i++) {
                                        playerIDs.add(players.getJSONObject(i).getString("playerId"));
                                    }
                                }
                            } catch (JSONException e) {
                                result = new Result(Result.JSON_PARSING_FAIL, e.getMessage());
                                // IDs read before a later entry fails are discarded, so a parse
                                // failure always comes with an empty list.
                                playerIDs.clear();
                            }
                        }
                        listener.onConnect(result, playerIDs);
                    }
                });
    }
}
