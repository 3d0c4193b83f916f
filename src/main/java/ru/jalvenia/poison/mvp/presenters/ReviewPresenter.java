/*
 * Backs the place review screen: reads the signed-in account's existing review of a place out of
 * Realm, holds the chosen rating and an AddPhotosAdapter of selected photos, and posts the review
 * to the server. The rating lives in currentRating, which setCurrentRating, getReviewRating and
 * both createReview variants share. The photo list lives only in the adapter made by newAdapter,
 * so newAdapter must run before the photo methods and the three-argument createReview. Both send
 * paths store the returned PlaceReview in Realm in an asynchronous transaction and only then
 * report its id to the view. A 401 becomes needLogin, other API or storage errors showError, and
 * transport failures showNetworkError.
 */
package ru.jalvenia.poison.mvp.presenters;

import android.content.Context;
import android.net.Uri;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.ImageProcessor;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.Photo;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.views.ReviewView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;
import ru.jalvenia.poison.ui.adapter.AddPhotosAdapter;

/**
 * Pairs the presenter with the view-state class named by
 * ReviewPresenter$$ViewStateClassNameProvider, which getViewState() returns for issuing view
 * commands.
 */
@InjectViewState
public class ReviewPresenter extends MvpPresenter<ReviewView> {
    public static int CODE_VALIDATION = 422;
    /**
     * Checked against the HTTP status only after throwOnError rejects a response; a 401 sends the
     * view to login instead of a generic error.
     */
    private static int CODE_UNAUTHORIZED = 401;
    /**
     * The 2,000,000 value handed to ImageProcessor as its last argument in the photo-sending
     * createReview.
     */
    private static int FILE_SIZE = 2000000;
    @Inject
    ApiFactory apiFactory;
    @Inject
    Realm realm;
    /**
     * Set by the view. While it is non-null, transport failures skip showNetworkError, and every
     * server response passes it to hideNetworkError.
     */
    Crouton internetErrorCrouton = null;
    private AddPhotosAdapter addPhotosAdapter;
    /**
     * Rating sent with the review. Reads subtract one, so the default 3 reads as 2.
     */
    private int currentRating = 3;

    public ReviewPresenter() {
        // Fills the injected apiFactory and realm fields through the core component, so every
        // method can use them once the constructor returns.
        Core.instance().getCoreComponent().inject(this);
    }

    public void setInternetErrorCrouton(Crouton internetErrorCrouton) {
        this.internetErrorCrouton = internetErrorCrouton;
    }

    public void setCurrentRating(int rating) {
        this.currentRating = rating;
    }

    public int getCurrentRating() {
        // Returns one less than the stored value: after setCurrentRating(5) this gives 4.
        return currentRating - 1;
    }

    public String getUserName() {
        // Treats the first stored Account as the signed-in user and joins its first and last names
        // with one space.
        Account user = realm.where(Account.class).findFirst();
        return user.first_name + " " + user.last_name;
    }

    /**
     * Finds the user's own review of the place and, if there is one, overwrites currentRating with
     * its rating, so a later createReview resends that rating. With no user, place, review list or
     * matching review, the stored rating is kept. Either way the result is currentRating minus
     * one: a stored review rated 4 yields 3.
     */
    public int getReviewRating(long placeId) {
        Account user = realm.where(Account.class).findFirst();
        if (user == null) return currentRating - 1;
        Place place = realm.where(Place.class).equalTo("id", placeId).findFirst();
        if (place == null || place.placeReviews == null || place.placeReviews.size() == 0) {
            return currentRating - 1;
        } else {
            List<PlaceReview> list = place.placeReviews;
            for (PlaceReview p : list) {
                // Reviews are matched by user id against the first Account, and the first match
                // wins.
                if (p.user != null && (p.user.id == user.id)) {
                    currentRating = p.rating;
                    break;
                }
            }
            return currentRating - 1;
        }
    }

    /**
     * Same lookup as getReviewRating, but returns the matching review's text. It returns an empty
     * string when there is no user, place, review list or match, and it leaves currentRating
     * alone.
     */
    public String getReviewText(long placeId) {
        Account user = realm.where(Account.class).findFirst();
        if (user == null) return "";
        Place place = realm.where(Place.class).equalTo("id", placeId).findFirst();
        if (place == null || place.placeReviews == null || place.placeReviews.size() == 0) {
            return "";
        } else {
            List<PlaceReview> list = place.placeReviews;
            for (PlaceReview p : list) {
                if (p.user != null && (p.user.id == user.id)) {
                    return p.text;
                }
            }
            return "";
        }
    }

    /**
     * Returns null when there is no user, place, review list or matching review. Otherwise it
     * returns a new list of the matching review's big photo URLs parsed as Uris. Photos without a
     * big URL are skipped, so that list may be empty.
     */
    public List<Uri> getReviewPhotos(long placeId) {
        List<Uri> uris = null;
        Account user = realm.where(Account.class).findFirst();
        if (user == null) return uris;
        Place place = realm.where(Place.class).equalTo("id", placeId).findFirst();
        if (place == null || place.placeReviews == null || place.placeReviews.size() == 0) {
            return uris;
        } else {
            List<PlaceReview> list = place.placeReviews;
            for (PlaceReview p : list) {
                if (p.user != null && (p.user.id == user.id)) {
                    uris = new ArrayList<>();
                    for (Photo photo : p.photos) {
                        if (photo.big != null) {
                            uris.add(Uri.parse(photo.big));
                        }
                    }
                    return uris;
                }
            }
        }
        return uris;
    }

    public AddPhotosAdapter newAdapter(Context ctx) {
        // Each call replaces the adapter with an empty one, dropping any photos selected before;
        // false is its third constructor argument.
        addPhotosAdapter = new AddPhotosAdapter(new ArrayList<AddPhotosAdapter.SelectedPhoto>(), ctx, false);
        return addPhotosAdapter;
    }

    public AddPhotosAdapter getAddPhotosAdapter() {
        return addPhotosAdapter;
    }

    /**
     * This and the next two methods hand straight to the adapter made by newAdapter, which must
     * already exist.
     */
    public void addPhoto(String comment, Uri uri) {
        addPhotosAdapter.addPhoto(comment, uri);
    }

    public void deletePhoto(AddPhotosAdapter.SelectedPhoto photo) {
        addPhotosAdapter.deletePhoto(photo);
    }

    public void editPhotoComment(AddPhotosAdapter.SelectedPhoto photo, String comment) {
        addPhotosAdapter.editPhotoComment(photo, comment);
    }

    /**
     * Copies the Uri of each selected photo in adapter order. If newAdapter was never called, the
     * result is an empty list.
     */
    public ArrayList<Uri> getUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        if (addPhotosAdapter != null) {
            for (int i = 0; i < addPhotosAdapter.getDataSet().size(); i++) {
                uris.add(addPhotosAdapter.getDataSet().get(i).uri);
            }
        }
        return uris;
    }

    /**
     * Sends the review without photos: the part map stays empty, and the text goes as a text/plain
     * body along with currentRating.
     */
    public void createReview(long placeId, String reviewText) {
        final HashMap<String, RequestBody> bodies = new HashMap<>();
        RequestBody body = RequestBody
                .create(MediaType.parse("text/plain"), reviewText);

        // Authorizes with the access token of the first stored Account.
        apiFactory.createService(PoisonApi.class, realm.where(Account.class).findFirst().access_token)
                .addPlaceReview(bodies, placeId, body, currentRating).enqueue(new Callback<PlaceReview>() {
            @Override
            public void onResponse(Call<PlaceReview> call, Response<PlaceReview> response) {
                // Every server response, success or error, first clears the network-error crouton.
                getViewState().hideNetworkError(internetErrorCrouton);
                try {
                    // When throwOnError raises ApiException, a 401 leads to needLogin and any
                    // other status to showError; nothing is stored in either case.
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    if (response.code() == CODE_UNAUTHORIZED) {
                        getViewState().needLogin();
                        return;
                    }
                    getViewState().showError();
                    return;
                }
                // The returned review is inserted or updated in Realm on a background transaction.
                // The view hears reviewAdded with the server's id only after the write succeeds,
                // and a failed write reports showError.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(response.body());
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        getViewState().reviewAdded(response.body().id);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        getViewState().showError();
                    }
                });

            }

            @Override
            public void onFailure(Call<PlaceReview> call, Throwable t) {
                t.printStackTrace();
                // If a crouton is already set, no new network error is shown.
                if (internetErrorCrouton == null) {
                    getViewState().showNetworkError();
                }
            }
        });
    }

    /**
     * Sends the review with the adapter's photos. Entries are split into remote URLs and local
     * file paths, ImageProcessor turns them into byte arrays once started, and the request goes
     * out from its callback.
     */
    public void createReview(long placeId, String reviewText, Context ctx) {
        final HashMap<String, RequestBody> bodies = new HashMap<>();
        List<String> localPathsList = new ArrayList<>();
        List<String> remotePathsList = new ArrayList<>();
        for (int i = 0; i < addPhotosAdapter.getDataSet().size(); i++) {
            if (addPhotosAdapter.getDataSet().get(i).uri.toString().startsWith("http")) {
                remotePathsList.add(addPhotosAdapter.getDataSet().get(i).uri.toString());
            } else {
                localPathsList.add(addPhotosAdapter.getDataSet().get(i).uri.getPath());
            }
        }
        String[] localPaths = new String[localPathsList.size()];
        // toArray fills the presized array and returns it, keeping adapter order within each
        // group.
        localPaths = localPathsList.toArray(localPaths);
        String[] remotePaths = new String[remotePathsList.size()];
        remotePaths = remotePathsList.toArray(remotePaths);
        // Besides the context and both path arrays, ImageProcessor gets 0 and FILE_SIZE. Nothing
        // is sent until start() runs and onImageProcessed fires.
        new ImageProcessor(ctx, localPaths, remotePaths, new ImageProcessor.Callback() {
            @Override
            public void onImageProcessed(byte[][] byteArray) {
                // Each processed image becomes an image/jpeg part keyed photos[i], numbered from 0
                // in the order ImageProcessor returns them. The key also carries a closing quote
                // and filename="photo.jpg", so written into a multipart Content-Disposition header
                // it names the part photos[i] with file name photo.jpg.
                for (int i = 0; i < byteArray.length; i++) {
                    RequestBody bitmapBody = RequestBody.create(MediaType.parse("image/jpeg"), byteArray[i]);
                    bodies.put("photos[" + i + "]\"; filename=\"photo.jpg", bitmapBody);
                }
                RequestBody body = RequestBody
                        .create(MediaType.parse("text/plain"), reviewText);
                // Token, status handling, Realm storage and view reports below match the
                // photo-less createReview.
                apiFactory.createService(PoisonApi.class, realm.where(Account.class).findFirst().access_token)
                        .addPlaceReview(bodies, placeId, body, currentRating).enqueue(new Callback<PlaceReview>() {
                    @Override
                    public void onResponse(Call<PlaceReview> call, Response<PlaceReview> response) {
                        getViewState().hideNetworkError(internetErrorCrouton);
                        try {
                            Utils.getInstance().throwOnError(response);
                        } catch (ApiException e) {
                            e.printStackTrace();
                            if (response.code() == CODE_UNAUTHORIZED) {
                                getViewState().needLogin();
                                return;
                            }
                            getViewState().showError();
                            return;
                        }
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealmOrUpdate(response.body());
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                getViewState().reviewAdded(response.body().id);
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                error.printStackTrace();
                                getViewState().showError();
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call<PlaceReview> call, Throwable t) {
                        t.printStackTrace();
                        if (internetErrorCrouton == null) {
                            getViewState().showNetworkError();
                        }
                    }
                });
            }
        }, 0, FILE_SIZE).start();
    }
}
