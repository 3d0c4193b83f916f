/*
 * Builds a UserFull that holds only the user's reviews, reading each element of the reviews array
 * as a PlaceReview through the context. Other keys are ignored, and reviews is never null, just
 * empty when the array is absent.
 */
package ru.jalvenia.poison.remote.typeadapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.reflect.Type;

import javax.inject.Inject;

import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.models.UserFull;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;

public class UserFullDeserializer implements JsonDeserializer<UserFull> {
    @Inject
    Realm realm;

    /**
     * Injection runs in the constructor, so Core must be set up before an instance is created.
     */
    public UserFullDeserializer() {
        Core.instance().getCoreComponent().inject(this);
    }

    @Override
    public UserFull deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        UserFull userFull = new UserFull();
        JsonArray array = json.getAsJsonObject().getAsJsonArray("reviews");
        RealmList<PlaceReview> placeReviews = new RealmList<>();

        if(array != null) {
            for (JsonElement object :array) {
                PlaceReview placeReview = context.deserialize(object.getAsJsonObject(), PlaceReview.class);
                placeReviews.add(placeReview);
            }
        }

        userFull.reviews = placeReviews;
        return userFull;
    }
}
