// Stand-in for the Facebook SDK, written for this app from its callers.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /** The stand-in keeps no settings, so there is nothing to set up. */
    public static void sdkInitialize(Context context) {
    }
}
