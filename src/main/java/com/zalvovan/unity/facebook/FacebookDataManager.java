package com.zalvovan.unity.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The Facebook plug-in's stored version, in one private SharedPreferences file.
 */
public class FacebookDataManager {

    public static final String SETTING_FILENAME = "ZalvovanS.Facebook";
    public static final String KEY_VERSION = "ZalvovanS.FacebookVersion";

    /** A null or empty version removes the key, so getVersion falls back to its default. */
    public static void setVersion(Context context, String version) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE).edit();
        if (TextUtils.isEmpty(version)) {
            editor.remove(KEY_VERSION);
        } else {
            editor.putString(KEY_VERSION, version);
        }
        editor.commit();
    }

    /** "1.0.0" when no version was stored; null when context is null. */
    public static String getVersion(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE).getString(KEY_VERSION, "1.0.0");
    }
}
