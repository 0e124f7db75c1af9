/*
 * Persists two strings, a version and the name of a downloaded prohibited-words file, in one
 * private SharedPreferences store. The store is opened lazily and cached in a static field. Every
 * accessor does nothing, or returns null, when the context is null; otherwise it calls
 * createPreference before touching the store. Writes use commit, so they finish before the setter
 * returns.
 */
package com.zalvovan.voicetalk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class VoiceTalkDataManager
{
    public final static String SETTING_FILENAME = "ZalvovanS.VoiceTalk";
    public final static String KEY_VERSION = "ZalvovanS.VoiceTalkVersion";
    public final static String KEY_PROHIBITED_FILENAME = "ZalvovanS.ProhibitedFileName";

    /**
     * Cached handle shared by all methods. It is set once and never reset, so later calls reuse
     * the store opened with the first non-null context.
     */
    private static SharedPreferences preferences;

    /**
     * Opens the store only when no handle is cached yet; later calls ignore the context they are
     * given.
     */
    static void createPreference(Context context)
    {
        if (VoiceTalkDataManager.preferences == null)
        {
            VoiceTalkDataManager.preferences = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        }
    }

    public static void setVersion(Context context, String version)
    {
        if (context == null)
        {
            return;
        }

        createPreference(context);

        SharedPreferences.Editor editor = VoiceTalkDataManager.preferences.edit();
        // A null or empty version removes the key, so getVersion then falls back to its default of
        // "1.2.0".
        if (TextUtils.isEmpty(version) == true)
        {
            editor.remove(KEY_VERSION);
        }
        else
        {
            editor.putString(KEY_VERSION, version);
        }
        editor.commit();
    }

    public static String getVersion(Context context)
    {
        if (context == null)
        {
            return null;
        }

        createPreference(context);

        return VoiceTalkDataManager.preferences.getString(KEY_VERSION, "1.2.0");    // 버전이 없을 경우 기본 V1으로
    }

    public static void setProhibitedFileName(Context context, String fileName)
    {
        if (context == null)
        {
            return;
        }

        createPreference(context);

        SharedPreferences.Editor editor = VoiceTalkDataManager.preferences.edit();
        // Unlike setVersion this stores the name as given; Android treats a null value passed to
        // putString as removing the key.
        editor.putString(KEY_PROHIBITED_FILENAME, fileName);
        editor.commit();
    }

    public static String getProhibitedFileName(Context context)
    {
        String readString = null;

        if (context == null)
        {
            return readString;
        }

        createPreference(context);

        // Yields null both for a null context and when no download has been recorded yet, which
        // callers read as "no local file".
        readString = VoiceTalkDataManager.preferences.getString(KEY_PROHIBITED_FILENAME, null);
        return readString;
    }
}
