package com.zalvovan.plugin;

import com.zalvovan.Session;

/**
 * A sign-in channel plug-in (such as Facebook): its identity, and the channel calls of the SDK's
 * flows.
 */
public interface IChannel extends IPlugin {

    String getName();

    String getCode();

    String getIdKey();

    boolean provideOption();

    boolean provideCancelOption();

    boolean checkConfiguration();

    void print();

    void initialize();

    void signIn(Session.ConnectToChannelListener listener);

    void autoSignIn(Session.ChannelSignInListener listener);

    void signOut(Session.DisconnectFromChannelListener listener);

    void setChannel(String playerID, String targetPlayerID, String gameToken, Session.ConnectToChannelListener listener);
}
