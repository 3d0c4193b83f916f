// Stand-in for Google Analytics (Play services), written for this app from its callers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** configResId names the tracker's XML settings; the stand-in only logs hits. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
