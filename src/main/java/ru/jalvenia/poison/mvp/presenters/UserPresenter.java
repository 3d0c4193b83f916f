/*
 * Backs a user profile screen from local data and refreshes that user's reviews from the server.
 * setUserId must be called first, because isCurrentUser and the name and photo getters all look up
 * the stored User row with that id. loadReviews fetches the full user, sending the stored
 * account's token when there is one. It then runs one async Realm transaction that deletes every
 * stored PlaceReview, links each fetched review to the stored User and saves them. Finally it
 * hands the view detached copies of the stored reviews.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.UserFull;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.db.User;
import ru.jalvenia.poison.mvp.views.UserView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState public class UserPresenter extends MvpPresenter<UserView> {
    @Inject ApiFactory apiFactory;
    @Inject Realm realm;

    /**
     * Returns true only when a stored account and the User with userId both exist and their ids
     * match; a missing row on either side gives false.
     */
    public boolean isCurrentUser() {
        Account currentUser = realm.where(Account.class).findFirst();
        User user = realm.where(User.class).equalTo("id", userId).findFirst();
        return currentUser != null && user != null
                && currentUser.id == user.id;
    }

    /**
     * Id of the profile being shown; it stays 0 until setUserId is called.
     */
    long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public UserPresenter() {
        Core.instance().getCoreComponent().inject(this);
    }

    /**
     * Requires a stored User with userId; otherwise findFirst returns null and reading first_name
     * throws a NullPointerException.
     */
    public String getFirstName() {
        return realm.where(User.class).equalTo("id", userId).findFirst().first_name;
    }

    public String getLastName() {
        return realm.where(User.class).equalTo("id", userId).findFirst().last_name;
    }

    /**
     * Requires both the User row and its photo to be non-null before medium is read.
     */
    public String getPhoto() {
        return realm.where(User.class).equalTo("id", userId).findFirst().photo
                .medium;
    }

    public void loadReviews() {
        Call<UserFull> call;

        // Without a stored account the request is sent anonymously; with one, its access token is
        // given to the service.
        Account account = realm.where(Account.class).findFirst();
        if (account == null) {
            call = apiFactory.createService(PoisonApi.class).getUserFull(userId);
        } else {
            call = apiFactory.createService(PoisonApi.class, account.access_token)
                    .getUserFull(userId);
        }

        call.enqueue(new Callback<UserFull>() {
            @Override public void onResponse(Call<UserFull> call, final Response<UserFull> response) {
                try {
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    getViewState().showError();
                    return;
                }

                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override public void execute(Realm realm) {
                        // The delete is not filtered by user, so reviews stored earlier for any
                        // other user are removed as well.
                        realm.where(PlaceReview.class).findAll().deleteAllFromRealm();

                        // Looked up with the transaction's realm parameter, which shadows the
                        // realm field inside this method.
                        User dbUser = realm.where(User.class).equalTo("id", userId).findFirst();
                        List<PlaceReview> placeReviews = response.body().reviews;
                        // Every fetched review gets the same stored User; if no such row exists,
                        // each link is set to null.
                        for (PlaceReview placeReview : placeReviews) {
                            placeReview.user = dbUser;
                        }
                        realm.copyToRealmOrUpdate(placeReviews);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override public void onSuccess() {
                        // After the delete and save, the stored reviews are exactly the ones just
                        // fetched; copyFromRealm gives the view detached objects.
                        getViewState().showReviews(realm.copyFromRealm(realm.where(PlaceReview.class)
                                .findAll()));
                    }
                }, new Realm.Transaction.OnError() {
                    @Override public void onError(Throwable error) {
                        error.printStackTrace();
                        getViewState().showError();
                    }
                });
            }

            @Override public void onFailure(Call<UserFull> call, Throwable t) {
                t.printStackTrace();
                // This presenter holds no Crouton, so every network failure asks the view for the
                // network-error state.
                getViewState().showNetworkError();
            }
        });
    }
}
