/*
 * Subject side of an observer pattern that adds, removes and notifies LocationObserver instances.
 */
package ru.jalvenia.poison.utils;

public interface LocationChangeListener {

    public void addObserver(LocationObserver o);
    public void removeObserver(LocationObserver o);
    public void notifyObservers();
}
