/*
 * A process-wide singleton that ties the plug-ins to the host's activity. setActivity keeps the
 * activity and hooks this object into that activity's Application for lifecycle and configuration
 * callbacks. It moves the hooks when the Application differs from the one before. Lifecycle events
 * are passed on to every plug-in in registration order, but only when they concern the kept
 * activity. Configuration changes are passed on without that check.
 */
package com.zalvovan.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zalvovan.plugin.IPlugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the host's activity and forwards its resume, pause, stop and destroy, and the
 * application's configuration changes, to the registered plug-ins.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    private static final ActivityManager instance = new ActivityManager();

    /**
     * Copy-on-write, so plug-ins can be added while a callback or ChannelManager iterates the
     * list, and the loops never fail on concurrent changes.
     */
    private final List<IPlugin> plugins = new CopyOnWriteArrayList<>();
    /**
     * Volatile, because the activity is read from threads other than the one that set it.
     */
    private volatile Activity activity;
    private Application application;

    public static ActivityManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // The activity must not be null, since its Application is read right away.
        Application activityApplication = activity.getApplication();
        // Registering only when the Application changes keeps each callback registered once. Even
        // after several setActivity calls, each plug-in hears each event once.
        if (activityApplication != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
                application.unregisterComponentCallbacks(this);
            }
            activityApplication.registerActivityLifecycleCallbacks(this);
            activityApplication.registerComponentCallbacks(this);
            application = activityApplication;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getApplicationContext() {
        // The field is copied to a local so that the null check and the call use the same
        // activity.
        Activity current = activity;
        return current == null ? null : current.getApplicationContext();
    }

    /**
     * Registers the plug-in once.
     */
    public void addPlugin(IPlugin plugin) {
        // contains uses equals, so adding a plug-in again is a no-op.
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public List<IPlugin> getPlugins() {
        // This is the live list, not a copy; ChannelManager searches it for channels.
        return plugins;
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        // Compared by identity, so events of other activities of the same application are ignored.
        if (resumed == activity) {
            for (IPlugin plugin : plugins) {
                plugin.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity paused) {
        if (paused == activity) {
            for (IPlugin plugin : plugins) {
                plugin.onPause();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity stopped) {
        if (stopped == activity) {
            for (IPlugin plugin : plugins) {
                plugin.onStop();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            for (IPlugin plugin : plugins) {
                plugin.onDestroy();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Application-wide, so it is forwarded even before setActivity has kept an activity.
        for (IPlugin plugin : plugins) {
            plugin.onConfigurationChanged(configuration);
        }
    }

    /**
     * Created, started and saved state are not forwarded to plug-ins.
     */
    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Low memory is not passed on either.
     */
    @Override
    public void onLowMemory() {
    }
}
