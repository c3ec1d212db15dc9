// Stand-in for Google Analytics v2's tracker: it keeps the events sent to it; timings are dropped.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tracker {
    public final List<List<Object>> events = new ArrayList<List<Object>>();

    public void sendEvent(String category, String action, String label, Long value) {
        events.add(Arrays.<Object>asList(category, action, label, value));
    }

    public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
    }
}
