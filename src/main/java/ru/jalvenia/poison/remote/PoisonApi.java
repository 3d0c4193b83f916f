/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: account sign-in and profile
 * update, place search and lookup, reviews, photos, categories, place point sync, place edits,
 * complaints and deletions. Every method returns an unexecuted Call, so nothing is sent until the
 * caller runs execute or enqueue on it. Multipart methods take RequestBody and MultipartBody.Part
 * values that the caller builds, and form-encoded methods take plain values. Response bodies are
 * turned into the model types by the converter of the Retrofit instance that creates this
 * interface.
 */
package ru.jalvenia.poison.remote;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.jalvenia.poison.mvp.models.UserFull;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.Category;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlacePhoto;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.db.SimplePlacePoint.PlacePoints;

public interface PoisonApi {
    /**
     * Each text field goes out as its own named part and the image as an unnamed
     * MultipartBody.Part; Retrofit leaves out any part passed as null, so callers can send only
     * the fields they have.
     */
    @Multipart
    @POST("auth/")
    Call<Account> auth(@Part("socialType") RequestBody socialType,
                       @Part("socialIdx") RequestBody socialIdx,
                       @Part("firstname") RequestBody firstname,
                       @Part("lastname") RequestBody lastname,
                       @Part("imageUrl") RequestBody imageUrl,
                       @Part("email") RequestBody email,
                       @Part("password") RequestBody password,
                       @Part MultipartBody.Part image);

    @GET("login")
    Call<Account> loginWithEmail();

    @FormUrlEncoded
    @POST("restore/")
    Call<Void> restorePassword(@Field("email") String email);

    /**
     * Uses the same part layout as auth without the social and password fields; null parts are
     * left out of the request.
     */
    @Multipart
    @POST("update/")
    Call<Account> update(@Part("firstname") RequestBody firstname,
                         @Part("lastname") RequestBody lastname,
                         @Part("imageUrl") RequestBody imageUrl,
                         @Part("email") RequestBody email,
                         @Part MultipartBody.Part image);

    @GET("user-full/{id}")
    Call<UserFull> getUserFull(@Path("id") long userId);

    /**
     * The coordinates are boxed Double, so a null lat or lon is dropped from the query string,
     * which getPlaces cannot do with its primitives; categories and prices are sent as strings the
     * caller has already formatted.
     */
    @GET("place-user-search")
    Call<List<Place>> getNearestPlaces(@Query("lat") Double lat,
                                       @Query("lon") Double lon,
                                       @Query("categories") String categories,
                                       @Query("price_category") String prices);

    /**
     * Takes two coordinate pairs; the second pair is sent under the plain keys lat and lon, not
     * lat2 and lon2.
     */
    @GET("place-search")
    Call<List<Place>> getPlaces(@Query("lat1") double lat1,
                                @Query("lon1") double lon1,
                                @Query("lat") double lat2,
                                @Query("lon") double lon2,
                                @Query("categories") String categories,
                                @Query("price_category") String prices);

    @GET("place")
    Call<List<Place>> getPlacesByName(@Query("title") String name,
                                      @Query("categories") String categories,
                                      @Query("price_category") String prices);

    @GET("place/{id}")
    Call<Place> getPlaceById(@Path("id") long placeId);

    @GET("place-review/{place_id}")
    Call<List<PlaceReview>> getPlaceReviewsById(@Path("place_id") long placeId);

    /**
     * Each map entry becomes a part named by its key, so the caller chooses the photo part names;
     * the place id goes into the path, not the body.
     */
    @Multipart
    @POST("place-review/{place_id}/")
    Call<PlaceReview> addPlaceReview(@PartMap Map<String, RequestBody> photos,
                                     @Path("place_id") long placeId,
                                     @Part("text") RequestBody text,
                                     @Part("rating") int rating);


    @Multipart
    @POST("place-photo/")
    Call<PlacePhoto> addPhotoToPlace(@Part MultipartBody.Part photo,
                                     @Part("text") RequestBody text,
                                     @Part("placeIdx") long placeIdx);

    @GET("categories")
    Call<List<Category>> getCategories(@Query("lang") String lang);

    @GET("place-points")
    Call<PlacePoints> getPlacePoints(@Query("timestamp") long timestamp);

    /**
     * Retrofit sends a List field as repeated pairs, so categories [2, 5] go out as
     * category=2&category=5.
     */
    @FormUrlEncoded
    @POST("place/{id}/")
    Call<Place> editPlaceById(@Path("id") long placeId,
                              @Field("lat") double lat,
                              @Field("lon") double lon,
                              @Field("addressString") String addressString,
                              @Field("title") String title,
                              @Field("price_category") int priceCategory,
                              @Field("category") List<Integer> category);

    @POST("place/")
    Call<Place> createPlace();

    /**
     * The rating goes out as a form string, and the response is parsed as a PlaceReview.
     */
    @FormUrlEncoded
    @POST("like/{review_id}/")
    Call<PlaceReview> like(@Field("rating") String rating,
                           @Path("review_id") long reviewId);

    @FormUrlEncoded
    @POST("place-wronginfo/")
    Call<Void> photoComplaint(@Field("wrongInfoType") String wrongInfoType,
                              @Field("placeIdx") long placeId);

    @DELETE("place-photo/{id}/")
    Call<Void> deletePlacePhoto(@Path("id") long photoId);

    @DELETE("place/{id}/")
    Call<Void> deletePlaceById(@Path("id") long id);
}
