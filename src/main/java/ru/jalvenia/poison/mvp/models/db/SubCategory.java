/*
 * Realm-stored subcategory keyed by an int id, with a title; Category links to it through its
 * subcategories list.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SubCategory extends RealmObject {
    @PrimaryKey
    public int id;
    public String title;

    public SubCategory(int id, String title) {
        this.id = id;
        this.title = title;

    }
    /**
     * Empty constructor that Realm requires beside the convenience one.
     */
    public SubCategory() {
    }

    public int getId() { return id; }
    public String getTitle() { return title; }

}
