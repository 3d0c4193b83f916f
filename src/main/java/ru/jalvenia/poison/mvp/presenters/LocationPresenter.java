package ru.jalvenia.poison.mvp.presenters;

import android.location.Location;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.google.android.gms.location.LocationListener;

import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.mvp.views.LocationView;
import ru.jalvenia.poison.utils.LocationHelper;

/**
 * Presenter that manages user location.
 */
@InjectViewState
public class LocationPresenter extends MvpPresenter<LocationView>
        implements LocationListener {

    private LocationHelper locationHelper;

    /**
     * Geocoded user location, stored on each location callback.
     */
    private GeocodedLocation userLocation = null;

    /**
     * Creates presenter that manages user location.
     */
    public LocationPresenter() {
        Core.instance().getCoreComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.onStop();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Location updates start with the first attached view and stop in onDestroy.
        locationHelper = new LocationHelper(Core.instance(), this);
        locationHelper.onStart();
    }

    /**
     * Returns last user location if available.
     *
     * @return Location as {@link GeocodedLocation} or null if no location has been received yet.
     */
    public GeocodedLocation getLastUserLocation() {
        return userLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored, so the previous location stays.
        if (location != null) {
            // Each fix makes a new GeocodedLocation, so an address loaded for an earlier fix is
            // not kept.
            this.userLocation = new GeocodedLocation(location);
            getViewState().updateLocation(userLocation);
        }
    }
}
