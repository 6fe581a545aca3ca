// Stand-in for Google Analytics v4 Tracker: a(String) = set screen name, a(Map) = send.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<>(hit);
        copy.put("tid", trackingId);
        if (screenName != null) {
            copy.put("cd", screenName);
        }
        analytics.queue(copy);
    }
}
