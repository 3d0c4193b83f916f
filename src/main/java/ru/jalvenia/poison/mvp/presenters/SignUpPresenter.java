/*
 * Registers a new user, with an optional photo, and keeps the returned account in local storage.
 * signUp checks filePath first. When a path is set, it starts an ImageProcessor, and that
 * processor's callback wraps the bytes as a multipart JPEG part. Either way makeSignUpRequest
 * sends the names, email and password as text parts in one asynchronous call. A good response
 * replaces all stored Account rows with the new one in an async Realm transaction and then reports
 * success. API errors, Realm errors and network failures are reported to the view. setFilePath
 * must be called before signUp for the photo to be sent.
 */
package ru.jalvenia.poison.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.realm.Realm;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.ImageProcessor;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.views.SignUpView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState public class SignUpPresenter extends MvpPresenter<SignUpView> {

    /**
     * Passed as the last argument to ImageProcessor, after 0; how it is applied is decided inside
     * that class.
     */
    private static int FILE_SIZE = 2000000;
    private static int CODE_VALIDATION = 422;

    @Inject ApiFactory apiFactory;
    @Inject Realm realm;

    public SignUpPresenter() {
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

    /**
     * Path of the chosen photo; while it is null, sign-up is sent without an image.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void signUp(final Context context, final String firstname, final String lastname,
                       final String email, final String password) {
        // With a path, the request waits for image processing: makeSignUpRequest is then called
        // from the ImageProcessor callback, not directly from signUp.
        if (filePath != null) {
            // Only one path is handed over, with an empty second array, and the callback uses only
            // the first processed byte array.
            new ImageProcessor(context, new String[]{filePath}, new String[]{}, new ImageProcessor.Callback() {
                @Override public void onImageProcessed(byte[][] byteArray) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), byteArray[0]);
                    // The part always goes out under form field "image" with file name img.jpg and
                    // JPEG type, whatever the source file was called.
                    MultipartBody.Part body = MultipartBody.Part.createFormData("image", "img.jpg", requestFile);

                    makeSignUpRequest(firstname, lastname, email, password, body, context);
                }
            }, 0, FILE_SIZE).start();
        } else {
            // null is passed where the image part would go, so the request carries only the text
            // fields.
            makeSignUpRequest(firstname, lastname, email, password, null, context);
        }
    }

    /**
     * Wraps each text field as a text/plain request body and posts them, with the optional image
     * part, through auth on a service built without credentials; the null arguments fill auth
     * parameters this flow does not supply.
     */
    private void makeSignUpRequest(String firstname, String lastname, final String email,
                                   String password, MultipartBody.Part body, final Context context) {
        RequestBody firstnameBody = RequestBody.create(
                MediaType.parse("text/plain"), firstname);
        RequestBody lastnameBody = RequestBody.create(MediaType.parse("text/plain"), lastname);
        RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), password);

        final Call<Account> call = apiFactory.createService(PoisonApi.class).auth(
                null, null, firstnameBody, lastnameBody, null, emailBody, passwordBody, body
        );

        call.enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, final Response<Account> response) {
                // Any response, even an error response, shows the network is reachable, so the
                // notice is hidden before the status is checked.
                getViewState().hideNetworkError(internetErrorCrouton);
                try {
                    // The ApiException thrown here carries the message that the branch below
                    // inspects.
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    // an error message starting with this word means the e-mail is already in use
                    if (e.getMessage().startsWith("Значение ")){
                        getViewState().showError(context.getResources().getString(R.string.error_email_already_used));
                    } else {
                        // Every other API error reaches the view with an empty message.
                        getViewState().showError("");
                    }
                    // Returning here keeps a failed response away from the Realm write below.
                    return;
                }

                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override public void execute(Realm realm) {
                        // Deleting every Account before the copy leaves only the newly registered
                        // account stored.
                        realm.where(Account.class).findAll().deleteAllFromRealm();
                        realm.copyToRealmOrUpdate(response.body());
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override public void onSuccess() {
                        // Runs only after the write commits, so the view can rely on the account
                        // being stored.
                        getViewState().signUpSuccess();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override public void onError(Throwable error) {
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
