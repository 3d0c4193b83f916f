/*
 * Keeps one process-wide connection to fused location services and forwards each fix to the
 * registered LocationObserver instances. getInstance builds it on the first call, and the
 * constructor connects straight away. onConnected requests high-accuracy updates only if fine or
 * coarse permission is already granted; otherwise nothing is requested. Each fix passed to
 * onLocationChanged replaces lastLocation and is pushed to every observer in the order they were
 * added.
 */
package ru.jalvenia.poison.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

/**
 * This class will report location for it's observers every time onLocationChanged is called.
 * It connects to Location services, so it can get's location, and notifies observers about it.
 */
public class LocationUtils implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, LocationChangeListener {

    private LocationRequest locationRequest;
    private Location lastLocation;
    private GoogleApiClient googleApiClient;
    private long UPDATE_INTERVAL = 10000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    private final static String TAG = LocationUtils.class.getSimpleName();
    /**
     * Static and set by the constructor, so the context given to the first getInstance call is the
     * one kept.
     */
    private static Context context;
    private static LocationUtils locationUtilsInstance;
    /**
     * A raw list whose entries are cast back to LocationObserver when notifying. Duplicates are
     * allowed, so an observer added twice is updated twice.
     */
    private ArrayList observers = new ArrayList();

    private LocationUtils(Context contxt){

        context = contxt;
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Create the location request
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);

        googleApiClient.connect();
    }

    /**
     * Double checked lock sincglton instance
     */
    public static LocationUtils getInstance(Context context){
        // The outer check skips locking once the instance exists. The inner check stops a second
        // thread that also saw null from building another instance. Context arguments passed on
        // later calls are ignored.
        if (locationUtilsInstance == null){
            synchronized (LocationUtils.class){
                if (locationUtilsInstance == null){
                    locationUtilsInstance = new LocationUtils(context);
                }
            }
        }
        return  locationUtilsInstance;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Permission has been granted
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED){

            // Updates are delivered back to this object's onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    locationRequest, this);

            // A null result is filled in later by onLocationChanged
            if (lastLocation == null)
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.w(TAG, "Location connnection suspended...");
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "Location changed!");
        this.lastLocation = location;
        notifyObservers();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.w(TAG, "Location services connection failed with code " + connectionResult.getErrorCode());
    }

    @Override
    public void addObserver(LocationObserver o) {
        observers.add(o);
    }

    @Override
    public void removeObserver(LocationObserver o) {
        // Removes only the first occurrence, and does nothing for an observer that was never
        // added.
        int i = observers.indexOf(o);
        if (i >= 0){
            observers.remove(i);
        }
    }

    @Override
    public void notifyObservers() {
        // The size is read on each pass. Observers receive lastLocation, which stays null until
        // either a fix or a last known location has been stored.
        for(int i = 0; i < observers.size(); i++){
            LocationObserver locationObserver = (LocationObserver) observers.get(i);
            locationObserver.update(lastLocation);
        }
    }
}
