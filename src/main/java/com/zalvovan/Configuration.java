package com.zalvovan;

import com.zalvovan.core.ConfigurationImpl;

/**
 * The host's configuration: its game code, the game server's address and whether the SDK logs.
 * The host sets it before it creates the session.
 */
public class Configuration {

    public static void setConfiguration(String gameCode, String serverUrl, boolean useLog) {
        ConfigurationImpl.getInstance().setConfiguration(gameCode, serverUrl, useLog);
    }

    public static String getGameCode() {
        return ConfigurationImpl.getInstance().getGameCode();
    }
}
