/*
 * Holds one int in a public field so that the value can be persisted.
 */
package ru.jalvenia.poison.mvp.models.db.base;

import io.realm.RealmObject;

/**
 * RealmObject wrapper for integers
 */
public class RealmInteger extends RealmObject {

    public int value;

    public RealmInteger(int value) {
        this.value = value;
    }

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public RealmInteger() {
    }

    public int getValue() { return value; }
}
