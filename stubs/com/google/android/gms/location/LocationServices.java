// Stand-in for Google Play services (location), written for this app from its callers.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProvider FusedLocationApi = new FusedLocationProvider();
}
