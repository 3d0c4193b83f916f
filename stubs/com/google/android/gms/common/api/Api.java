// Stand-in for Google Play services (common), written for this app from its callers.
package com.google.android.gms.common.api;

/** A service a GoogleApiClient is built with; the stand-in's services need no setup. */
public final class Api {
}
