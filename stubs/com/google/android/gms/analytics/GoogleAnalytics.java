// Stand-in for Google Analytics v4 (Play services analytics) under the one-letter names the app
// calls: a(Context) = getInstance, a(int) = local dispatch period, b(boolean) = app opt-out,
// a(String) = newTracker, e() = dispatch. Hits are kept and logged locally; nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    final List<Map<String, String>> pending = new ArrayList<>();
    int dispatchPeriod;
    boolean optOut;

    public static synchronized GoogleAnalytics a(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Only stored: hits leave only through e(), unlike Analytics, which dispatches each period.
     */
    public void a(int seconds) {
        dispatchPeriod = seconds;
    }

    public void b(boolean optOut) {
        this.optOut = optOut;
    }

    public boolean getAppOptOut() {
        return optOut;
    }

    public Tracker a(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public synchronized void e() {
        for (Map<String, String> hit : pending) {
            Log.d("GoogleAnalytics", "dispatch " + hit);
        }
        pending.clear();
    }

    synchronized void queue(Map<String, String> hit) {
        if (!optOut) {
            pending.add(hit);
        }
    }
}
