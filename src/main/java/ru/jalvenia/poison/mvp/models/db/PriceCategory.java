/*
 * Realm-stored price tier keyed by an int id, with an HTML string for display; three constants
 * name the ids 1 to 3.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PriceCategory extends RealmObject {

    public static final int PRICE_LOW_ID = 1;
    public static final int PRICE_MIDDLE_ID = 2;
    public static final int PRICE_HIGH_ID = 3;
    @PrimaryKey
    public int id;
    public String htmlRepresentation;

    public PriceCategory(int id, String htmlRepresentation) {
        this.id = id;
        this.htmlRepresentation = htmlRepresentation;
    }

    /**
     * No-argument constructor that Realm needs in order to create instances when it reads records.
     */
    public PriceCategory() {
    }

    public int getId() { return id; }

}
