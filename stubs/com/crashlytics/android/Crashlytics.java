// Stand-in for Crashlytics, written for this app from its callers.
// Crashes here go to the log the platform keeps anyway, so the kit adds nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
