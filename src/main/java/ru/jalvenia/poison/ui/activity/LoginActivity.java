/*
 * Login screen that lets the user sign in through VK, Facebook, email sign-in or sign-up, or skip.
 * VK and Facebook results arrive through this activity's own SDK callbacks. Each one fetches the
 * user's profile and passes the id, names and photo URL to LoginPresenter.login, tagged "vk" or
 * "fb". Email sign-in and sign-up run as child activities whose results are checked in
 * onActivityResult. loginSuccess returns RESULT_OK with EXTRA_LOGIN true to the caller, and
 * showError shows a network-error toast. authAnalytics is injected in onViewCreated and records
 * VK, Facebook, and skip or back-out choices.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.presenters.LoginPresenter;
import ru.jalvenia.poison.mvp.views.LoginView;
import ru.jalvenia.poison.utils.FbUtils;
import ru.jalvenia.poison.utils.ThisDevice;
import ru.jalvenia.poison.utils.VKUtils;

@SuppressWarnings({"unckecked", "ConstantConditions"})
@ActivityParams(layout = R.layout.activity_login)
public class LoginActivity extends MvpAppCompatActivity implements LoginView, VKCallback<VKAccessToken>, FacebookCallback<LoginResult> {
    private static String TAG = "LoginActivity";

    public static String EXTRA_LOGIN = "EXTRA_LOGIN";
    // onActivityResult checks these two codes and passes any other code on to the VK and Facebook
    // SDKs.
    public static int REQUEST_CODE_SIGN_UP = 1;
    public static int REQUEST_CODE_SIGN_IN = 2;

    @Bind(R.id.background)
    SimpleDraweeView background;

    // Facebook only calls onSuccess, onCancel or onError once onActivityResult feeds results into
    // this manager.
    private CallbackManager callbackManager;

    private VKAccessToken vkAccessToken;

    private FbUtils fbUtils;

    @InjectPresenter
    LoginPresenter loginPresenter;

    @Inject
    PoisonAnalytics.Auth authAnalytics;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // authAnalytics stays null until this injection runs, and the click handlers use it.
        Core.instance().getCoreComponent().inject(this);

        fbUtils = new FbUtils();
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);

        // The background spans the full display width and 60% of its height; a display 1920 pixels
        // tall gives round(1152.0) = 1152.
        final int height = (int) Math.round(ThisDevice.getDisplayHeight() * 0.6);
        final int width = ThisDevice.getDisplayWidth();
        // The cast requires background's parent in the layout to be a FrameLayout.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) background.getLayoutParams();
        lp.width = width;
        lp.height = height;
        background.setLayoutParams(lp);
    }

    @OnClick(R.id.vk)
    public void onVk() {
        authAnalytics.loginVk();
        // Asks for the email scope; the outcome returns through onActivityResult to onResult or
        // onError(VKError).
        VKSdk.login(this, "email");
    }

    @OnClick(R.id.fb)
    public void onFb() {
        authAnalytics.loginFb();
        // fbUtils.SCOPE holds the read permissions that are requested.
        LoginManager.getInstance().logInWithReadPermissions(this, fbUtils.SCOPE);
    }

    @OnClick(R.id.email)
    public void onEmail() {
        Intent intent = SignInActivity.getStartIntent(this);
        startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
    }

    @OnClick(R.id.signUp)
    public void onSignUp() {
        Intent intent = SignUpActivity.getStartIntent(this);
        startActivityForResult(intent, REQUEST_CODE_SIGN_UP);
    }

    @OnClick(R.id.skip)
    public void onSkip() {
        authAnalytics.skipOrCancel();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        authAnalytics.skipOrCancel();
        super.onBackPressed();
    }

    @Override
    public void showError() {
        Toast.makeText(this, getResources().getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LOGIN, true);
        // The caller must have started this screen for a result to see RESULT_OK and EXTRA_LOGIN.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Child screens report success through a boolean extra, not resultCode. If data is null or
        // the extra is false, nothing happens and this screen stays open.
        if (requestCode == REQUEST_CODE_SIGN_UP) {
            if (data != null && data.getBooleanExtra(SignUpActivity.EXTRA_SIGN_UP, false)) {
                loginSuccess();
            }
        } else if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (data != null && data.getBooleanExtra(SignInActivity.EXTRA_SIGN_IN, false)) {
                loginSuccess();
            }
        } else {
            // VKSdk.onActivityResult returns true when it has handled the result as a VK login and
            // called back onResult or onError; otherwise the default handling runs.
            if (!VKSdk.onActivityResult(requestCode, resultCode, data, this)) {
                super.onActivityResult(requestCode, resultCode, data);
            }

            // The Facebook manager receives every result that reaches this branch, whether VK
            // handled it or not.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResult(VKAccessToken res) {

        vkAccessToken = res;

        // save() stores the token with the VK SDK before the profile request uses its userId.
        vkAccessToken.save();

        // Calls the VK users.get method for the logged-in user, with parameters built by VKUtils.
        VKRequest request = new VKRequest("users.get", VKUtils.vkGetUserProfileParams(vkAccessToken.userId));
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                VKUtils.SocialProfile profile = VKUtils.getProfile(response.responseString);
                // When parsing fails, the failure is only logged, so the user stays here with no
                // message.
                if(profile != null) {
                    loginPresenter.login("vk", profile.getId(), profile.getFirst_name(), profile.getLast_name(), profile.getPhoto_max_orig());
                } else {
                    Log.e(TAG, "profile is null");
                }
            }
        });
    }

    @Override
    public void onError(VKError error) {
        Log.e(TAG, error.toString());
    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // toString(4) pretty-prints with four-space indents and can throw
                            // JSONException, which is caught so the login still goes on.
                            Log.v("LoginActivity", object.toString(4));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Gson fills the same SocialProfile class the VK path uses, this time from
                        // the Graph JSON.
                        VKUtils.SocialProfile profile = new Gson().fromJson(object.toString(), VKUtils.SocialProfile.class);
                        if(profile != null) {
                            Log.v(TAG, "photoUrl = " + String.format(Locale.getDefault(), "http://graph.facebook.com/%s/picture?height=300", profile.getId()));
                            // The photo URL is built from the profile id as a 300-pixel-high Graph
                            // picture link, not read from the response.
                            loginPresenter.login("fb", profile.getId(), profile.getFirst_name(), profile.getLast_name(), String.format(Locale.getDefault(), "http://graph.facebook.com/%s/picture?height=300", profile.getId()));
                        }
                    }
                });
        // fbUserParams picks which user fields the me request returns.
        Bundle parameters = fbUtils.fbUserParams();
        request.setParameters(parameters);
        // executeAsync returns at once, and login continues in onCompleted.
        request.executeAsync();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        // Facebook errors show a toast, while VK errors in onError(VKError) are only logged.
        Toast.makeText(this, getResources().getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }

}
