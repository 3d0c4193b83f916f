// Stand-in for Google Play services (maps), written for this app from its callers.
// The stand-in map draws no controls of its own, so these switches change nothing.
package com.google.android.gms.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
