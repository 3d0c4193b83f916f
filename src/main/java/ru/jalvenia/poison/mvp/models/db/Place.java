/*
 * Realm-stored place with its identity, group membership, pricing, rating, category links,
 * reviews, photos and map position. The two position methods turn the linked GeoPoint into an
 * Android Location or a Maps LatLng, and only getLatLng copes with a missing point.
 */
package ru.jalvenia.poison.mvp.models.db;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import ru.jalvenia.poison.mvp.models.db.base.RealmInteger;

public class Place extends RealmObject {

    @PrimaryKey
    public long id;

    public String group_id;
    public String title;
    public String address;
    public boolean inGroup;

    public String business_hours;
    public int price_category;

    public int rating;
    public float time_left;
    public String status;
    public int category_id;
    /**
     * Subcategory ids kept as RealmInteger wrappers rather than as links to SubCategory records.
     */
    public RealmList<RealmInteger> subcategories;
    /**
     * Stored apart from placeReviews, so it can differ from that list's size.
     */
    public int placeReviewsCount;
    public RealmList<PlaceReview> placeReviews;
    public GeoPoint geoPoint;

    public RealmList<PlacePhoto> placePhotos;

    public long getId() { return id; }
    public String getGroup_id() { return group_id; }
    public int getPrice_category() { return price_category; }
    public RealmList<RealmInteger> getSubcategories() { return subcategories; }
    public int getRating() { return rating; }

    /**
     * Requires geoPoint to be set; reading lat from a null point throws NullPointerException.
     */
    public Location getLocation() {
        // Empty provider name, so the returned location carries only coordinates.
        Location location = new Location("");
        location.setLatitude(geoPoint.lat);
        location.setLongitude(geoPoint.lon);
        return location;
    }

    public LatLng getLatLng() {
        // Returns null instead of failing when no position is stored, so callers must check the
        // result.
        if (geoPoint == null)
            return null;
        return new LatLng(geoPoint.lat, geoPoint.lon);
    }


}
