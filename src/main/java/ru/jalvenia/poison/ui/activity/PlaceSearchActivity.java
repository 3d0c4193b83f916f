/*
 * Shows a searchable list of places. With an empty query it asks the search presenter for places
 * near a start location; otherwise it asks for places matching the typed name, and it renders
 * whatever the presenter sends back. The activity is the view for three injected presenters:
 * SearchPresenter answers through updatePlaces, showError and showNetworkError, and
 * LocationPresenter answers through updateLocation. Every load hides the list, the map link and
 * the offline panel behind a progress view until a result arrives. Results are dropped unless they
 * match the current input text; otherwise they are sorted by distance or rating and placed in a
 * fresh adapter.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.local.Filter;
import ru.jalvenia.poison.mvp.models.local.FilterModel;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.mvp.presenters.CategoryPresenter;
import ru.jalvenia.poison.mvp.presenters.LocationPresenter;
import ru.jalvenia.poison.mvp.presenters.SearchPresenter;
import ru.jalvenia.poison.mvp.views.CategoryView;
import ru.jalvenia.poison.mvp.views.LocationView;
import ru.jalvenia.poison.mvp.views.SearchView;
import ru.jalvenia.poison.ui.adapter.PlaceCardAdapter;

@ActivityParams(layout = R.layout.activity_place_search,
        menu = R.menu.activity_place_search)
public class PlaceSearchActivity extends MvpAppCompatActivity implements SearchView, LocationView, CategoryView {

    /**
     * Intent extra key. start writes the Parcelable location under it and onViewCreated reads it
     * back, so both must use this constant.
     */
    private static final String EXTRA_START_LOCATION = "startLocation";

    @Bind(R.id.placesView)
    RecyclerView placesView;

    @Bind(R.id.loadingProgressView)
    FrameLayout loadingProgressView;

    @Bind(R.id.searchPlaceInputText)
    EditText searchPlaceInputText;

    @Bind(R.id.viewOnMap)
    TextView viewOnMap;
    private LinearLayoutManager placeSearchLayoutManager;
    private PlaceCardAdapter adapter;

    @Bind(R.id.noInternet)
    LinearLayout noInternet;

    @InjectPresenter
    SearchPresenter searchPresenter;

    @InjectPresenter
    CategoryPresenter categoryPresenter;

    @InjectPresenter
    LocationPresenter locationPresenter;

    /**
     * Stays null when the activity is started without a start location; updateLocation then fills
     * it once and triggers a nearby search.
     */
    GeocodedLocation userLocation = null;

    /**
     * startLocation may be null; loadPlacesByLocation then passes null to the presenter.
     */
    public static void start(Context context, GeocodedLocation startLocation) {
        Intent intent = new Intent(context, PlaceSearchActivity.class);
        intent.putExtra(EXTRA_START_LOCATION, startLocation);
        context.startActivity(intent);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        Core.instance().getCoreComponent().inject(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        userLocation = getIntent().getParcelableExtra(EXTRA_START_LOCATION);
        loadPlacesByLocation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both filter items open the same filter screen, and onPrepareOptionsMenu chooses which
        // one is visible; the superclass still runs for every item.
        if (item.getItemId() == R.id.actionDisableFilters
                || item.getItemId() == R.id.actionEnableFilters) {
            FilterSearchActivity.start(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Invalidating the menu makes onPrepareOptionsMenu read the map filter again; the current
        // query is then searched again.
        invalidateOptionsMenu();
        search(searchPlaceInputText.getText().toString());
    }

    private void search(String searchString) {
        // TextUtils.isEmpty treats null and "" alike, so clearing the input switches back to the
        // nearby search; a query of only spaces still goes to the name search.
        if (!TextUtils.isEmpty(searchString)) {
            loadPlacesByName(searchString);
        } else {
            loadPlacesByLocation();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Filter mapFilter = FilterModel.getMapFilter();
        // A null or empty map filter shows the enable item and hides the disable item, and any
        // other filter does the reverse, so exactly one of the two is visible.
        if (mapFilter == null || mapFilter.isEmpty()) {
            menu.findItem(R.id.actionDisableFilters).setVisible(false);
            menu.findItem(R.id.actionEnableFilters).setVisible(true);
        } else {
            menu.findItem(R.id.actionEnableFilters).setVisible(false);
            menu.findItem(R.id.actionDisableFilters).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OnTextChanged(value = R.id.searchPlaceInputText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSeachByName(Editable s) {
        search(s.toString());
    }

    private void loadPlacesByLocation() {
        loadingProgressView.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        placesView.setVisibility(View.GONE);
        viewOnMap.setVisibility(View.GONE);
        // Without a known location the presenter receives null.
        searchPresenter.loadNearestPlaces(userLocation != null ? userLocation.toLocation() : null);
    }

    private void loadPlacesByName(String searchString) {
        loadingProgressView.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        placesView.setVisibility(View.GONE);
        viewOnMap.setVisibility(View.GONE);
        searchPresenter.loadPlacesByName(searchString);
    }

    @Override
    public void updatePlaces(List<Place> list, String matchSearchString) {
        loadingProgressView.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        placesView.setVisibility(View.VISIBLE);
        // The map link appears only when a non-empty map filter is set; otherwise it stays GONE
        // from the load that preceded this result.
        if (FilterModel.getMapFilter() != null && !FilterModel.getMapFilter().isEmpty()) {
            viewOnMap.setVisibility(View.VISIBLE);
        }
        // Drops out-of-date answers: if the user typed "caf" and then "cafe", a late result for
        // "caf" fails this check and the old adapter stays, though the progress view is already
        // hidden.
        if (matchSearchString.equals(searchPlaceInputText.getText().toString())) {
            Location localUserLocation = userLocation != null ? userLocation.toLocation() : null;
            // Each accepted result gets a new layout manager and a new adapter, which replace the
            // old ones outright rather than updating them.
            placeSearchLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            adapter = new PlaceCardAdapter(this, false, R.layout.adapter_place_card_search_item);
            adapter.setUserLocation(localUserLocation);
            // Nearest first when the user location is known, otherwise highest rating first
            Collections.sort(list, new Comparator<Place>() {
                @Override
                public int compare(Place place1, Place place2) {
                    if (localUserLocation != null) {
                        // Distances are compared as floats, so 120.7 and 80.2 put the first place
                        // after the second.
                        return Float.compare(place1.getLocation().distanceTo(localUserLocation), place2.getLocation().distanceTo(localUserLocation));
                    } else {
                        // Without a location, places are ordered by rating, highest first: for
                        // ratings 4 and 2, compare returns 2 - 4 = -2, so the rating-4 place comes
                        // first.
                        return place2.getRating() - place1.getRating();
                    }
                }
            });
            // The list the presenter passed in has been sorted in place before the adapter
            // receives it.
            adapter.setPlaces(list);
            placesView.setAdapter(adapter);
            placesView.setLayoutManager(placeSearchLayoutManager);
        }
    }

    @Override
    public void showError() {
        loadingProgressView.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        // Unlike showNetworkError, a general error keeps the list visible and only shows a short
        // toast.
        placesView.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkError() {
        loadingProgressView.setVisibility(View.GONE);
        placesView.setVisibility(View.GONE);
        // Hides the list and shows the offline panel, whose tryAgain button reruns the search.
        noInternet.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tryAgain)
    public void onTryAgain() {
        // Repeats the search for the text now in the input, so a retry after an offline name
        // search tries that name again.
        search(searchPlaceInputText.getText().toString());
    }

    @Override
    public void updateLocation(GeocodedLocation location) {
        // Only the first reported location is used, and only when none came with the intent; later
        // updates are ignored.
        if (userLocation == null) {
            userLocation = location;
            loadPlacesByLocation();
        }
    }

    @OnClick(R.id.viewOnMap)
    public void onViewOnMap() {
        // Finishes this activity and returns to the screen that started it.
        finish();
    }
}
