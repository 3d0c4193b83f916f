/*
 * Realm-stored point that holds a latitude/longitude pair, a category id and a price category,
 * identified by a long idx primary key. PlacePoints uses it as the element type of its add and
 * delete lists.
 */
package ru.jalvenia.poison.mvp.models.db.SimplePlacePoint;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SimplePlacePoint extends RealmObject {
    @PrimaryKey
    private long idx;
    private double lat;
    private double lon;
    /**
     * category_id and price_category are plain ints with no range checks, and nothing in these
     * setters ties them to stored category rows.
     */
    private int category_id;
    private int price_category;

    public long getIdx() {
        return idx;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setPrice_category(int price_category) {
        this.price_category = price_category;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getPrice_category() {
        return price_category;
    }
}
