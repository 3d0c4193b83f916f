/*
 * Realm-stored cluster of places keyed by a string id, holding a map position, a count and the
 * linked places inside it.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Group extends RealmObject {
    @PrimaryKey
    public String groupId;
    public GeoPoint geoPoint;
    public int count;
    public RealmList<Place> items;

    public String getGroupId() { return groupId; }
    public RealmList<Place> getItems() { return items; }
}
