/*
 * Realm-stored record pairing a primary-key id with a long timestamp value, read and written
 * through plain getters and setters.
 */
package ru.jalvenia.poison.mvp.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Timestamp extends RealmObject {
    /**
     * Primary key, so Realm keeps at most one timestamp record per id.
     */
    @PrimaryKey
    private long id;
    private long timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
