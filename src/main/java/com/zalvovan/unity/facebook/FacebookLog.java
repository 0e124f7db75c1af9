/*
 * Reports a kit's new version and the game code as one platform log, sent through LogImpl's shared
 * instance.
 */
package com.zalvovan.unity.facebook;

import com.zalvovan.core.LogImpl;

import java.util.HashMap;
import java.util.Map;

public class FacebookLog {

    public static final int SDK_VERSION = 6;

    public static void sendNewVersion(String kitName, String version, String gameCode) {
        Map<String, Object> logDesc = new HashMap<String, Object>();
        logDesc.put("kitName", kitName);
        logDesc.put("version", version);
        logDesc.put("gameCode", gameCode);

        // SDK_VERSION (6) is passed here together with the three-entry description map.
        LogImpl.getInstance().sendPlatformLog(SDK_VERSION, 1, logDesc);
    }
}
