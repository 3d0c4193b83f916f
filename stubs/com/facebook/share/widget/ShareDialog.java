// Stand-in for the Facebook SDK, written for this app from its callers.
// There is no Facebook app to show the share screen, so the content shown is logged and kept in
// ShareDialog.lastShown for tests.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public static ShareContent lastShown;

    public static void show(Activity activity, ShareContent content) {
        Log.i("ShareDialog", activity.getClass().getSimpleName() + " shares " + content.getClass().getSimpleName());
        lastShown = content;
    }
}
