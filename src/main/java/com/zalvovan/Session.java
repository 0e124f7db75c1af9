package com.zalvovan;

import android.app.Activity;

import com.zalvovan.core.SessionImpl;

import java.util.List;

/**
 * The SDK session that every kit reads: player ID, game token, device key and the URL table.
 */
public class Session {

    public interface CreateSessionListener {
        void onCreateSession(Result result);
    }

    public interface ConnectToChannelListener {
        void onConnect(Result result, List<String> playerIDs);
    }

    public interface ChannelSignInListener {
        void onChannelSignIn(Result result, String channelName);
    }

    public interface DisconnectFromChannelListener {
        void onDisconnect(Result result);
    }

    /**
     * Keeps the activity, registers the kits' plug-ins that are present and signs in as a guest
     * with this device's key. The listener hears the result on the main thread.
     */
    public static void createSession(Activity activity, CreateSessionListener listener) {
        SessionImpl.getInstance().createSession(activity, listener);
    }
}
