// Stand-in for the VK SDK, written for this app from its callers.
// VK is a sign-in service; here login signs in one local stand-in user (USER_ID, FIRST_NAME,
// LAST_NAME, PHOTO, a URL that does not load here). login() starts an ACTION_LOGIN intent for
// REQUEST_CODE; the test answers it, e.g. shadowOf(activity).receiveResult(startedIntent, RESULT_OK,
// null), and the activity's onActivityResult, forwarded here, hands the callback that user's new
// token (not RESULT_OK: a VKError).
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VKSdk {
    public static final int REQUEST_CODE = 0x7601;
    public static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";
    public static final int USER_ID = 1;
    public static final String FIRST_NAME = "Иван";
    public static final String LAST_NAME = "Петров";
    public static final String PHOTO = "https://vk.example.org/photos/1.png";

    static Context context;
    static final List<VKAccessTokenTracker> trackers = new ArrayList<>();
    private static VKAccessToken currentToken;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Every scope asked for is granted by the stand-in user. */
    public static void login(Activity activity, String... scope) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) return false;
        if (resultCode != Activity.RESULT_OK) {
            callback.onError(new VKError("login cancelled"));
            return true;
        }
        VKAccessToken oldToken = currentToken;
        currentToken = new VKAccessToken(String.valueOf(USER_ID), UUID.randomUUID().toString());
        for (VKAccessTokenTracker tracker : trackers) tracker.onVKAccessTokenChanged(oldToken, currentToken);
        callback.onResult(currentToken);
        return true;
    }
}
