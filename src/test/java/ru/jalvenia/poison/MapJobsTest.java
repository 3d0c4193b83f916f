/*
 * Drives the map screen and the filter screen through Robolectric against the local backend. The
 * tests cover marker icons per zoom, reloads on camera moves, marker and card taps, groups, stale
 * cache rows, the long-press add flow, the menu, network and API errors, opening on a place,
 * device location and filters. openMap builds MapActivity and waits for its GoogleMap; most
 * helpers read the map and activity fields it sets, so it has to run first. Rows written to the
 * default Realm before opening act as cached map data. Analytics is checked through the event
 * lists the analytics classes expose, with lastEvent rendering the newest Firebase event as text.
 */
package ru.jalvenia.poison;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import io.realm.Realm;
import io.realm.RealmList;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.Category;
import ru.jalvenia.poison.mvp.models.db.GeoPoint;
import ru.jalvenia.poison.mvp.models.db.Group;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.SubCategory;
import ru.jalvenia.poison.mvp.models.local.FilterModel;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.ui.activity.FilterSearchActivity;
import ru.jalvenia.poison.ui.activity.LoginActivity;
import ru.jalvenia.poison.ui.activity.MapActivity;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.ui.activity.PlaceAddActivity;
import ru.jalvenia.poison.ui.adapter.PlaceCardAdapter;
import ru.jalvenia.poison.ui.fragment.ChooseAddressMapMapFragment;
import ru.jalvenia.poison.ui.fragment.PoisonMapMapFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Map, my location, analytics: the map screen against the backend stand-in (seed places near ZERNO). */
public class MapJobsTest extends AppTest {
    /**
     * The point the seeded places cluster around; the tests move the camera here.
     */
    static final LatLng ZERNO = new LatLng(55.7573, 37.6228);
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openMap and used later for pause and resume to make the screen reread the login state
     * or the filter.
     */
    private ActivityController<MapActivity> controller;
    private MapActivity activity;
    /**
     * Assigned from the getMapAsync callback; null until the map is ready.
     */
    private GoogleMap map;

    @Before
    public void fresh() {
        // Marks first-time onboarding as done so the map opens directly; commit writes
        // synchronously, before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("onboarding_first_time", false).commit();
    }

    private void openMap(Intent intent) {
        controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        activity = controller.get();
        ((PoisonMapMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(m -> map = m);
        // The map callback runs on the main looper, so await idles it until the field is set.
        await(() -> map != null);
    }

    private void moveTo(LatLng at, float zoom) {
        // Tilt and bearing are 0, so only the target and the zoom change.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(at, zoom, 0, 0)));
    }

    private Set<Integer> icons() {
        // A set of icon resource ids, so duplicates collapse: three markers with the same icon
        // give a one-element set.
        return map.getMarkers().stream().map(m -> m.getIcon().resourceId).collect(Collectors.toSet());
    }

    private Marker markerAt(LatLng p) {
        // Matches by exact double equality, which holds because markers are placed from the same
        // coordinate values the tests pass; null when none matches.
        return map.getMarkers().stream().filter(m -> m.getPosition().latitude == p.latitude && m.getPosition().longitude == p.longitude).findFirst().orElse(null);
    }

    private void openAtZerno() {
        openMap(null);
        moveTo(ZERNO, 15);
        // Zoom 15 is where rated markers are drawn, as the first test shows.
        settle();
    }

    /** Lets the answer for the first camera (0, 0), which may land late and redraw, arrive. */
    private void settle() {
        await(() -> markerAt(ZERNO) != null);
        long end = System.currentTimeMillis() + 300;
        // Idles for another 300 ms of wall time, so a late answer for the first camera at 0, 0
        // cannot redraw the markers after a test starts asserting.
        await(() -> System.currentTimeMillis() > end);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** The cards shown under the map, laid out so they can be tapped. */
    private PlaceCardAdapter cards() {
        // Advancing the looper 100 ms lets the list lay out and bind its rows before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (PlaceCardAdapter) ((RecyclerView) view(R.id.reviewsRecycler)).getAdapter();
    }

    private View card(int position) {
        cards();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and this
        // line then throws NullPointerException.
        return ((RecyclerView) view(R.id.reviewsRecycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    static void logIn() {
        Realm.getDefaultInstance().executeTransaction(r -> {
            Account a = new Account();
            // An Account with id 1 only; the tests that call this show it is enough for the
            // screens to treat the user as logged in.
            a.id = 1;
            r.copyToRealmOrUpdate(a);
        });
    }

    static String lastEvent() {
        android.util.Pair<String, android.os.Bundle> e = FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1);
        // Keys are sorted so the text is stable, e.g. "map_place_pin_selected place_id=1"; throws
        // when no event was logged.
        return e.first + e.second.keySet().stream().sorted().map(k -> " " + k + "=" + e.second.get(k)).collect(Collectors.joining());
    }

    @Test
    public void placesInViewAreRatedMarkersAtZoom15AndDotsBelow() {
        openAtZerno();
        // Zerno (rated 5), Samovar (3) and the unrated shawarma are in this box; the rest are not
        assertEquals(3, map.getMarkers().size());
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.dropmark_verygood_normal, R.drawable.dropmark_neutral_normal,
                R.drawable.dropmark_unknown_normal)), icons());
        // crossing below 15 draws dots at once, before any reload
        moveTo(ZERNO, 14.8f);
        // The same three places are redrawn at once with the dot icon.
        assertEquals(3, map.getMarkers().size());
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.clasterisation_dropmark)), icons());
        moveTo(ZERNO, 13);
        // The zoom-13 box is wider, so the reload brings six places.
        await(() -> map.getMarkers().size() == 6);
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.clasterisation_dropmark)), icons());
    }

    @Test
    public void smallCameraMovesKeepLoadedPlacesLargerOnesReload() {
        openAtZerno();
        List<Marker> loaded = map.getMarkers();
        // A 0.003 longitude shift keeps the loaded markers: after 500 ms the list is equal.
        moveTo(new LatLng(ZERNO.latitude, ZERNO.longitude + 0.003), 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(loaded, map.getMarkers());
        // A 0.009 shift reloads, replacing the marker objects, so the old first marker leaves the
        // list.
        moveTo(new LatLng(ZERNO.latitude, ZERNO.longitude + 0.009), 15);
        await(() -> !map.getMarkers().contains(loaded.get(0)));
    }

    @Test
    public void markerTapShowsCardsCardOpensPlaceMapTapHides() {
        openAtZerno();
        map.clickMarker(markerAt(ZERNO));
        // The tapped marker switches to the active form of its icon.
        assertEquals(R.drawable.dropmark_verygood_active, markerAt(ZERNO).getIcon().resourceId);
        assertEquals(View.VISIBLE, view(R.id.selectPlaceView).getVisibility());
        assertEquals(1L, cards().items.get(0).id);
        // analytics: the event reaches all three stand-ins with its parameters as text
        assertEquals("map_place_pin_selected place_id=1", lastEvent());
        assertEquals("1", Answers.logged.stream().filter(e -> e.name.equals("map_place_pin_selected")).reduce((a, b) -> b)
                .get().attributes.get("place_id"));
        assertEquals("map", Tracker.sent.get(Tracker.sent.size() - 1).get("category"));
        assertTrue(Tracker.sent.get(Tracker.sent.size() - 1).get("label").contains("place_id=1"));

        // A tap on the card opens PlaceActivity with that place id and logs the view event.
        card(0).findViewById(R.id.card).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, started.getLongExtra("EXTRA_PLACE_ID", 0));
        assertEquals("map_place_view place_id=1", lastEvent());

        // A map tap off any marker hides the cards and restores the normal icon.
        map.click(new LatLng(ZERNO.latitude + 0.001, ZERNO.longitude));
        assertEquals(View.GONE, view(R.id.selectPlaceView).getVisibility());
        assertEquals(R.drawable.dropmark_verygood_normal, markerAt(ZERNO).getIcon().resourceId);
    }

    @Test
    public void chooseAddressMapNeedsNoListenersFromItsHost() {
        // A plain FragmentActivity implements none of the map screen's listeners, so this shows
        // the fragment works without them.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChooseAddressMapMapFragment f = new ChooseAddressMapMapFragment();
        // commitNow attaches the fragment at once, before getMapAsync is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.getMapAsync(m -> map = m);
        await(() -> map != null);
        f.moveCameraToLocation(new GeocodedLocation(ZERNO));
        // A delta of 0: the camera must sit exactly on the requested latitude.
        assertEquals(ZERNO.latitude, map.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void groupMarkerShowsItsCountAndOpensItsPlaces() {
        // the backend answers places only; a group is put in the map's Realm cache as such
        Realm.getDefaultInstance().executeTransaction(r -> {
            Group g = new Group();
            g.groupId = "g";
            g.count = 2;
            // The group and both its places share one point, so one marker stands there.
            g.geoPoint = point(55.7590, 37.6200);
            g.items = new RealmList<>();
            for (long id = 101; id <= 102; id++) {
                Place p = new Place();
                p.id = id;
                p.inGroup = true;
                p.status = "done";
                p.geoPoint = point(55.7590, 37.6200);
                g.items.add(p);
            }
            r.copyToRealmOrUpdate(g);
        });
        openAtZerno();
        Marker group = markerAt(new LatLng(55.7590, 37.6200));
        // A group's icon is a bitmap rather than a resource id.
        Object inactive = group.getIcon().bitmap;
        assertNotNull(inactive);
        map.clickMarker(group);
        // Selecting the group draws a new bitmap, and the cards list both places in it.
        assertNotSame(inactive, group.getIcon().bitmap);
        assertEquals(2, cards().getItemCount());
    }

    @Test
    public void aCachedPlaceTheServerNoLongerHasLeavesTheMap() {
        // Inside the zoom-15 box, so the answer for that box covers it.
        LatLng stale = new LatLng(55.7575, 37.6230);
        Realm.getDefaultInstance().executeTransaction(r -> {
            Place p = new Place();
            p.id = 99;
            p.status = "done";
            p.geoPoint = point(stale.latitude, stale.longitude);
            r.copyToRealmOrUpdate(p);
        });
        openAtZerno();
        // the answer for the box holds three places, more than the one cached there
        assertNull(markerAt(stale));
        // The row is deleted from the cache, not only hidden, once the server's answer leaves it
        // out.
        assertNull(Realm.getDefaultInstance().where(Place.class).equalTo("id", 99).findFirst());
    }

    static GeoPoint point(double lat, double lon) {
        GeoPoint p = new GeoPoint();
        p.lat = lat;
        p.lon = lon;
        return p;
    }

    /** Android's Geocoder answering every point with its coordinates as the address line. */
    @Implements(Geocoder.class)
    public static class PointGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, "near " + lat + " " + lon);
            return Arrays.asList(a);
        }
    }

    @Test
    @Config(shadows = PointGeocoder.class)
    public void longPressShowsAddressAndAddAsksLoginThenOpensPlaceAdd() {
        openAtZerno();
        map.longClick(ZERNO);
        assertEquals(View.VISIBLE, view(R.id.addPlaceLayout).getVisibility());
        // Double to text gives "55.7573" and "37.6228", so the address line is "near 55.7573
        // 37.6228".
        assertEquals("near 55.7573 37.6228", ((TextView) view(R.id.address)).getText().toString());

        view(R.id.add).performClick();
        // The event carries address, latitude and longitude, listed in key order.
        assertEquals("map_place_add_from_map address=near 55.7573 37.6228 latitude=55.7573 longitude=37.6228", lastEvent());
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The account is stored before the login result is delivered, so the screen sees a
        // logged-in user when it goes on.
        logIn();
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(LoginActivity.EXTRA_LOGIN, true));
        assertAddsAt(ZERNO);
        // logged in, "add" goes straight on
        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.add).performClick();
        assertAddsAt(ZERNO);
    }

    private void assertAddsAt(LatLng at) {
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlaceAddActivity.class.getName(), add.getComponent().getClassName());
        GeocodedLocation location = add.getParcelableExtra(PlaceAddActivity.EXTRA_LOCATION);
        // A 1e-9 tolerance allows for the conversion of the coordinates while the location is
        // passed along.
        assertEquals(at.latitude, location.getLatitude(), 1e-9);
        assertEquals(at.longitude, location.getLongitude(), 1e-9);
    }

    @Test
    public void menuShowsInfoLoggedOutAndProfileLoggedIn() {
        openMap(null);
        Menu menu = activity.getToolbar().getMenu();
        assertTrue(menu.findItem(R.id.actionShowInfo).isVisible());
        assertFalse(menu.findItem(R.id.actionProfile).isVisible());
        logIn();
        // Pause and resume make the activity rebuild its menu from the current login state.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.findItem(R.id.actionProfile).isVisible());
        assertFalse(menu.findItem(R.id.actionShowInfo).isVisible());
    }

    @Test
    public void networkFailureShowsNoInternetUntilTheNextAnswer() throws Exception {
        openAtZerno();
        // With the server stopped, the zoom-13 request fails and a crouton with no_internet
        // appears.
        server.stop();
        moveTo(ZERNO, 13);
        ViewGroup croutons = (ViewGroup) view(R.id.croutonview);
        // Each poll also moves the looper clock 50 ms, so the crouton's animation can run.
        await(() -> later(50, () -> croutons.getChildCount() == 1));
        assertEquals(app.getString(R.string.no_internet), findText(croutons));
        // Restarted on the same port; the next good answer at zoom 15 removes the crouton.
        server = backend.BackendServer.start(8089);
        moveTo(ZERNO, 15);
        await(() -> later(50, () -> croutons.getChildCount() == 0));
    }

    /** The condition after the main looper's clock ran on (the crouton animates in and out). */
    private static boolean later(long millis, java.util.function.BooleanSupplier condition) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return condition.getAsBoolean();
    }

    private static String findText(View v) {
        // Depth-first: returns the text of the first TextView found, or null when there is none.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = findText(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void apiErrorShowsItsMessage() throws Exception {
        openMap(null);
        server.stop();
        // A server on the same port answers every path with 500 and a JSON errors list; the screen
        // shows the first error message as a toast.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        failing.createContext("/", ex -> {
            byte[] b = "{\"errors\":[{\"message\":\"Сервер занят\"}]}".getBytes("UTF-8");
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        failing.start();
        try {
            moveTo(ZERNO, 15);
            await(() -> "Сервер занят".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } finally {
            // stop(0) frees the port at once, even when the wait failed.
            failing.stop(0);
        }
    }

    @Test
    public void startWithPlaceIdOpensTheMapOnThatPlacesCards() {
        Realm.getDefaultInstance().executeTransaction(r -> {
            Place p = new Place();
            p.id = 4;
            p.status = "done";
            p.geoPoint = point(55.7617, 37.6361);
            r.copyToRealmOrUpdate(p);
        });
        // start only records the intent; openMap then builds the activity from it.
        MapActivity.start(app, 4);
        openMap(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> view(R.id.selectPlaceView).getVisibility() == View.VISIBLE);
        assertEquals(4L, cards().items.get(0).id);
        // Opening on a place centers it at zoom 17 and shows its card.
        assertEquals(17, map.getCameraPosition().zoom, 0);
        assertEquals(55.7617, map.getCameraPosition().target.latitude, 1e-9);
        await(() -> markerAt(new LatLng(55.7617, 37.6361)) != null
                && markerAt(new LatLng(55.7617, 37.6361)).getIcon().resourceId == R.drawable.dropmark_bad_active);
    }

    static void placeDevice(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // The current time makes the fix fresh, so it counts as the device's location.
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    @Test
    public void grantedLocationMovesTheCameraThereAndCardsGetDistances() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // 0.0005 degrees east of ZERNO at latitude 55.76 is about 0.0005 × 111320 × cos(55.76°) ≈
        // 31 m, which is why the card distance below must read as 3x meters.
        placeDevice(ZERNO.latitude, ZERNO.longitude + 0.0005);
        openMap(null);
        await(() -> view(R.id.actionMoveToCurrentLocation).getVisibility() == View.VISIBLE);
        assertTrue(FirebaseAnalytics.events.stream().anyMatch(e -> e.first.equals("map_grant_location_permission")));
        // With permission granted, the camera goes to the device at zoom 17 and the my-location
        // button shows.
        assertEquals(17, map.getCameraPosition().zoom, 0);
        assertEquals(ZERNO.longitude + 0.0005, map.getCameraPosition().target.longitude, 1e-9);

        settle();
        map.clickMarker(markerAt(ZERNO));
        String distance = ((TextView) card(0).findViewById(R.id.distance)).getText().toString();
        assertTrue(distance, distance.matches("3\\d " + app.getString(R.string.meters)));
        // the device moves on; the button brings the camera back to it
        placeDevice(ZERNO.latitude, ZERNO.longitude + 0.002);
        shadowOf(Looper.getMainLooper()).idle();
        moveTo(ZERNO, 15);
        view(R.id.actionMoveToCurrentLocation).performClick();
        assertEquals("map_go_to_my_location", lastEvent());
        assertEquals(ZERNO.longitude + 0.002, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void deniedLocationLeavesTheMapAndLogsTheDenial() {
        openMap(null);
        // Without a grant, the denial is logged, the button stays hidden and the camera stays at
        // 0, 0.
        await(() -> FirebaseAnalytics.events.stream().anyMatch(e -> e.first.equals("map_deny_location_permission")));
        assertEquals(View.GONE, view(R.id.actionMoveToCurrentLocation).getVisibility());
        assertEquals(0, map.getCameraPosition().target.latitude, 0);
    }

    private static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row's container view takes the tap; a row not laid out after 100 ms would throw
        // NullPointerException here.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container).performClick();
    }

    @Test
    public void filterScreenChoicesAreSentByTheMapAndDropFilterReloadsAll() {
        openMap(null);
        // Categories come from the server into Realm, and the filter screen lists them, so this
        // waits until all six are there.
        await(() -> Realm.getDefaultInstance().where(Category.class).count() == 6);
        ActivityController<FilterSearchActivity> filters = Robolectric.buildActivity(FilterSearchActivity.class).setup();
        RecyclerView categories = filters.get().findViewById(R.id.categoryRecycler);
        tap(categories, 1);
        // restaurants open their "all" entry and subcategories after the first row of three
        tap(categories, 5);
        tap(filters.get().findViewById(R.id.categoryPriceRecycler), 1);
        filters.get().findViewById(R.id.ready).performClick();
        // These taps select only subcategory 202 and price category 2, stored as the map filter
        // when ready is pressed.
        assertEquals(Arrays.asList(202), FilterModel.getMapFilter().selectedSubCategories);
        assertEquals(2, FilterModel.getMapFilter().selectedPriceCategory);

        // Resuming makes the map read the filter and show the drop button.
        controller.pause().resume();
        assertEquals(View.VISIBLE, view(R.id.dropFilter).getVisibility());
        moveTo(ZERNO, 13);
        // With the filter, the zoom-13 box gives a single marker at this point.
        await(() -> map.getMarkers().size() == 1);
        assertNotNull(markerAt(new LatLng(55.7642, 37.6165)));
        view(R.id.dropFilter).performClick();
        // Dropping the filter clears it, hides the button and reloads all six.
        assertNull(FilterModel.getMapFilter());
        assertEquals(View.GONE, view(R.id.dropFilter).getVisibility());
        await(() -> map.getMarkers().size() == 6);
    }

    @Test
    public void allEntryChoosesTheWholeCategoryAndBackDropsTheFilter() {
        openMap(null);
        await(() -> Realm.getDefaultInstance().where(Category.class).count() == 6);
        ActivityController<FilterSearchActivity> filters = Robolectric.buildActivity(FilterSearchActivity.class).setup();
        RecyclerView categories = filters.get().findViewById(R.id.categoryRecycler);
        tap(categories, 1);
        tap(categories, 3);
        // Tapping the entry at position 3 fills the list with -2 and subcategories 201, 202 and
        // 203; with that filter the zoom-13 box shows two markers.
        assertEquals(Arrays.asList(-2, 201, 202, 203), FilterModel.getMapFilter().selectedSubCategories);
        filters.get().findViewById(R.id.ready).performClick();
        moveTo(ZERNO, 13);
        await(() -> map.getMarkers().size() == 2);

        filters = Robolectric.buildActivity(FilterSearchActivity.class).setup();
        // Backing out of a fresh filter screen clears the map filter.
        filters.get().onBackPressed();
        assertNull(FilterModel.getMapFilter());
    }

    @Test
    public void categoryInAShortLastRowOpensItsSubcategoriesAtTheEnd() {
        openMap(null);
        await(() -> Realm.getDefaultInstance().where(Category.class).count() == 6);
        Realm.getDefaultInstance().executeTransaction(r -> {
            Category c = new Category();
            c.id = 7;
            c.order = 7;
            c.icon = "other";
            c.title = "Рынки";
            c.subcategories = new RealmList<>();
            c.subcategories.addAll(Arrays.asList(new SubCategory(701, "Фермерские"), new SubCategory(702, "Блошиные")));
            // A seventh category gets its own short last row below the six.
            r.copyToRealmOrUpdate(c);
        });
        RecyclerView categories = Robolectric.buildActivity(FilterSearchActivity.class).setup().get().findViewById(R.id.categoryRecycler);
        tap(categories, 6);
        // Scrolling first makes sure the row at position 8 is laid out before it is tapped; the
        // tap then selects only 702.
        categories.scrollToPosition(8);
        tap(categories, 8);
        assertEquals(Arrays.asList(702), FilterModel.getMapFilter().selectedSubCategories);
    }
}
