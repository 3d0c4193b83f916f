/*
 * Realm-stored account profile keyed by a long id, holding names, email, access token and a linked
 * photo record.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Account extends RealmObject {
    @PrimaryKey
    public long id;
    public String first_name;
    public String last_name;
    public String email;
    public String access_token;
    public Photo photo;
}
