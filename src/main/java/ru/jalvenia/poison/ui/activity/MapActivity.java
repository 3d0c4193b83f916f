/*
 * Runs the map screen, which shows places for the visible map area, place cards for a selected
 * marker, and a flow for adding a new place. The map fragment reports camera, marker and location
 * events to callbacks here. These callbacks forward bounds to MapPresenter and switch between the
 * card strip (selectPlaceView) and the add panel (addPlaceLayout). currentSelectedLocation is
 * shared state: a chosen place, a long-press point or the user's position fills it, and it becomes
 * the location passed to the add-place screen. Adding a place first passes through LoginActivity
 * when the user is not logged in, and onActivityResult connects those two screens. The activity
 * also runs first-time onboarding, a network-error banner and a Play Services check.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import hugo.weaving.DebugLog;

import java.util.List;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.db.Group;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.local.FilterModel;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.mvp.presenters.CategoryPresenter;
import ru.jalvenia.poison.mvp.presenters.LoginPresenter;
import ru.jalvenia.poison.mvp.presenters.MapPresenter;
import ru.jalvenia.poison.mvp.views.CategoryView;
import ru.jalvenia.poison.mvp.views.LoginView;
import ru.jalvenia.poison.mvp.views.MapView;
import ru.jalvenia.poison.ui.adapter.PlaceCardAdapter;
import ru.jalvenia.poison.ui.fragment.PoisonMapMapFragment;
import ru.jalvenia.poison.utils.ThisDevice;
import ru.jalvenia.poison.view.IntroductionOverlay;
import ru.jalvenia.poison.view.SelectParameterView;

@ActivityParams(layout = R.layout.activity_map, menu = R.menu.activity_map)
public class MapActivity extends MvpAppCompatActivity implements MapView,
        PoisonMapMapFragment.OnLocationReadyListener,
        PoisonMapMapFragment.OnMapBoundsChangeListener,
        PoisonMapMapFragment.OnCrossToPointsListener,
        PlaceCardAdapter.OnPlaceSelectedListener,
        PoisonMapMapFragment.OnMarkerSelectedListener,
        PoisonMapMapFragment.OnMapEventsListener,
        LoginView,
        PoisonMapMapFragment.OnInvalidateInfoListener,
        CategoryView {

    private static String TAG = "MapActivity";

    /**
     * Only the start overload that takes a place id sets this extra. updatePlaces reads it to
     * focus that place once.
     */
    public static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";

    /**
     * This request code is passed to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Request codes that tell login results apart from add-place results in onActivityResult.
     */
    private static int REQUEST_CODE_LOGIN = 1;
    private static int REQUEST_CODE_ADD = 2;

    /**
     * The view binder assigns these view fields after the layout is inflated and sets them to null
     * on unbind.
     */
    @Bind(R.id.actionMoveToCurrentLocation)
    FloatingActionButton actionMoveToCurrentLocation;
    @Bind(R.id.selectPlaceView)
    SelectParameterView selectPlaceView;
    @Bind(R.id.searchPlace)
    TextView searchPlace;
    @Bind(R.id.dropFilter)
    TextView dropFilter;

    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.addPlaceLayout)
    FrameLayout addPlaceLayout;
    @Bind(R.id.bottomContainer)
    LinearLayout bottomContainer;

    /**
     * Found by id in onViewCreated. Most callbacks use it without a null check.
     */
    PoisonMapMapFragment mapFragment;
    /**
     * Replaced on every showPlaceInfo and stays null until the first one. onLocationReady updates
     * its distances when it exists.
     */
    PlaceCardAdapter adapter;
    /**
     * Location handed to PlaceAddActivity. It can be null when no place is selected and the user's
     * position is unknown.
     */
    GeocodedLocation currentSelectedLocation;

    @InjectPresenter
    MapPresenter mapPresenter;

    @InjectPresenter
    LoginPresenter loginPresenter;

    @InjectPresenter
    CategoryPresenter categoryPresenter;

    /**
     * Filled by the core component at the start of onViewCreated, so they are null before that
     * runs.
     */
    @Inject
    PoisonAnalytics.Map mapAnalytics;
    @Inject
    PoisonAnalytics.PlaceAdd placeAddAnalytics;

    private SharedPreferences preferences;
    /**
     * Created only on the first onLocationReady and kept afterwards.
     */
    IntroductionOverlay introductionOverlay = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, MapActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, long placeId) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(EXTRA_PLACE_ID, placeId);
        // CLEAR_TOP brings an existing MapActivity in the task to the front and closes the
        // activities above it. NEW_TASK lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // Injection comes first because later handlers call the analytics fields.
        Core.instance().getCoreComponent().inject(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to true, so onboarding shows on the first launch. It is set to false
        // before the onboarding starts, so later launches skip it.
        if (preferences.getBoolean("onboarding_first_time", true)) {
            preferences.edit().putBoolean("onboarding_first_time", false).apply();

            Intent onboardingIntent = new Intent(this, OnboardingActivity.class);
            startActivity(onboardingIntent);
        }

        mapFragment = (PoisonMapMapFragment) findFragment(R.id.mapFragment);
        FrameLayout.LayoutParams bottomContainerLp = (FrameLayout.LayoutParams) bottomContainer.getLayoutParams();
        // Lifts the bottom panel above the navigation bar. For example, a 16px margin with a 48px
        // bar becomes 64px.
        bottomContainerLp.bottomMargin = bottomContainerLp.bottomMargin + ThisDevice.getNavigationBarHeightPx();
        // The returned result is not used here. A non-resolvable failure finishes the activity
        // inside the method.
        checkPlayServices();

        categoryPresenter.loadCategories(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reset-filter button shows only while a non-null, non-empty map filter is set.
        if (FilterModel.getMapFilter() != null && !FilterModel.getMapFilter().isEmpty()) {
            dropFilter.setVisibility(View.VISIBLE);
        } else {
            dropFilter.setVisibility(View.GONE);
        }
        // Rebuilds the menu so onPrepareOptionsMenu reflects a login state that may have changed
        // on another screen.
        invalidateOptionsMenu();

        if (mapFragment != null) {
            // Redraws the markers from the presenter's current lists without a new load.
            mapFragment.updatePlaces(mapPresenter.getPlaces(), mapPresenter.getGroups());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes any banner and drops the presenter's reference to it, so a later
        // hideNetworkError gets null and only clears state.
        Crouton.clearCroutonsForActivity(this);
        mapPresenter.setInternetErrorCrouton(null);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of the info and profile items is visible, chosen by login state.
        if (loginPresenter.isLoggedIn()) {
            menu.findItem(R.id.actionShowInfo).setVisible(false);
            menu.findItem(R.id.actionProfile).setVisible(true);
        } else {
            menu.findItem(R.id.actionProfile).setVisible(false);
            menu.findItem(R.id.actionShowInfo).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.dropFilter)
    void onDropFilter() {

        // After clearing the filter, places are reloaded for the current camera bounds. The
        // north-east corner gives the max latitude and longitude and the south-west corner the
        // min, in the same order that onMapBoundsChanged uses.
        FilterModel.setMapFilter(null);
        LatLngBounds latLngBounds = mapFragment.getNewMapBounds();
        mapPresenter.loadNearestPlaces(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude,
                latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);

        dropFilter.setVisibility(View.GONE);
    }

    @OnClick(R.id.actionMoveToCurrentLocation)
    void onMoveToCurrentLocation() {
        mapAnalytics.goToMyLocation();

        mapFragment.moveCameraToUserLocation();
    }

    @OnClick(R.id.searchPlace)
    void onSearchPlace() {
        mapAnalytics.searchOpen();

        PlaceSearchActivity.start(this, mapFragment.getUserLocation());
    }

    @Override
    public void onLocationReady() {
        // The move-to-location button stays hidden until the first fix arrives.
        actionMoveToCurrentLocation.setVisibility(View.VISIBLE);

        if (adapter != null) {
            // Refreshes the distances on the cards that are currently shown.
            adapter.updateLocation(mapFragment.getUserLocationAsLocation());
        }
        if (introductionOverlay == null) {
            // Anchors the overlay to the add-location toolbar item.
            introductionOverlay = new IntroductionOverlay(this, getToolbar(), R.id.actionAddLocation);
        }
    }

    @Override
    public void updatePlaces(List<Place> places, List<Group> groups) {
        addPlaceLayout.setVisibility(View.GONE);
        // The start place is applied at most once: the presenter flag is cleared afterwards.
        // start(Context) adds no extras, so getExtras is null and this is skipped. If extras exist
        // without the id, getLong returns 0.
        if (getIntent().getExtras() != null && mapPresenter.isShowStartPlace()) {
            long placeId = getIntent().getExtras().getLong(EXTRA_PLACE_ID);

            mapFragment.setCurrentPlace(mapPresenter.getPlace(placeId));
            mapFragment.setCurrentGroup(mapPresenter.getGroup(placeId));
            mapFragment.moveCameraToCurrentPlace();
            // Cards open only when the presenter finds the id in a group. The camera moves either
            // way.
            if (mapPresenter.getPlacesInGroup(placeId) != null) {
                showPlaceInfo(mapPresenter.getPlacesInGroup(placeId), mapPresenter.getPositionInGroup(placeId));
            }
            mapPresenter.setShowStartPlace(false);
        }
        // Markers are always refreshed, even after the start-place handling.
        mapFragment.updatePlaces(places, groups);
    }

    @Override
    public void onHideInformation() {
        // Falls back to the user's position, which can be null, so a following add uses it.
        currentSelectedLocation = mapFragment.getUserLocation();

        addPlaceLayout.setVisibility(View.GONE);

        selectPlaceView.setAdapter(null);
        selectPlaceView.setVisibility(View.GONE);
    }

    @Override
    public void onInvalidateInfo() {
        // Same reset as onHideInformation, except the add panel is left as it is.
        currentSelectedLocation = mapFragment.getUserLocation();

        selectPlaceView.setAdapter(null);
        selectPlaceView.setVisibility(View.GONE);
    }

    @Override
    public void showPlaceInfo(List<Place> places, int position) {
        // The first place's coordinates become the add location. A null or empty list, or a place
        // without coordinates, keeps the previous location.
        if (places != null && places.size() > 0) {
            Place place = places.get(0);
            LatLng latLng = place.getLatLng();
            if (latLng != null) {
                currentSelectedLocation = new GeocodedLocation(latLng);
            }
        }
        // The old adapter is detached before a new one is built for this list.
        selectPlaceView.setAdapter(null);
        selectPlaceView.setVisibility(View.VISIBLE);
        addPlaceLayout.setVisibility(View.GONE);

        adapter = new PlaceCardAdapter(this, true, R.layout.adapter_place_card_item);
        adapter.setOnPlaceSelectedListener(this);
        adapter.setPlaces(places);
        adapter.setUserLocation(mapFragment.getUserLocationAsLocation());

        selectPlaceView.setAdapter(adapter);
        // position indexes into places. onMarkerSelected passes 0, and a start place passes its
        // index in its group.
        selectPlaceView.selectPosition(position);
    }

    @Override
    public void showError(String message) {
        onHideInformation();

        // message must not be null. An empty message falls back to the generic network error text.
        if (message.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNetworkError() {
        Crouton crouton = Crouton.makeText(this, getResources().getString(R.string.no_internet),
                new Style.Builder().setBackgroundColor(R.color.danger).setBackgroundColorValue(Color.WHITE).setTextColorValue(Color.WHITE).build(),
                (ViewGroup) findViewById(R.id.croutonview))
                .setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build());
        crouton.show();
        // The presenter keeps the banner so it can pass it back to hideNetworkError later.
        mapPresenter.setInternetErrorCrouton(crouton);
    }

    @Override
    public void hideNetworkError(Crouton crouton) {
        if (crouton != null) {
            crouton.hide();
        }
        mapPresenter.setInternetErrorCrouton(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login goes on to open the add-place screen through loginSuccess. With null
        // data, none of the branches below run.
        if (data != null && requestCode == REQUEST_CODE_LOGIN && data.getBooleanExtra(LoginActivity.EXTRA_LOGIN, false)) {
            loginSuccess();
        }

        // An add result with EXTRA_ADD false sends the user to login again. With true, the
        // confirmation is recorded, both panels are hidden and the markers are redrawn.
        if (data != null && requestCode == REQUEST_CODE_ADD && !data.getBooleanExtra(PlaceAddActivity.EXTRA_ADD, false)) {
            startActivityForResult(LoginActivity.getStartIntent(MapActivity.this), REQUEST_CODE_LOGIN);
        } else if (data != null && requestCode == REQUEST_CODE_ADD && data.getBooleanExtra(PlaceAddActivity.EXTRA_ADD, false)) {
            placeAddAnalytics.confirm();

            addPlaceLayout.setVisibility(View.GONE);
            selectPlaceView.setVisibility(View.GONE);

            mapFragment.updatePlaces(mapPresenter.getPlaces(), mapPresenter.getGroups());
        } else if (data != null && requestCode == REQUEST_CODE_ADD) {
            placeAddAnalytics.cancel();
        }
    }

    @Override
    @DebugLog
    public void onMapBoundsChanged(double latitudeMax, double longitudeMax, double latitudeMin, double longitudeMin) {
        // Each camera change asks the presenter for places inside this rectangle.
        mapPresenter.loadNearestPlaces(latitudeMax, longitudeMax, latitudeMin, longitudeMin);
    }

    @Override
    public void onCrossToPoints() {
        // Closes both panels and redraws the markers from the presenter's lists.
        addPlaceLayout.setVisibility(View.GONE);
        selectPlaceView.setVisibility(View.GONE);

        mapFragment.updatePlaces(mapPresenter.getPlaces(), mapPresenter.getGroups());
    }

    @Override
    public void onPlaceSelected(Place place) {

    }

    @Override
    public void onMarkerSelected(List<Place> places) {
        if (places != null && places.size() > 0) {
            // Only the first place's id is logged, even when the marker groups several places.
            mapAnalytics.placePinSelected(places.get(0).id);
        }
        showPlaceInfo(places, 0);
    }

    @Override
    public void onPlaceAdd(LatLng latLng) {
        addPlaceLayout.setVisibility(View.VISIBLE);
        selectPlaceView.setVisibility(View.GONE);
        // A long-press point replaces any selected place as the add location, and its geocoded
        // address is shown in the panel.
        currentSelectedLocation = new GeocodedLocation(latLng);
        address.setText(currentSelectedLocation.getAddress(this));
    }

    @Override
    public void showError() {
        Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Guards the toolbar add action. That handler clears it, and it is set back at the end of
     * onAdd, which the handler calls.
     */
    boolean canAddPlace = true;

    @Override
    public void loginSuccess() {
        // currentSelectedLocation may be null at this point. The add screen receives it as it is.
        startActivityForResult(PlaceAddActivity.getStartIntent(this, currentSelectedLocation), REQUEST_CODE_ADD);
    }

    @OnClick(R.id.add)
    public void onAdd() {
        if (currentSelectedLocation != null) {
            mapAnalytics.placeAddFromMap(currentSelectedLocation.getAddress(this),
                    currentSelectedLocation.getLatitude(), currentSelectedLocation.getLongitude());
        } else {
            // With no location, the event is logged with a null address and zero coordinates.
            mapAnalytics.placeAddFromMap(null, 0, 0);
        }
        // Logged-out users go through login first, and onActivityResult continues to loginSuccess
        // on success.
        if (!loginPresenter.isLoggedIn()) {
            startActivityForResult(LoginActivity.getStartIntent(this), REQUEST_CODE_LOGIN);
        } else {
            loginSuccess();
        }
        canAddPlace = true;
    }

    @OnClick(R.id.cancel)
    public void onCancel() {
        // Only hides the panel. currentSelectedLocation keeps the point.
        addPlaceLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item is checked separately, and every path ends in the superclass call.
        if (item.getItemId() == R.id.actionShowInfo) {
            AboutActivity.start(this);
        }

        if (item.getItemId() == R.id.actionProfile) {
            ProfileActivity.start(this);
        }

        if (item.getItemId() == R.id.actionAddLocation) {
            if (!canAddPlace) {
                return super.onOptionsItemSelected(item);
            } else {
                canAddPlace = false;
            }

            GeocodedLocation userLocation = mapFragment.getUserLocation();
            // The user's position fills in only when nothing is selected. When both are null,
            // onAdd still runs with a null location.
            if (currentSelectedLocation == null) {
                if (userLocation != null) {
                    currentSelectedLocation = userLocation;
                }
            }

            if (currentSelectedLocation != null) {

                mapAnalytics.placeAddFromToolbar(currentSelectedLocation.getAddress(this),
                        currentSelectedLocation.getLatitude(), currentSelectedLocation.getLongitude());
            }

            // onAdd logs its own from-map event, so a toolbar add records two analytics events.
            onAdd();
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // A resolvable error shows the Play Services dialog and the activity stays. Otherwise a
        // message is shown and the activity finishes. Both cases return false.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                new AlertDialog.Builder(this).setMessage("This device is not supported. Try to reinstall Google Play services manually or check your Google play account.").setPositiveButton("Ok", null).show();
                finish();
            }
            return false;
        }
        return true;
    }

}
