/*
 * The singleton holder of the host's configuration. Each field is volatile, so a value set on one
 * thread is seen by readers on others. Until setConfiguration runs, the game code and server URL
 * are null and logging is off.
 */
package com.zalvovan.core;

/**
 * Holds what the host gave through Configuration.setConfiguration.
 */
public class ConfigurationImpl {

    private static final ConfigurationImpl instance = new ConfigurationImpl();

    private volatile String gameCode;
    private volatile String serverUrl;
    private volatile boolean useLog;

    public static ConfigurationImpl getInstance() {
        return instance;
    }

    public void setConfiguration(String gameCode, String serverUrl, boolean useLog) {
        this.gameCode = gameCode;
        this.serverUrl = serverUrl;
        this.useLog = useLog;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean getUseLog() {
        // Log reads this on every call, so toggling it applies at once.
        return useLog;
    }
}
