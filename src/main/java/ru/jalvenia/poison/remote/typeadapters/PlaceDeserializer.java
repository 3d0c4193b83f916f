/*
 * Builds a Place key by key instead of by reflection, copying only keys that are present, so
 * absent ones keep Place's own defaults. The id is read unconditionally, and subcategories become
 * RealmInteger wrappers. Photos are read through the context with their nested photoReview
 * attached, and only photos that have one are kept.
 */
package ru.jalvenia.poison.remote.typeadapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.RealmList;

import java.lang.reflect.Type;

import ru.jalvenia.poison.mvp.models.db.GeoPoint;
import ru.jalvenia.poison.mvp.models.db.PhotoReview;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlacePhoto;
import ru.jalvenia.poison.mvp.models.db.base.RealmInteger;

public class PlaceDeserializer implements JsonDeserializer<Place> {
    @Override
    public Place deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Place place = new Place();

        // get returns null only for an absent key; a key present with JSON null reaches
        // getAsString or getAsInt, which throw for JsonNull, so only business_hours accepts an
        // explicit null.
        if(json.getAsJsonObject().get("geoPoint") != null)
            place.geoPoint = context.deserialize(json.getAsJsonObject().getAsJsonObject("geoPoint"), GeoPoint.class);
        if(json.getAsJsonObject().get("address") != null)
            place.address = json.getAsJsonObject().get("address").getAsString();
        if(json.getAsJsonObject().get("placeReviewsCount") != null)
            place.placeReviewsCount = json.getAsJsonObject().get("placeReviewsCount").getAsInt();
        if(json.getAsJsonObject().get("title") != null)
            place.title = json.getAsJsonObject().get("title").getAsString();
        if(json.getAsJsonObject().get("status") != null)
            place.status = json.getAsJsonObject().get("status").getAsString();
        if(json.getAsJsonObject().get("business_hours") != null && !json.getAsJsonObject().get("business_hours").isJsonNull())
            place.business_hours = json.getAsJsonObject().get("business_hours").getAsString();
        // getAsInt truncates a fractional value, so a rating of 4.5 becomes 4.
        if(json.getAsJsonObject().get("rating") != null)
            place.rating = json.getAsJsonObject().get("rating").getAsInt();
        // The id is required: without it get returns null and this line throws
        // NullPointerException.
        place.id = json.getAsJsonObject().get("id").getAsInt();
        if(json.getAsJsonObject().get("category_id") != null)
            place.category_id = json.getAsJsonObject().get("category_id").getAsInt();
        if(json.getAsJsonObject().get("price_category") != null)
            place.price_category = json.getAsJsonObject().get("price_category").getAsInt();
        if(json.getAsJsonObject().get("time_left") != null)
            place.time_left = json.getAsJsonObject().get("time_left").getAsFloat();

        // An absent subcategories key yields null and leaves the field untouched, while a present
        // value that is not an array throws.
        JsonArray array = json.getAsJsonObject().getAsJsonArray("subcategories");

        if(array != null) {
            RealmList<RealmInteger> integerList = new RealmList<>();

            for (JsonElement object : array) {
                integerList.add(new RealmInteger(object.getAsInt()));
            }
            place.subcategories = integerList;
        }

        array = json.getAsJsonObject().getAsJsonArray("photos");

        // The list is created before the null check, so placePhotos is always a list, empty when
        // photos is absent or no photo has a review.
        RealmList<PlacePhoto> placePhotos = new RealmList<>();

        if(array != null) {
            for (JsonElement object : array) {
                PlacePhoto placePhoto = context.deserialize(object.getAsJsonObject(), PlacePhoto.class);

                // Only photos that carry a review are kept
                if (placePhoto != null) {
                    // A photoReview given as JSON null passes this check and then fails in
                    // getAsJsonObject.
                    if (object.getAsJsonObject().get("photoReview") != null) {
                        PhotoReview photoReview = context.deserialize(
                                object.getAsJsonObject().get("photoReview").getAsJsonObject(),
                                PhotoReview.class
                        );
                        placePhoto.photoReview = photoReview;
                        placePhotos.add(placePhoto);
                    }
                }
            }
        }
        place.placePhotos = placePhotos;

        return place;
    }

}
