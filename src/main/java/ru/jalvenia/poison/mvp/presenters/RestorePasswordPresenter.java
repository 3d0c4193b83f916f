/*
 * Asks the API to send a password-restore email for an address and reports the outcome to the
 * view. The request carries no access token. A 422 response is shown as no such email, other API
 * errors and network failures as a generic error, and success as email sent.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.realm.Realm;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.views.RestorePasswordView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState
public class RestorePasswordPresenter extends MvpPresenter<RestorePasswordView> {

    @Inject ApiFactory apiFactory;
    @Inject Realm realm;

    /**
     * This status selects showNoSuchEmail instead of the generic error.
     */
    private static int CODE_VALIDATION =  422;

    public RestorePasswordPresenter() {
        Core.instance().getCoreComponent().inject(this);
    }

    public void restorePassword(String email) {
        apiFactory.createService(PoisonApi.class).restorePassword(email).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, final Response<Void> response) {
                try {
                    // An ApiException from throwOnError marks the response as failed; otherwise
                    // the flow reaches showEmailSend.
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    if (response.code() == CODE_VALIDATION) {
                        getViewState().showNoSuchEmail();
                        return;
                    }
                    getViewState().showError();
                    return;
                }
                getViewState().showEmailSend();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                // A network failure uses the same generic showError as the non-422 API errors.
                getViewState().showError();
            }
        });
    }

}
