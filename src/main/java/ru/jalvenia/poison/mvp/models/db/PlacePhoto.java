/*
 * Realm-stored place photo keyed by a long id, with three size variants and an optional linked
 * photo review.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlacePhoto extends RealmObject {

    @PrimaryKey
    public long id;

    public String small;
    public String big;
    public String medium;

    public PhotoReview photoReview;

}
