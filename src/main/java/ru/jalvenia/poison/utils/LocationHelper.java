/*
 * Wraps a Google Play services location client for one screen's lifecycle and delivers location
 * fixes to the LocationListener given at construction. The constructor injects analytics and
 * builds the client. onStart connects, and a successful connection starts a TedPermission check
 * for fine and coarse location. Only when that check passes does the listener get the last known
 * location, followed by periodic updates. onStop undoes this, removing updates first when the
 * client is fully connected.
 */
package ru.jalvenia.poison.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, PermissionListener {

    private GoogleApiClient client;
    private LocationRequest locationRequest;
    private Context context;
    @NonNull
    private LocationListener locationListener;

    @Inject
    PoisonAnalytics.Map mapAnalytics;

    /**
     * Injection runs first because both permission callbacks report to mapAnalytics.
     */
    public LocationHelper(Context context, @NonNull LocationListener locationListener){
        Core.instance().getCoreComponent().inject(this);

        this.context = context;
        this.locationListener = locationListener;
        locationRequest = new LocationRequest();
        // Uses balanced accuracy with a 5 second interval. The fastest interval is also 5 seconds,
        // so updates are capped at that rate.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(5 * 1000);

        create();
    }

    /**
     * Builds the client only when none exists, so repeated calls keep the same instance and its
     * registered callbacks.
     */
    public void create(){
        if(client == null){
            client = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @DebugLog
    public void onStart() {
        // Relies on create having run, which the constructor does. The result arrives in
        // onConnected or in onConnectionFailed.
        client.connect();

    }

    @DebugLog
    public void onStop() {
        // Updates are removed only while the client is connected; a connecting one is just
        // disconnected.
        if(client.isConnected()||client.isConnecting()) {
            if(client.isConnected()) LocationServices.FusedLocationApi.removeLocationUpdates(client, locationListener);
            client.disconnect();
        }
    }

    @DebugLog
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        new TedPermission(context)
                .setPermissionListener(this)
                .setPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @DebugLog
    @Override
    public void onPermissionGranted() {
        mapAnalytics.grantLocationPermission();
        // The last known location is handed over at once, and it may be null when the fused
        // provider has no fix yet.
        locationListener.onLocationChanged(LocationServices.FusedLocationApi.getLastLocation(client));
        LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, locationListener);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        // A denial is only recorded. No updates are requested, so the listener receives nothing.
        mapAnalytics.denyLocationPermission();
    }
}
