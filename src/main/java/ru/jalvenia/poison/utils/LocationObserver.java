/*
 * Receives the location that a subject pushes through notifyObservers.
 */
package ru.jalvenia.poison.utils;

import android.location.Location;

public interface LocationObserver {
    public void update(Location location);
}
