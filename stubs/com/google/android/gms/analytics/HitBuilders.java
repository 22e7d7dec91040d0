// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), which no registry
// serves: builders that collect a hit's fields into a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("type", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public Map<String, String> build() {
            // The keys here are plain words such as "type"; the real builders use Measurement
            // Protocol keys such as "&t".
            hit.put("type", "event");
            return new HashMap<>(hit);
        }
    }
}
