/*
 * Sends a complaint about a photo to the server and reports the result to PlacePhotoView. The
 * request uses the token of the first Account in Realm, so an account must be stored first. It
 * answers in one of three ways: complaintDone on success, needLogin on 401, or an error message
 * chosen by the kind of failure.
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
import ru.jalvenia.poison.mvp.views.PlacePhotoView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState
public class PlacePhotoPresenter extends MvpPresenter<PlacePhotoView> {
    /**
     * HTTP 401 Unauthorized; it triggers a login prompt instead of the complaint error message.
     */
    private static int CODE_UNAUTHORIZED = 401;

    @Inject
    ApiFactory apiFactory;

    @Inject
    Realm realm;

    /**
     * Fills apiFactory and realm through the app's Dagger component before any complaint is sent.
     */
    public PlacePhotoPresenter()
    {
        Core.instance().getCoreComponent().inject(this);
    }

    /**
     * Sends the complaint with type "photo" and the given id. Nothing else in this presenter
     * changes.
     */
    public void photoComplaint(long placeId)
    {
        apiFactory.createService(PoisonApi.class, realm.where(Account.class).findFirst().access_token)
                .photoComplaint("photo", placeId)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        try {
                            Utils.getInstance().throwOnError(response);
                        } catch (ApiException e) {
                            e.printStackTrace();

                            // Any error status other than 401 shows the complaint_not_done
                            // message.
                            if (response.code() == CODE_UNAUTHORIZED) {
                                getViewState().needLogin();
                            } else {
                                getViewState().showError(R.string.complaint_not_done);
                            }

                            return;
                        }

                        getViewState().complaintDone();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        t.printStackTrace();
                        // A request that got no response shows the no_internet message.
                        getViewState().showError(R.string.no_internet);
                    }
                });
    }
}
