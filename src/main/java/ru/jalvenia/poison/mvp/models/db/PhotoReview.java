/*
 * Realm-stored review attached to a photo: its author, a date string and text.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmObject;

public class PhotoReview extends RealmObject {
    public User user;
    public String date;
    public String text;
}
