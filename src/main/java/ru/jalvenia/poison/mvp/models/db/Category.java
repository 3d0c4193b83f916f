/*
 * Realm-stored category keyed by an int id, with a display order, an icon, titles in two languages
 * and a linked list of subcategories; the getters expose only some of these fields.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Category extends RealmObject {

    @PrimaryKey
    public int id;
    public int order;
    public String icon;
    public String title;
    /**
     * English title kept beside the default one; no getter here reads it.
     */
    public String title_en;
    public RealmList<SubCategory> subcategories;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getIcon() { return icon; }
    public RealmList<SubCategory> getSubcategories() { return subcategories; }

}
