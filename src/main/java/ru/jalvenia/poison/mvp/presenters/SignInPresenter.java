/*
 * Logs a user in with email and password and keeps the returned account in local storage. signIn
 * builds a service that carries the credentials and sends the login call asynchronously. It checks
 * the response with throwOnError, then replaces all stored Account rows with the response body in
 * an async Realm transaction, and only then tells the view that sign-in succeeded. A 401 gets a
 * localized login error, other API or Realm errors get an empty message, and network failures ask
 * for a network-error notice unless a Crouton is already held.
 */
package ru.jalvenia.poison.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import de.keyboardsurfer.android.widget.crouton.Crouton;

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
import ru.jalvenia.poison.mvp.views.SignInView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState public class SignInPresenter extends MvpPresenter<SignInView> {

    /**
     * HTTP status compared with the response code to choose the wrong-credentials message.
     */
    private static int CODE_UNAUTHORIZED = 401;

    @Inject ApiFactory apiFactory;
    @Inject Realm realm;

    /**
     * Fills apiFactory and realm through the shared core component; without this call both fields
     * stay null and signIn cannot build its request.
     */
    public SignInPresenter() {
        Core.instance().getCoreComponent().inject(this);
    }

    /**
     * While non-null, a later network failure does not ask the view for another notice, and any
     * response passes it to the view to be hidden.
     */
    Crouton internetErrorCrouton = null;

    public void setInternetErrorCrouton(Crouton internetErrorCrouton) {
        this.internetErrorCrouton = internetErrorCrouton;
    }

    public void signIn(String email, String password, final Context context) {
        // The credentials go to createService, not to loginWithEmail, so the service itself
        // carries them for this call.
        final Call<Account> call = apiFactory.createService(PoisonApi.class, email, password).loginWithEmail();

        call.enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, final Response<Account> response) {
                // Any response, even an error response, shows the network is reachable, so the
                // notice is hidden before the status is checked.
                getViewState().hideNetworkError(internetErrorCrouton);
                try {
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    // Example: status 401 shows the localized login/password message; status 500
                    // falls through to an empty message.
                    if (response.code() == CODE_UNAUTHORIZED){
                        getViewState().showError(context.getResources().getString(R.string.error_login_pass));
                    } else {
                        getViewState().showError("");
                    }
                    // Returning here keeps a failed response away from the Realm write below.
                    return;
                }

                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Deleting every Account before the copy leaves at most one stored
                        // account, which is the row other presenters read with findFirst.
                        realm.where(Account.class).findAll().deleteAllFromRealm();
                        realm.copyToRealmOrUpdate(response.body());
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Runs only after the write commits, so the view can rely on the account
                        // being stored.
                        getViewState().signInSuccess();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        getViewState().showError("");
                    }
                });
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                t.printStackTrace();

                // With no Crouton held the view is asked to show a notice; with one held, the
                // existing notice stays as it is.
                if (internetErrorCrouton == null) {
                    getViewState().showNetworkError();
                }

            }
        });
    }
}
