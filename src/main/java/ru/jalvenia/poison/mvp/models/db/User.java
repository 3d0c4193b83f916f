/*
 * Realm-stored user profile keyed by a long id, with names, email, access token and a linked
 * photo; the full constructor sets every field.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {
    @PrimaryKey
    public long id;
    public String first_name;
    public String last_name;
    public String email;
    public String access_token;
    public Photo photo;

    public User(long id, String first_name, String last_name, String email, String access_token, Photo photo) {
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.access_token = access_token;
        this.photo = photo;
    }

    /**
     * No-argument constructor that Realm needs to instantiate the records it loads.
     */
    public User() {
    }
}
