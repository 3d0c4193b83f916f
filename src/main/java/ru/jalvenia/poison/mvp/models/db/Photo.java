/*
 * Realm-stored image in three size variants, keyed by the small variant, so photos sharing it
 * become one record.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Photo extends RealmObject {

    @PrimaryKey
    public String small;
    public String big;
    public String medium;


}
