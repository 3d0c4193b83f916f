/*
 * Realm-stored latitude and longitude pair that Place converts into Location and LatLng values.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmObject;

public class GeoPoint extends RealmObject {
    public double lat;
    public double lon;
}
