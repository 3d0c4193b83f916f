/*
 * Plain user holder, not a Realm object, carrying the same profile fields as the stored account
 * plus a list of that user's place reviews.
 */
package ru.jalvenia.poison.mvp.models;

import io.realm.annotations.PrimaryKey;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Photo;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;

public class UserFull {
    @PrimaryKey
    public long id;
    public String first_name;
    public String last_name;
    public String email;
    public String access_token;
    public Photo photo;
    public List<PlaceReview> reviews;
}
