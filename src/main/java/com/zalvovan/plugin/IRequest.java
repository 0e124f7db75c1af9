package com.zalvovan.plugin;

/**
 * A kit that follows the session: told when a session is created, signed, initialised again or
 * updated.
 */
public interface IRequest extends IPlugin {

    void onCreatedSession();

    void onInitializedSession();

    void onSignedSession();

    void onUpdatedSession(int actionCode);
}
