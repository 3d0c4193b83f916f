// Stand-in for Fresco, written for this app from its callers.
package com.facebook.common.executors;

import java.util.concurrent.Executor;

/** Runs each task at once on the thread that hands it over. */
public class CallerThreadExecutor implements Executor {
    private static final CallerThreadExecutor instance = new CallerThreadExecutor();

    public static CallerThreadExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
