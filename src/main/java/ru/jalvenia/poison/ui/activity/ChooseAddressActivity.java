/*
 * Lets the user pick an address on a map and hands it back as a GeocodedLocation result under
 * EXTRA_LOCATION. currentLocation is the shared state. It starts from the caller's extra, is
 * replaced on each map center change and by the search screen's result, and is what Ready returns.
 * Each center change starts an asynchronous address lookup and shows a progress view until the
 * matching result arrives, and stale results are dropped. The map fragment reports center changes
 * and readiness here, and the presenter's location updates enable the jump-to-my-location button.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.mvp.presenters.LocationPresenter;
import ru.jalvenia.poison.mvp.views.LocationView;
import ru.jalvenia.poison.ui.fragment.ChooseAddressMapMapFragment;
import ru.jalvenia.poison.utils.ThisDevice;

@ActivityParams(layout = R.layout.activity_choose_address)
public class ChooseAddressActivity extends MvpAppCompatActivity
        implements ChooseAddressMapMapFragment.OnCenterChangedListener,
                    ChooseAddressMapMapFragment.OnMapReadyListener, LocationView, GeocodedLocation.OnAddressLoadedListener {
    /**
     * The same key carries the incoming start location, the search screen's result and this
     * screen's own result.
     */
    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    private static String TAG = "ChooseAddressActivity";
    private static int REQUEST_CODE_SEARCH = 1;

    /**
     * The chosen location comes back through setResult in onReady with RESULT_OK.
     */
    public static Intent getStartIntent(Context context, GeocodedLocation location) {
        Intent intent = new Intent(context, ChooseAddressActivity.class);
        intent.putExtra(ChooseAddressActivity.EXTRA_LOCATION, location);
        return intent;
    }

    @InjectPresenter
    LocationPresenter locationPresenter;

    @Bind(R.id.searchPlaceProgress)
    FrameLayout searchPlaceProgress;

    @Bind(R.id.actionMoveToCurrentLocation)
    FloatingActionButton actionMoveToCurrentLocation;

    @Bind(R.id.searchPlace)
    TextView searchPlace;

    @Bind(R.id.root)
    FrameLayout root;

    ChooseAddressMapMapFragment mapFragment;
    /**
     * Null until it is set from the extras or by a center change, so onReady returns null if
     * neither has happened.
     */
    private GeocodedLocation currentLocation;

    @Inject
    PoisonAnalytics.AddressSelect addressSelectAnalytics;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Fills addressSelectAnalytics before any click handler can use it.
        Core.instance().getCoreComponent().inject(this);

        mapFragment = (ChooseAddressMapMapFragment) findFragment(R.id.mapFragment);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            currentLocation = bundle.getParcelable(EXTRA_LOCATION);
        }

        // Bottom padding equal to the soft key height keeps the content above the on-screen keys.
        root.setPadding(0, 0, 0, ThisDevice.getSoftKeysHeight());
    }

    @Override
    public void updateLocation(GeocodedLocation location) {
        // The button is shown only once a non-null location arrives, and a later null does not
        // hide it again.
        if(location != null) {
            actionMoveToCurrentLocation.show();
        }
    }

    @OnClick(R.id.actionMoveToCurrentLocation)
    void onMoveToCurrentLocation() {
        addressSelectAnalytics.goToMyLocation();
        mapFragment.moveCameraToLocation(locationPresenter.getLastUserLocation());
    }

    @OnClick(R.id.searchPlace)
    void onSearchPlace() {
        addressSelectAnalytics.search();
        // The current location seeds the search screen, and its answer comes back in
        // onActivityResult under REQUEST_CODE_SEARCH.
        startActivityForResult(AddressSearchActivity.getStartIntent(this, currentLocation), REQUEST_CODE_SEARCH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, which keeps the current location.
        if(data == null) return;

        if(requestCode == REQUEST_CODE_SEARCH) {
            currentLocation = data.getParcelableExtra(EXTRA_LOCATION);
            // Reuses onMapReady to move the camera to the location picked in search.
            onMapReady();
        }
    }

    @Override
    public void onCenterChanged(LatLng location) {
        // Each center change creates a new GeocodedLocation object, so object identity tells
        // lookups apart. The address text stays hidden behind the progress view until this
        // object's address loads.
        currentLocation = new GeocodedLocation(location);
        currentLocation.getAddressAsync(this, this);
        searchPlaceProgress.setVisibility(View.VISIBLE);
        searchPlace.setVisibility(View.GONE);
    }

    @Override
    public void onAddressLoaded(GeocodedLocation location) {
        // Ignore results for locations that are no longer current
        if(currentLocation != location) return;
        searchPlace.setText(currentLocation.getAddress(this));
        searchPlaceProgress.setVisibility(View.GONE);
        searchPlace.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapReady() {
        mapFragment.moveCameraToLocation(currentLocation);
    }

    @OnClick(R.id.cancel)
    public void onCancel() {
        addressSelectAnalytics.cancel();
        finish();
    }

    @OnClick(R.id.ready)
    public void onReady() {
        addressSelectAnalytics.confirm();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LOCATION, currentLocation);
        // Returns the location even if its address lookup has not finished yet.
        setResult(RESULT_OK, intent);
        finish();
    }
}
