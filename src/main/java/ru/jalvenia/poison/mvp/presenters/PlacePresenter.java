/*
 * Loads one place and its reviews from the remote API, stores them in Realm and passes them to the
 * view, and also sends photo and info complaints about a place. The current place id lives in the
 * placeId field. setPlaceId or loadPlace(long) sets it, and loadReviews, getPlace and the
 * no-argument loadPlace read it, so an id must be set before those calls. The load requests carry
 * the stored Account's access token when an Account row exists and go out anonymously otherwise.
 * Each response is written in an async Realm transaction, and its success callback re-queries the
 * presenter's Realm to update the view.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.views.PlaceView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

/**
 * getViewState() returns the PlaceView$$State named by the companion provider class, so every view
 * call below goes through that state.
 */
@InjectViewState
public class PlacePresenter extends MvpPresenter<PlaceView> {

    /**
     * Set through PlacePresenter_MembersInjector by the constructor's inject call, and used to
     * build PoisonApi services with or without a token.
     */
    @Inject
    ApiFactory apiFactory;
    /**
     * Serves synchronous reads such as the Account lookup; the async success callbacks also read
     * back through this field rather than through the transaction's own Realm.
     */
    @Inject
    Realm realm;

    /**
     * HTTP status that makes complaint() ask the view to log in instead of showing an error
     * message.
     */
    private static int CODE_UNAUTHORIZED = 401;

    /**
     * Shared by loadPlace, loadReviews, getPlace and getPlaceId; it stays 0 until it is set.
     */
    private long placeId;

    public PlacePresenter() {
        // Fills apiFactory and realm before any method can run, since every method below
        // dereferences them.
        Core.instance().getCoreComponent().inject(this);
    }

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

    public void loadPlace() {
        // Reuses the id from setPlaceId or from an earlier loadPlace(long).
        loadPlace(placeId);
    }

    public void loadPlace(final long placeId) {
        // Stored first so that a later loadReviews or getPlace targets the same place.
        this.placeId = placeId;

        // A stored Account means a user is signed in, so its access token goes into the service;
        // with no row the request is anonymous.
        Account account = realm.where(Account.class).findFirst();
        Call<Place> call;
        if (account == null) {
            call = apiFactory.createService(PoisonApi.class).getPlaceById(placeId);
        } else {
            call = apiFactory.createService(PoisonApi.class, account.access_token).getPlaceById(placeId);
        }

        call.enqueue(new Callback<Place>() {
            @Override
            public void onResponse(Call<Place> call, final Response<Place> response) {
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Inserts the Place or replaces it by primary key, so reloading the same
                        // id overwrites the row instead of duplicating it.
                        realm.copyToRealmOrUpdate(response.body());
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Here placeId is the method parameter, which equals the field set above,
                        // and the row is read through the presenter's Realm after the write has
                        // committed.
                        getViewState().showPlace(realm.where(Place.class).equalTo("id", placeId).findFirst());
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // Passes -1 rather than a string resource id such as the ones that
                        // complaint() sends.
                        getViewState().showError(-1);
                    }
                });
            }

            @Override
            public void onFailure(Call<Place> call, Throwable t) {
                t.printStackTrace();
                // Reported separately from storage errors because no response arrived at all.
                getViewState().showNetworkError();
            }
        });
    }

    /**
     * Uses the stored placeId. The Place row must already be in Realm, for example from loadPlace,
     * because the transaction looks it up to attach the reviews.
     */
    public void loadReviews() {
        Account account = realm.where(Account.class).findFirst();
        Call<List<PlaceReview>> call;
        if (account == null) {
            call = apiFactory.createService(PoisonApi.class).getPlaceReviewsById(placeId);
        } else {
            call = apiFactory.createService(PoisonApi.class, account.access_token).getPlaceReviewsById(placeId);
        }

        call.enqueue(new Callback<List<PlaceReview>>() {
            @Override
            public void onResponse(Call<List<PlaceReview>> call, final Response<List<PlaceReview>> response) {
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Returns the managed copies, which can then be placed into the Place's
                        // RealmList.
                        List<PlaceReview> reviews = realm.copyToRealmOrUpdate(response.body());
                        Place place = realm.where(Place.class).equalTo("id", placeId).findFirst();
                        // Clearing first replaces the list rather than appending to it, so a
                        // reload leaves no stale or repeated entries.
                        place.placeReviews.clear();
                        place.placeReviews.addAll(reviews);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        RealmList<PlaceReview> reviews = realm.where(Place.class).equalTo("id", placeId).findFirst().placeReviews;
                        // copyFromRealm detaches the reviews, so the view gets plain objects that
                        // are not tied to this Realm.
                        getViewState().showReviews(realm.copyFromRealm(reviews));
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        getViewState().showError(-1);
                    }
                });
            }

            @Override
            public void onFailure(Call<List<PlaceReview>> call, Throwable t) {
                t.printStackTrace();
                getViewState().showNetworkError();
            }
        });
    }

    /**
     * Both complaint kinds share one request and differ only in the kind string, "photo" or
     * "info".
     */
    public void photoComplaint(long placeId) {
        complaint(placeId, "photo");
    }

    public void infoComplaint(long placeId) {
        complaint(placeId, "info");
    }

    /**
     * Needs a stored Account, because unlike the load methods this has no anonymous branch.
     */
    private void complaint(long placeId, final String what) {
        Account account = realm.where(Account.class).findFirst();
        apiFactory.createService(PoisonApi.class, account.access_token).photoComplaint(what, placeId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                try {
                    // If throwOnError raises ApiException the response is treated as a failure;
                    // otherwise the flow falls through to complaintDone.
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    // A 401 sends the user to log in; any other API error shows the
                    // complaint_not_done message.
                    if (response.code() == CODE_UNAUTHORIZED) {
                        getViewState().needLogin();
                        return;
                    }
                    getViewState().showError(R.string.complaint_not_done);
                    return;
                }
                getViewState().complaintDone();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                // A transport failure is shown as the no_internet message.
                getViewState().showError(R.string.no_internet);
            }
        });
    }

    public long getPlaceId() {
        return placeId;
    }

    /**
     * Synchronous lookup on this Realm; findFirst returns null while the place is not yet stored.
     */
    public Place getPlace() {
        return realm.where(Place.class).equalTo("id", placeId).findFirst();
    }

}
