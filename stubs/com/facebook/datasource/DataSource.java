// Stand-in for Fresco, written for this app from its callers.
package com.facebook.datasource;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The result of one fetch. It finishes on the main thread; subscribers hear of it through their executor. */
public class DataSource<T> {
    private final List<Pair<DataSubscriber<T>, Executor>> subscribers = new ArrayList<>();
    private boolean finished;
    private T result;
    private Throwable failure;

    public void subscribe(DataSubscriber<T> subscriber, Executor executor) {
        if (finished) notify(subscriber, executor);
        else subscribers.add(Pair.create(subscriber, executor));
    }

    public void finish(T result, Throwable failure) {
        this.result = result;
        this.failure = failure;
        finished = true;
        for (Pair<DataSubscriber<T>, Executor> s : subscribers) notify(s.first, s.second);
        subscribers.clear();
    }

    private void notify(final DataSubscriber<T> subscriber, Executor executor) {
        executor.execute(() -> {
            if (failure == null) subscriber.onNewResult(this);
            else subscriber.onFailure(this);
        });
    }

    public T getResult() {
        return result;
    }

    public Throwable getFailureCause() {
        return failure;
    }
}
