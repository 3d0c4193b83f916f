// Stand-in for the Facebook SDK, written for this app from its callers.
// Facebook is a sign-in service; here login signs in the one local stand-in user (GraphRequest.USER_ID).
// logInWithReadPermissions starts an ACTION_LOGIN intent for REQUEST_CODE; the test answers it, e.g.
// shadowOf(activity).receiveResult(startedIntent, RESULT_OK, null), and the activity's onActivityResult,
// forwarded to the CallbackManager, calls onSuccess with a new token (other result codes: onCancel).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final int REQUEST_CODE = 0x7602;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK)
                callback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), GraphRequest.USER_ID)));
            else
                callback.onCancel();
        });
    }

    /** Every permission asked for is granted by the stand-in user. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }
}
