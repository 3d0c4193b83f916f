// Stand-in for Answers (Fabric), written for this app from its callers.
// Events are logged and the last 100 kept in Answers.logged for tests.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

public class Answers extends Kit {
    public static final List<CustomEvent> logged = new ArrayList<>();

    /** The instance started through Fabric.with, null before. */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.name + " " + event.attributes);
        synchronized (logged) {
            logged.add(event);
            if (logged.size() > 100) logged.remove(0);
        }
    }
}
