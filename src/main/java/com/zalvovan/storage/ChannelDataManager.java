package com.zalvovan.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Each sign-in channel's connected user ID and access token, kept by channel name in one private
 * SharedPreferences file. A null or empty value removes the entry; every accessor does nothing,
 * or returns null, when context is null.
 */
public class ChannelDataManager {

    public static final String SETTING_FILENAME = "ZalvovanS.Channel";
    private static final String KEY_CONNECTED_CHANNEL_ID = "ZalvovanS.ConnectedChannelID.";
    private static final String KEY_CHANNEL_TOKEN = "ZalvovanS.ChannelToken.";

    public static void setConnectedChannelID(Context context, String channelName, String channelID) {
        set(context, KEY_CONNECTED_CHANNEL_ID + channelName, channelID);
    }

    public static String getConnectedChannelID(Context context, String channelName) {
        return get(context, KEY_CONNECTED_CHANNEL_ID + channelName);
    }

    public static void setChannelToken(Context context, String channelName, String token) {
        set(context, KEY_CHANNEL_TOKEN + channelName, token);
    }

    public static String getChannelToken(Context context, String channelName) {
        return get(context, KEY_CHANNEL_TOKEN + channelName);
    }

    private static void set(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE).edit();
        if (TextUtils.isEmpty(value)) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    private static String get(Context context, String key) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
