/*
 * Counts how many activities are started and tells listeners about changes between zero and
 * non-zero. The count goes from 0 to 1 on the first start, which reports onStart, and back to 0 on
 * the last stop, which reports onStop. The Context overload must run once first, since the
 * no-argument getInstance throws until then.
 */
package com.zaldalin.fac.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * App-wide foreground tracker: counts started activities and tells the registered listeners when
 * the app enters or leaves the foreground.
 */
public class ListenerRegistry implements Application.ActivityLifecycleCallbacks {

    private static ListenerRegistry instance;

    private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();
    /**
     * Only activities started after the callbacks were registered are counted, because the
     * constructor registers them on the first getInstance(Context).
     */
    private int startedActivities = 0;
    private boolean registerOnStartup = false;

    private ListenerRegistry(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Creates the single instance on the first call, casting the application context to
     * Application. Later calls ignore the context they are given.
     */
    public static synchronized ListenerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ListenerRegistry((Application) context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Throws IllegalStateException until the App has created the registry.
     */
    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ListenerRegistry not created");
        }
        return instance;
    }

    public synchronized void register(LifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isForeground() {
        return startedActivities > 0;
    }

    public boolean isRegisterOnStartup() {
        return registerOnStartup;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ArrayList<LifecycleListener> toCall;
        synchronized (this) {
            startedActivities++;
            if (startedActivities != 1) {
                return;
            }
            // Listeners are copied under the lock and called outside it. A listener can therefore
            // register or unregister from inside onStart without changing the list that is being
            // iterated.
            toCall = new ArrayList<LifecycleListener>(listeners);
        }
        for (LifecycleListener listener : toCall) {
            listener.onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ArrayList<LifecycleListener> toCall;
        synchronized (this) {
            // The clamp keeps the count at zero or above when a stop arrives for an activity whose
            // start was never counted. Because of that, a stop at zero still reaches the
            // listeners' onStop.
            startedActivities = Math.max(0, startedActivities - 1);
            if (startedActivities != 0) {
                return;
            }
            toCall = new ArrayList<LifecycleListener>(listeners);
        }
        for (LifecycleListener listener : toCall) {
            listener.onStop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
