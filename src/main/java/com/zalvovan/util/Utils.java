package com.zalvovan.util;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static String getAndroidID(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The array's values in order; JSON null stays JSONObject.NULL.
     */
    public static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }

    /**
     * The id of the app's resource of that type and name, 0 when there is none.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
