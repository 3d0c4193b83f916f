/*
 * Sends a like or a dislike on a review and saves the server's updated review locally. like and
 * dislike pass a fixed type string to makeRequest. makeRequest copies the review's stored User out
 * of Realm, then calls the API with the stored account's token. The returned review is linked to
 * that copied user and upserted in an async Realm transaction, after which the view is told to
 * refresh its reviews. API and Realm errors pass -1 to showError, and network failures pass
 * R.string.no_internet.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.realm.Realm;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.db.User;
import ru.jalvenia.poison.mvp.views.VoteView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState public class VotePresenter extends MvpPresenter<VoteView> {

    @Inject ApiFactory apiFactory;
    @Inject Realm realm;

    public VotePresenter() {
        Core.instance().getCoreComponent().inject(this);
    }

    /**
     * Counts as logged in when at least one Account row is stored.
     */
    public boolean isLoggedIn() {
        return realm.where(Account.class).count() != 0;
    }

    /**
     * The type string is sent unchanged as the first argument of the API's like call.
     */
    public void like(long reviewId) {
        makeRequest(reviewId, "like");
    }

    public void dislike(long reviewId) {
        makeRequest(reviewId, "dislike");
    }

    /**
     * Requires a stored review with reviewId, and a stored account; if either is missing,
     * findFirst returns null and the dereference throws before any request is sent.
     */
    private void makeRequest(long reviewId, String type) {
        // copyFromRealm gives an unmanaged copy, which can still be read later inside the async
        // transaction.
        final User user = realm.copyFromRealm(realm.where(PlaceReview.class).equalTo("id", reviewId)
                .findFirst().user);
        Call<PlaceReview> call = apiFactory.createService(PoisonApi.class,
                realm.where(Account.class).findFirst().access_token)
                .like(type, reviewId);

        call.enqueue(new Callback<PlaceReview>() {

            @Override public void onResponse(Call<PlaceReview> call, final Response<PlaceReview> response) {
                try {
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    getViewState().showError(-1);
                    return;
                }

                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override public void execute(Realm realm) {
                        PlaceReview placeReview = response.body();
                        // The body is given the previously stored user, so the upserted review
                        // stays linked to the same user row.
                        placeReview.user = user;
                        realm.copyToRealmOrUpdate(placeReview);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override public void onSuccess() {
                        // Runs only after the upsert commits, so a refresh in the view reads the
                        // updated review.
                        getViewState().updateReviews();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override public void onError(Throwable error) {
                        error.printStackTrace();
                        getViewState().showError(-1);
                    }
                });
            }

            @Override public void onFailure(Call<PlaceReview> call, Throwable t) {
                t.printStackTrace();
                // Network failures pass a string resource id, while API and Realm failures pass
                // -1.
                getViewState().showError(R.string.no_internet);
            }
        });
    }
}
