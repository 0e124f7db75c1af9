/*
 * Five static wrappers, one per android.util.Log level, and each one reads the useLog flag from
 * the ConfigurationImpl singleton on every call. A later setConfiguration therefore applies from
 * the next message on.
 */
package com.zalvovan;

import com.zalvovan.core.ConfigurationImpl;

/**
 * The SDK's log: each call goes to android.util.Log while the host's configuration turns logging
 * on, and is dropped otherwise.
 */
public class Log {

    public static void v(String tag, String message) {
        // Until the host calls Configuration.setConfiguration, the flag keeps its default of
        // false, so nothing is logged.
        if (ConfigurationImpl.getInstance().getUseLog()) {
            android.util.Log.v(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (ConfigurationImpl.getInstance().getUseLog()) {
            android.util.Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (ConfigurationImpl.getInstance().getUseLog()) {
            android.util.Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (ConfigurationImpl.getInstance().getUseLog()) {
            android.util.Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (ConfigurationImpl.getInstance().getUseLog()) {
            android.util.Log.e(tag, message);
        }
    }
}
