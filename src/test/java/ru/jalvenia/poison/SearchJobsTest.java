/*
 * Drives PlaceSearchActivity the way a user reaches it, from the map's search field, and compares
 * the place ids it lists with the server's seeded places. open() builds MapActivity, clicks the
 * search field and builds the search screen from the exact intent the map started. results() and
 * type() then read and change the list. Because type() waits for a new adapter, the results() call
 * that follows reads the answer for the new text and not the old list. The three tests cover the
 * nearest-first list, the map filter carried into both searches, and the retry after the server is
 * stopped and started again.
 */
package ru.jalvenia.poison;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ru.jalvenia.poison.mvp.models.local.Filter;
import ru.jalvenia.poison.mvp.models.local.FilterModel;
import ru.jalvenia.poison.ui.activity.FilterSearchActivity;
import ru.jalvenia.poison.ui.activity.MapActivity;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.ui.activity.PlaceSearchActivity;
import ru.jalvenia.poison.ui.adapter.PlaceCardAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Place search by name and nearest, with the map filter, against the backend stand-in. */
public class SearchJobsTest extends AppTest {
    /**
     * The application context, used to write the shared preferences before each test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private PlaceSearchActivity search;

    @Before
    public void fresh() {
        // commit() writes synchronously, so the flag is stored before any map is built. open()
        // relies on the first intent the map starts after the click being the search screen, with
        // nothing queued ahead of it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("onboarding_first_time", false).commit();
    }

    /** The search as the map's search field opens it. */
    private void open() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The click is held back until the map has recorded an analytics event whose name contains
        // location_permission.
        await(() -> FirebaseAnalytics.events.stream().anyMatch(e -> e.first.contains("location_permission")));
        map.findViewById(R.id.searchPlace).performClick();
        assertEquals("map_search_open", MapJobsTest.lastEvent());
        Intent started = shadowOf(map).getNextStartedActivity();
        assertEquals(PlaceSearchActivity.class.getName(), started.getComponent().getClassName());
        // The search screen is built from the very intent the map started, so any extras the map
        // put in it reach the activity.
        search = Robolectric.buildActivity(PlaceSearchActivity.class, started).setup().get();
    }

    /** Ids of the listed places once the answer for the current text is shown. */
    private List<Long> results() {
        RecyclerView list = search.findViewById(R.id.placesView);
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        // Before the ids are read, the list must be visible and have an adapter, and then the main
        // looper runs 100 ms of posted work so late updates land first. The ids come back in the
        // adapter's item order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((PlaceCardAdapter) list.getAdapter()).items.stream().map(p -> p.id).collect(Collectors.toList());
    }

    /** Types the text and waits for its answer: only an answer for the text in the field replaces the list. */
    private void type(String text) {
        // type() waits until the adapter is a different instance from this one. An answer that
        // updated the existing adapter in place would therefore never end the wait.
        RecyclerView.Adapter<?> before = ((RecyclerView) search.findViewById(R.id.placesView)).getAdapter();
        ((EditText) search.findViewById(R.id.searchPlaceInputText)).setText(text);
        await(() -> ((RecyclerView) search.findViewById(R.id.placesView)).getAdapter() != before);
    }

    @Test
    public void mapOpensSearchNearestFirstThenByNameAndAResultOpensItsPlace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MapJobsTest.placeDevice(55.7615, 37.6355);
        open();
        // With location permission granted and a device position set, the list opens nearest
        // first. The expected ids follow each place's distance from that position.
        assertEquals(Arrays.asList(4L, 1L, 2L, 5L, 3L, 6L), results());
        // A name fragment narrows the list to the single place whose title contains it, id 3.
        type("тратт");
        assertEquals(Arrays.asList(3L), results());
        ((RecyclerView) search.findViewById(R.id.placesView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName(), started.getComponent().getClassName());
        // The first card must start PlaceActivity with its place id in EXTRA_PLACE_ID. The default
        // of 0 makes a missing extra fail.
        assertEquals(3L, started.getLongExtra("EXTRA_PLACE_ID", 0));
    }

    @Test
    public void bothSearchesSendTheMapFilterAndItsMenuItemShowsIt() {
        // Baseline with no map filter: all six places, the enable-filters item shown and viewOnMap
        // hidden, to compare with the filtered pass below.
        open();
        Menu menu = search.getToolbar().getMenu();
        assertTrue(menu.findItem(R.id.actionEnableFilters).isVisible());
        assertEquals(6, results().size());
        assertEquals(View.GONE, search.findViewById(R.id.viewOnMap).getVisibility());

        Filter filter = new Filter();
        // the "all" entries (negative ids) stay out of the search request: no shawarma (category 5)
        filter.selectedSubCategories.addAll(Arrays.asList(101, 401, -5));
        // The filter is stored before the second open(), so the new search screen reads it when it
        // starts.
        filter.selectedPriceCategory = 1;
        FilterModel.setMapFilter(filter);
        // A fresh map and search screen are built. The first ones stay as they are and are not
        // used again.
        open();
        menu = search.getToolbar().getMenu();
        // With a filter set, the menu shows the disable item in place of the enable one.
        assertTrue(menu.findItem(R.id.actionDisableFilters).isVisible());
        assertFalse(menu.findItem(R.id.actionEnableFilters).isVisible());
        // without a location the best rated come first
        assertEquals(Arrays.asList(1L, 6L), results());
        // The name search keeps the filter too: only the filtered places that match the text
        // remain, here id 6.
        type("гриль");
        assertEquals(Arrays.asList(6L), results());

        // The disable item opens FilterSearchActivity instead of clearing the filter on the spot.
        shadowOf(search).clickMenuItem(R.id.actionDisableFilters);
        assertEquals(FilterSearchActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // Clicking viewOnMap must finish the search activity.
        search.findViewById(R.id.viewOnMap).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void networkFailureShowsRetryAndTryAgainLoads() throws Exception {
        // The server is stopped before the map opens, so the first search request fails and the
        // noInternet view has to appear.
        server.stop();
        open();
        await(() -> search.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        // A newly started server on port 8089 replaces the stopped one in the inherited field. It
        // reads its seed data again, so the retry finds all six places.
        server = backend.BackendServer.start(8089);
        search.findViewById(R.id.tryAgain).performClick();
        // results() again waits for the list to be shown. After the reload the retry view must be
        // gone.
        assertEquals(6, results().size());
        assertEquals(View.GONE, search.findViewById(R.id.noInternet).getVisibility());
    }
}
