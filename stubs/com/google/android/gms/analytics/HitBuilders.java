// Stand-in for Google Analytics v4 HitBuilders: EventBuilder a/b/c(String) = category/action/label,
// a(long) = value, a() = build; AppViewBuilder a() = build.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> map = new HashMap<>();

        public EventBuilder() {
            // Keys here have no "&" prefix, unlike the real builders, which set parameters such as
            // "&t" and "&ec".
            map.put("t", "event");
        }

        public EventBuilder a(String category) {
            map.put("ec", category);
            return this;
        }

        public EventBuilder b(String action) {
            map.put("ea", action);
            return this;
        }

        public EventBuilder c(String label) {
            map.put("el", label);
            return this;
        }

        public EventBuilder a(long value) {
            map.put("ev", Long.toString(value));
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(map);
        }
    }

    public static class AppViewBuilder {
        public Map<String, String> a() {
            Map<String, String> map = new HashMap<>();
            map.put("t", "screenview");
            return map;
        }
    }
}
