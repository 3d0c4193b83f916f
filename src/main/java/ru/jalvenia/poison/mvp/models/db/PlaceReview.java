/*
 * Realm-stored review of a place keyed by a long id, with ratings, text, photos, a date, its
 * author and the reviewed place. The current user's vote is a string that userLiked and
 * userDisliked compare against two constants.
 */
package ru.jalvenia.poison.mvp.models.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlaceReview extends RealmObject {

    public static final String USER_LIKED = "like";
    public static final String USER_DISLIKED = "dislike";

    @PrimaryKey
    public long id;
    public int rating;
    public int rate;
    public String text;
    public RealmList<Photo> photos;
    public String date;
    public User user;

    /**
     * Holds USER_LIKED, USER_DISLIKED or any other value; null or another value makes both checks
     * return false, and calling equals on the constant avoids a null dereference.
     */
    public String user_rated;

    public Place place;

    public boolean userLiked() {
        return USER_LIKED.equals(user_rated);
    }

    public boolean userDisliked() {
        return USER_DISLIKED.equals(user_rated);
    }

    /**
     * Rating scale from 0 (unknown) to 5 (very good); nothing here checks the rating field against
     * it.
     */
    public static final int RATING_UNKNOWN = 0;
    public static final int RATING_VERY_BAD = 1;
    public static final int RATING_BAD = 2;
    public static final int RATING_NORMAL = 3;
    public static final int RATING_GOOD = 4;
    public static final int RATING_VERY_GOOD = 5;
}
