/*
 * Runs the signed-in user's profile screen: it reads the name and photo from the stored Account,
 * signs out by deleting Account rows, loads the user's reviews into Realm and uploads a new
 * avatar. Every method here except signOut reads the first Account row and expects it to exist.
 * Remote calls carry that Account's access token. Responses pass Utils.throwOnError and are then
 * written in an async Realm transaction, whose success callback updates the view.
 */
package ru.jalvenia.poison.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.ImageProcessor;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.UserFull;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.db.User;
import ru.jalvenia.poison.mvp.views.ProfileView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState
public class ProfilePresenter extends MvpPresenter<ProfileView> {

    /**
     * Passed to ImageProcessor as its last argument, after 0, when preparing the avatar image.
     */
    private static int FILE_SIZE = 2000000;

    @Inject ApiFactory apiFactory;
    @Inject Realm realm;

    public ProfilePresenter() {
        Core.instance().getCoreComponent().inject(this);
    }

    /**
     * Like getLastName and getPhoto, this reads on the calling thread and needs a stored Account,
     * because findFirst gives null when there is none.
     */
    public String getFirstName() {
        Account account = realm.where(Account.class).findFirst();
        return account.first_name;
    }

    public String getLastName() {
        Account account = realm.where(Account.class).findFirst();
        return account.last_name;
    }

    public String getPhoto() {
        Account account = realm.where(Account.class).findFirst();
        return account.photo.medium;
    }

    public void signOut() {
        // Runs as a synchronous transaction, so the Account rows are gone before the view is told
        // to sign out.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every Account row, leaving the null-Account state that PlacePresenter
                // treats as anonymous.
                realm.where(Account.class).findAll().deleteAllFromRealm();
            }
        });
        getViewState().signOut();
    }

    /**
     * Fetches the UserFull record for the stored account id and keeps only its reviews.
     */
    public void loadReviews() {
        Account account = realm.where(Account.class).findFirst();
        Call<UserFull> call = apiFactory.createService(PoisonApi.class, account.access_token).getUserFull(account.id);
        call.enqueue(new Callback<UserFull>() {
            @Override
            public void onResponse(Call<UserFull> call, final Response<UserFull> response) {
                try {
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    getViewState().showError();
                    return;
                }
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Looked up again inside the transaction because objects from the caller's
                        // Realm cannot be used on the background thread; if the user signed out in
                        // the meantime, nothing is written.
                        Account account = realm.where(Account.class).findFirst();
                        if (account == null) {
                            return;
                        }
                        // Drops all stored PlaceReview rows, including those saved by
                        // PlacePresenter.loadReviews, so afterwards only this response's reviews
                        // remain.
                        realm.where(PlaceReview.class).findAll().deleteAllFromRealm();
                        // Each server review is given a User built from the Account's fields, so
                        // every saved review points at the current user.
                        User user = new User(account.id, account.first_name, account.last_name, account.email, account.access_token, account.photo);
                        List<PlaceReview> placeReviews = response.body().reviews;
                        for (PlaceReview placeReview : placeReviews) {
                            placeReview.user = user;
                        }
                        realm.copyToRealmOrUpdate(placeReviews);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Shows every PlaceReview in Realm, which after the delete above means the
                        // reviews from this response.
                        getViewState().showReviews(realm.copyFromRealm(realm.where(PlaceReview.class).findAll()));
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
            public void onFailure(Call<UserFull> call, Throwable t) {
                t.printStackTrace();
                getViewState().showNetworkError();
            }
        });
    }

    /**
     * ImageProcessor prepares the file first; the Account lookup, the upload and the Realm write
     * all happen from its callback.
     */
    public void updateAvatar(String filePath, Context context) {
        new ImageProcessor(context, new String[]{filePath}, new String[]{}, new ImageProcessor.Callback() {
            @Override
            public void onImageProcessed(byte[][] file) {

                // Only the first processed image is sent, matching the single path that was passed
                // in.
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/jpeg"), file[0]);

                // Sent as the multipart field "image" with the file name img.jpg.
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("image", "img.jpg", requestFile);

                apiFactory.createService(PoisonApi.class, realm.where(Account.class).findFirst().access_token)
                        .update(null, null, null, null, body).enqueue(new Callback<Account>() {
                    @Override
                    public void onResponse(Call<Account> call, final Response<Account> response) {
                        try {
                            Utils.getInstance().throwOnError(response);
                        } catch (ApiException e) {
                            e.printStackTrace();
                            getViewState().showError();
                            return;
                        }
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Removes the old Account before storing the returned one, so the
                                // returned Account ends up as the only row even if its key
                                // differs.
                                realm.where(Account.class).findAll().deleteAllFromRealm();
                                realm.copyToRealmOrUpdate(response.body());
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                getViewState().showNewPhoto();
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
                    public void onFailure(Call<Account> call, Throwable t) {
                        t.printStackTrace();
                        getViewState().showNetworkError();
                    }
                });
            }
        }, 0, FILE_SIZE).start();
    }

}
