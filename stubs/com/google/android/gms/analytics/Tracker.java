// Stand-in for Google Analytics (Play services), written for this app from its callers.
// Hits are logged and the last 100 kept in Tracker.sent for tests.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> sent = new ArrayList<>();

    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", hit.toString());
        synchronized (sent) {
            sent.add(hit);
            if (sent.size() > 100) sent.remove(0);
        }
    }
}
