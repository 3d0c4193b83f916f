/*
 * Presenter for social sign-in that treats any stored Account row as being logged in. login sends
 * five text fields to the auth endpoint. On an accepted response it deletes all stored accounts
 * and saves the returned one in an async transaction, then calls loginSuccess on the view. Every
 * failure path calls showError instead.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.realm.Realm;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.views.LoginView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState
public class LoginPresenter extends MvpPresenter<LoginView>{
    @Inject ApiFactory apiFactory;
    @Inject Realm realm;

    public LoginPresenter() {
        Core.instance().getCoreComponent().inject(this);
    }

    /**
     * Any Account row counts as logged in, whatever its content.
     */
    public boolean isLoggedIn() {
        return realm.where(Account.class).count() != 0;
    }

    /**
     * Returns null when no account is stored. login clears the table before each save.
     */
    public Account getAccount() {
        return realm.where(Account.class).findFirst();
    }

    public void login(String socialType, String socialIdx, String firstname, String lastname, String avatar) {
        // Each value is sent as a text/plain part, and the three trailing arguments of the auth
        // call are passed as null.
        RequestBody requestSocialType = RequestBody.create(MediaType.parse("text/plain"), socialType);
        RequestBody requestSocialIdx = RequestBody.create(MediaType.parse("text/plain"), socialIdx);
        RequestBody requestFirstname = RequestBody.create(MediaType.parse("text/plain"), firstname);
        RequestBody requestLastname = RequestBody.create(MediaType.parse("text/plain"), lastname);
        RequestBody requestAvatar = RequestBody.create(MediaType.parse("text/plain"), avatar);

        apiFactory.createService(PoisonApi.class).auth(requestSocialType, requestSocialIdx, requestFirstname, requestLastname, requestAvatar, null,null,null).enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, final Response<Account> response) {
                try {
                    // A rejected response is logged and reported to the view, and nothing in Realm
                    // changes.
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    getViewState().showError();
                    return;
                }

                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Deleting before copying in the same transaction means the old and new
                        // accounts are never stored together, even when the returned account has a
                        // different id.
                        realm.where(Account.class).findAll().deleteAllFromRealm();
                        realm.copyToRealmOrUpdate(response.body());
                    }
                },  new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Reached only after the write transaction has committed.
                        getViewState().loginSuccess();
                    }
                } ,new Realm.Transaction.OnError() {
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
                getViewState().showError();
            }
        });
    }
}
