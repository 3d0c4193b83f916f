/*
 * Robolectric tests that drive the place-adding and place-editing screens end to end against the
 * backend on localhost:8089. A shadow Geocoder answers every address lookup from two fixed
 * streets. The test keeps its own back stack of ActivityController objects, so screens pause,
 * stop, restart and hand back results in the same order as on a device. Results travel down
 * through the parallel requests stack. The outcome is checked on the backend through raw HTTP
 * calls made with the same bearer token the app stores in Realm.
 */
package ru.jalvenia.poison;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.Category;
import ru.jalvenia.poison.mvp.models.db.Photo;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.local.Filter;
import ru.jalvenia.poison.mvp.models.local.FilterModel;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.ui.activity.AddressSearchActivity;
import ru.jalvenia.poison.ui.activity.ChooseAddressActivity;
import ru.jalvenia.poison.ui.activity.FilterPlaceAddActivity;
import ru.jalvenia.poison.ui.activity.LoginActivity;
import ru.jalvenia.poison.ui.activity.MapActivity;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.ui.activity.PlaceAddActivity;
import ru.jalvenia.poison.ui.dialog.BadMarkDialog;
import ru.jalvenia.poison.ui.dialog.WantShareDialog;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = PlaceAddJobTest.Gazetteer.class)
public class PlaceAddJobTest extends AppTest {
    /**
     * PRESSED reverse-geocodes to "Красная пл., 1" and FOUND to "Петровка, 2", because Gazetteer
     * pairs them with those names by index.
     */
    private static final LatLng PRESSED = new LatLng(55.7535, 37.6210), FOUND = new LatLng(55.7600, 37.6180);

    /** Android's Geocoder for the test: two known streets, reverse lookup by the nearest one. */
    @Implements(Geocoder.class)
    public static class Gazetteer {
        /**
         * NAMES and POINTS are parallel arrays: index i gives both the address line and the
         * coordinates of one street.
         */
        static final String[] NAMES = {"Красная пл., 1", "Петровка, 2"};
        static final LatLng[] POINTS = {PRESSED, FOUND};

        static Address address(int i) {
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, NAMES[i]);
            a.setLatitude(POINTS[i].latitude);
            a.setLongitude(POINTS[i].longitude);
            return a;
        }

        /**
         * Picks the nearer of the two points by the sum of latitude and longitude differences,
         * with ties going to index 0. It ignores max and always returns exactly one address. For
         * PRESSED itself the sums are 0 against about 0.0095, so the result is "Красная пл., 1".
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            int best = Math.abs(lat - POINTS[0].latitude) + Math.abs(lon - POINTS[0].longitude)
                    <= Math.abs(lat - POINTS[1].latitude) + Math.abs(lon - POINTS[1].longitude) ? 0 : 1;
            List<Address> list = new ArrayList<>();
            list.add(address(best));
            return list;
        }

        /**
         * Forward lookup is a case-insensitive substring match, and the listener is called
         * synchronously with every street that matches. For example, "петровка" matches only
         * "Петровка, 2", and an empty name would match both.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            List<Address> list = new ArrayList<>();
            for (int i = 0; i < NAMES.length; i++) if (NAMES[i].toLowerCase().contains(name.toLowerCase())) list.add(address(i));
            listener.onGeocode(list);
        }
    }

    /**
     * The top element is the visible screen, and map screens pushed by home() sit at the bottom.
     * Every screen pushed by open() has one entry in requests: the intent that started it when it
     * was started for a result, otherwise an empty Intent. back() uses the empty one to skip
     * result delivery.
     */
    private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final ArrayDeque<Intent> requests = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bearer token for get() and post(); account() sets it, so signIn() or account() must run
     * before either is used.
     */
    private String token;

    /**
     * Runs before every test so that nothing set by an earlier test leaks in.
     */
    @Before
    public void fresh() {
        // Clears any new-place filter, such as the one the 422 test installs, so the category
        // lists start unselected.
        FilterModel.setNewPlaceFilter(null);
        // commit() writes the preference synchronously, so it is in place before the first
        // activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("onboarding_first_time", false).commit();
    }

    @Test
    public void addsPlaceFromMapWithAddressCategoryPhotoAndReview() throws Exception {
        signIn();
        MapActivity map = home();
        // A long press at PRESSED, resolved through Gazetteer, fills the bottom sheet with
        // "Красная пл., 1".
        map(R.id.mapFragment).longClick(PRESSED);
        assertEquals("Красная пл., 1", text(R.id.address));
        click(R.id.add);
        open(PlaceAddActivity.class);
        // Opening the add screen creates draft 1001 on the backend, and the draft reports status
        // "new" once it exists.
        await(() -> "new".equals(get("place/1001").optString("status")));
        assertEquals("Красная пл., 1", text(R.id.address));

        click(R.id.address);
        open(ChooseAddressActivity.class);
        // The test expects draft 1001 to be deleted from the backend once the address chooser is
        // on top.
        gone(1001);
        await(() -> text(R.id.searchPlace).equals("Красная пл., 1"));
        click(R.id.searchPlace);
        AddressSearchActivity search = open(AddressSearchActivity.class);
        ((EditText) search.findViewById(R.id.search)).setText("петровка");
        ListView results = search.findViewById(R.id.results);
        // Only one street contains "петровка", so the list settles at one row.
        await(() -> results.getCount() == 1);
        results.performItemClick(null, 0, 0);
        // The search screen has finished, so its chosen address goes back to the chooser as a
        // result.
        back();
        await(() -> text(R.id.searchPlace).equals("Петровка, 2"));
        click(R.id.ready);
        // The chooser finishes after "ready", and back() hands its result to the add screen.
        back();
        assertEquals("Петровка, 2", text(R.id.address));

        ((EditText) top().findViewById(R.id.title)).setText("Чайная «Лист»");
        click(R.id.category);
        open(FilterPlaceAddActivity.class);
        // Leaving for the category filter is likewise expected to delete draft 1002.
        gone(1002);
        // Positions 0 and 4 are selected. The title then reads "Cafes", and the request sent
        // carries category_id 1 and subcategories [101].
        item(R.id.categoryRecycler, 0).findViewById(R.id.container).performClick();
        item(R.id.categoryRecycler, 4).findViewById(R.id.container).performClick();
        click(R.id.ready);
        back();
        assertEquals("Cafes", text(R.id.category));
        // Price position 1 is sent as price_category 2.
        item(R.id.categoryPriceRecycler, 1).findViewById(R.id.container).performClick();
        ((EditText) top().findViewById(R.id.reviewInput)).setText("Хороший чай");
        click(R.id.addPhoto);
        // pick() answers the image picker that addPhoto started with one copied PNG.
        pick(photo());
        ((EditText) ((ViewGroup) item(R.id.recycler, 0)).getChildAt(1)).setText("Витрина");
        click(R.id.add);
        await(() -> dialog() instanceof WantShareDialog);
        // The count is taken before "no" is pressed, so the assertion after back() proves that
        // declining to share shows exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        dialog().getView().findViewById(R.id.no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        back();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        Place place = Realm.getDefaultInstance().where(Place.class).equalTo("title", "Чайная «Лист»").findFirst();
        // After the place is added, the map's add-place panel must no longer be visible.
        assertTrue(map.findViewById(R.id.addPlaceLayout).getVisibility() != View.VISIBLE);
        // The marker sits at FOUND, not at the pressed point, because the address was changed to
        // "Петровка, 2".
        assertTrue(markerAt(FOUND));
        JSONObject sent = get("place/" + place.id);
        // Joins the backend's view of the place into one string so that a mismatch shows every
        // field at once.
        assertEquals("done Петровка, 2 2 1 [101] Витрина", sent.getString("status") + " " + sent.getString("address") + " "
                + sent.getInt("price_category") + " " + sent.getInt("category_id") + " " + sent.getJSONArray("subcategories") + " "
                + sent.getJSONArray("photos").getJSONObject(0).getJSONObject("photoReview").getString("text"));
        // The review is stored with rating 3 and the typed text.
        assertEquals("3 Хороший чай", review(place.id));
    }

    @Test
    public void addChecksFieldsInOrderAndLeavingBeforeSendingDeletesThePlace() throws Exception {
        signIn();
        // Starting from the menu means no point is pressed, so the add screen opens with no
        // address.
        shadowOf(home()).clickMenuItem(R.id.actionAddLocation);
        open(PlaceAddActivity.class);
        await(() -> "new".equals(get("place/1001").optString("status")));
        click(R.id.add);
        // The checks fire in order. With no address the toast is no_internet, then fill_all_fields
        // for the title, then choose_price_cat, then choose_cat.
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        click(R.id.address);
        // next() takes the chooser's intent off the queue, and the result is delivered directly
        // without building the chooser.
        shadowOf(top()).receiveResult(next(top(), ChooseAddressActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(ChooseAddressActivity.EXTRA_LOCATION, new GeocodedLocation(PRESSED)));
        assertEquals("Красная пл., 1", text(R.id.address));
        click(R.id.add);
        assertEquals(app.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());
        ((EditText) top().findViewById(R.id.title)).setText("Чайная");
        click(R.id.add);
        assertEquals(app.getString(R.string.choose_price_cat), ShadowToast.getTextOfLatestToast());
        item(R.id.categoryPriceRecycler, 0).findViewById(R.id.container).performClick();
        click(R.id.add);
        assertEquals(app.getString(R.string.choose_cat), ShadowToast.getTextOfLatestToast());

        // Leaving the screen before sending must delete draft 1001, which gone() waits for.
        top().onBackPressed();
        stack.pop().pause().stop().destroy();
        gone(1001);
    }

    @Test
    public void withoutAccountTheMapAsksLoginFirstAndA401AsksAgain() {
        // No account is stored, so pressing add on the map starts LoginActivity.
        MapActivity map = home();
        map(R.id.mapFragment).longClick(PRESSED);
        click(R.id.add);
        Intent login = next(map, LoginActivity.class);
        // Stores an account whose token the backend does not accept, and reports a successful
        // login anyway.
        account(1, "revoked");
        shadowOf(map).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(LoginActivity.EXTRA_LOGIN, true));
        open(PlaceAddActivity.class);
        // The add screen finishes on its own once its request is refused.
        await(() -> top().isFinishing());
        back();
        // The map starts LoginActivity again after the add screen has gone.
        next(map, LoginActivity.class);
    }

    @Test
    public void editFromReviewSendsChangesAndReuploadsPhotosOneByOne() throws Exception {
        signIn();
        // An empty form posts an empty body, and the reply's id is the new place.
        long id = new JSONObject(post("place", "", null)).getLong("id");
        post("place/" + id, "title=Пекарня&lat=55.7535&lon=37.621&addressString=Красная пл., 1&price_category=1&category=101", null);
        // Sent as multipart with the PNG as "img"; the reply's id is the photo that the edit
        // should later replace.
        long old = new JSONObject(post("place-photo", "placeIdx=" + id + "&text=Вход", photo())).getLong("id");
        post("place-review/" + id, "rating=2&text=Сухо", null);
        PlaceActivity.start(home(), id);
        open(PlaceActivity.class);
        await(() -> ((RecyclerView) top().findViewById(R.id.reviewsRecycler)).getAdapter() != null);
        item(R.id.reviewsRecycler, 0).findViewById(R.id.editPlace).performClick();
        open(PlaceAddActivity.class);
        // The edit screen is prefilled with the title, the review text and one existing photo.
        assertEquals("Пекарня Сухо 1", text(R.id.title) + " " + text(R.id.reviewInput) + " "
                + ((RecyclerView) top().findViewById(R.id.recycler)).getAdapter().getItemCount());
        ((EditText) top().findViewById(R.id.title)).setText("Пекарня «Колос»");
        click(R.id.addPhoto);
        pick(photo());
        click(R.id.add);
        // Sending brings up BadMarkDialog; answering "no" finishes the screen.
        await(() -> dialog() instanceof BadMarkDialog);
        dialog().getView().findViewById(R.id.no).performClick();
        assertTrue(top().isFinishing());
        // Waits until the old photo id no longer appears among the place's photos, that is, until
        // the old photo has been uploaded again under a new id.
        await(() -> !get("place/" + id).toString().contains("\"id\":" + old + ","));
        JSONObject sent = get("place/" + id);
        JSONArray photos = sent.getJSONArray("photos");
        StringBuilder got = new StringBuilder(sent.getString("title"));
        for (int i = 0; i < photos.length(); i++) {
            // Fetches each photo's big image by stripping the server root from its URL, and
            // decodes it to check that real image bytes were stored.
            byte[] jpeg = http("GET", photos.getJSONObject(i).getString("big").replace("http://localhost:8089/", ""), null, null, null);
            got.append(" ").append(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth())
                    .append(photos.getJSONObject(i).getJSONObject("photoReview").getString("text"));
        }
        // Each photo contributes a space, its width of 64 and its caption. The new photo has an
        // empty caption and the re-uploaded one keeps "Вход", which gives " 64 64Вход".
        assertEquals("Пекарня «Колос» 64 64Вход", got.toString());
        assertEquals("2 Сухо", review(id));
    }

    @Test
    public void editRemovingTheOnlyPhotoDeletesItOnTheServer() throws Exception {
        signIn();
        long id = new JSONObject(post("place", "", null)).getLong("id");
        post("place/" + id, "title=Пекарня&lat=55.7535&lon=37.621&addressString=Красная пл., 1&price_category=1&category=101", null);
        post("place-photo", "placeIdx=" + id + "&text=Вход", photo());
        post("place-review/" + id, "rating=4&text=Вкусно", null);
        PlaceActivity.start(home(), id);
        open(PlaceActivity.class);
        await(() -> ((RecyclerView) top().findViewById(R.id.reviewsRecycler)).getAdapter() != null);
        item(R.id.reviewsRecycler, 0).findViewById(R.id.editPlace).performClick();
        open(PlaceAddActivity.class);
        ((ViewGroup) item(R.id.recycler, 0)).getChildAt(2).performClick();
        click(R.id.add);
        await(() -> dialog() instanceof WantShareDialog);
        // Removing the only photo and sending leaves the place with an empty photos array on the
        // backend.
        await(() -> get("place/" + id).optJSONArray("photos").length() == 0);
    }

    @Test
    public void photoRefusedWith422ShowsItsMessageAndEndsTheChain() throws Exception {
        signIn();
        // With photoLimit set to 100 the backend refuses the photos. The test expects the
        // too_big_file_error toast.
        server.photoLimit = 100;
        // Presets price and category through FilterModel so that the form passes its field checks
        // without opening the filter screen.
        Filter filter = new Filter();
        filter.selectedPriceCategory = 1;
        filter.selectedCategory = 5;
        filter.selectedSubCategories.add(5);
        FilterModel.setNewPlaceFilter(filter);
        home().startActivity(PlaceAddActivity.getStartIntent(app, new GeocodedLocation(PRESSED)));
        open(PlaceAddActivity.class);
        await(() -> "new".equals(get("place/1001").optString("status")));
        ((EditText) top().findViewById(R.id.title)).setText("Шаурма");
        click(R.id.addPhoto);
        pick(photo(), photo());
        click(R.id.add);
        await(() -> app.getString(R.string.too_big_file_error).equals(ShadowToast.getTextOfLatestToast()));
        // The place is still marked done, but no photo is stored. The second photo is not sent
        // after the first is refused.
        assertEquals("done 0", get("place/1001").getString("status") + " " + get("place/1001").getJSONArray("photos").length());
        // No review is stored either, and the screen stays open.
        assertEquals("", review(1001));
        assertTrue(!top().isFinishing());
    }

    /** Waits for the draft to be deleted on the backend. */
    private void gone(long place) {
        // Polls until the place's JSON carries an "errors" key, which is how the backend answers
        // for a place that no longer exists.
        await(() -> get("place/" + place).has("errors"));
    }

    /** Rating and text of the place's only review, "" without one. */
    private static String review(long place) throws Exception {
        // Reads without auth; an empty array yields "".
        JSONArray reviews = new JSONArray(new String(http("GET", "place-review/" + place, null, null, null), UTF_8));
        return reviews.length() == 0 ? "" : reviews.getJSONObject(0).getInt("rating") + " " + reviews.getJSONObject(0).getString("text");
    }

    private boolean markerAt(LatLng point) {
        // Positions are compared by their string form, so only a marker whose printed coordinates
        // match exactly counts.
        for (Marker m : map(R.id.mapFragment).getMarkers()) if (m.getPosition().toString().equals(point.toString())) return true;
        return false;
    }

    private DialogFragment dialog() {
        List<Fragment> fragments = top().getSupportFragmentManager().getFragments();
        // Returns null when the top screen has no fragments. The first fragment is cast, so a
        // fragment that is not a DialogFragment throws ClassCastException.
        return fragments.isEmpty() ? null : (DialogFragment) fragments.get(0);
    }

    private void pick(File... files) {
        Activity a = top();
        // Removes the picker launch from both started-activity queues, so a later next() or open()
        // sees only launches that follow.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        ArrayList<Image> images = new ArrayList<>();
        for (File f : files) images.add(new Image(f.getPath()));
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images));
    }

    /**
     * Each call copies the test resource into a new temp PNG, so two calls give two separate
     * files.
     */
    private static File photo() throws Exception {
        File f = File.createTempFile("photo", ".png");
        try (InputStream in = PlaceAddJobTest.class.getResourceAsStream("/backend/avatar.png")) {
            Files.write(f.toPath(), in.readAllBytes());
        }
        return f;
    }

    private AppCompatActivity top() {
        return (AppCompatActivity) stack.peek().get();
    }

    /** The map as the app starts, once it has the categories. */
    private MapActivity home() {
        // Each call pushes a fresh map controller; it waits until the categories are loaded into
        // Realm.
        stack.push(Robolectric.buildActivity(MapActivity.class).setup());
        await(() -> Realm.getDefaultInstance().where(Category.class).count() > 0);
        return (MapActivity) top();
    }

    /** The intent of the screen the given one started last, for a result or not. */
    private Intent next(Activity from, Class<?> type) {
        // A launch for a result is queued twice, once in each queue. The for-result entry is
        // dropped here so that both queues stay aligned, and the plain entry's class is asserted.
        shadowOf(from).getNextStartedActivityForResult();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the top one started comes up; the top one pauses and stops as on a phone. */
    private <T extends Activity> T open(Class<T> type) {
        ActivityController<? extends Activity> parent = stack.peek();
        // Checks for a pending for-result launch before next() removes it, to know whether the
        // child will deliver a result.
        boolean forResult = shadowOf(parent.get()).peekNextStartedActivityForResult() != null;
        Intent intent = next(parent.get(), type);
        requests.push(forResult ? intent : new Intent());
        // The parent pauses before the child is created and stops only after the child has
        // resumed, as on a device.
        parent.pause();
        stack.push(Robolectric.buildActivity(type, intent).setup());
        parent.stop();
        return type.cast(top());
    }

    /** The finished top screen goes; the one below restarts and gets its result. */
    private void back() {
        // The child must already be finishing. The parent restarts, then receives the child's
        // result code and intent, and only then resumes.
        ActivityController<? extends Activity> child = stack.pop(), parent = stack.peek();
        Intent request = requests.pop();
        assertTrue(child.get().isFinishing());
        child.pause();
        parent.restart();
        // An empty Intent from open() has no component, so screens not started for a result
        // deliver nothing.
        if (request.getComponent() != null)
            shadowOf(parent.get()).receiveResult(request, shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
        parent.resume();
        child.stop().destroy();
        // Runs the main-looper work posted during these transitions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        top().findViewById(id).performClick();
        // Idling after the click runs any work the handler posted, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    private View item(int recycler, int position) {
        RecyclerView r = top().findViewById(recycler);
        // A measure and layout pass with an unspecified width and height spec into a 1080 x 3000
        // frame makes the RecyclerView create its view holders. Without it,
        // findViewHolderForAdapterPosition returns null.
        r.measure(0, 0);
        r.layout(0, 0, 1080, 3000);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    private GoogleMap map(int fragment) {
        // getMapAsync reports through a callback, so the map is caught in a one-slot array and
        // awaited.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) top().getSupportFragmentManager().findFragmentById(fragment)).getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null);
        return map[0];
    }

    private void signIn() throws Exception {
        // Basic login as the fixture user; the reply's id and access_token become the stored
        // account and the token.
        JSONObject a = new JSONObject(new String(http("GET", "login", "Basic " + Base64.getEncoder().encodeToString("anna@example.org:anna123".getBytes(UTF_8)), null, null), UTF_8));
        account(a.getLong("id"), a.getString("access_token"));
    }

    private void account(long id, String accessToken) {
        token = accessToken;
        // copyToRealmOrUpdate replaces any account with the same id, so a later call overwrites an
        // earlier one.
        Realm.getDefaultInstance().executeTransaction(r -> {
            Account account = new Account();
            account.id = id;
            account.first_name = "Анна";
            account.last_name = "Смирнова";
            account.access_token = token;
            account.photo = new Photo();
            account.photo.small = account.photo.medium = account.photo.big = "http://localhost:8089/files/avatar.png";
            r.copyToRealmOrUpdate(account);
        });
    }

    private JSONObject get(String path) {
        try {
            // Wraps checked exceptions so that get() can run inside await lambdas. An error
            // reply's body is parsed too.
            return new JSONObject(new String(http("GET", path, "Bearer " + token, null, null), UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A form post as the signed-in user; with a file it goes as multipart with the file as "img". */
    private String post(String path, String form, File img) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Empty pairs are skipped, so "" posts an empty body. Values are URL-encoded only in the
        // urlencoded form, and keys are never encoded.
        for (String kv : form.split("&")) {
            if (kv.isEmpty()) continue;
            String[] p = kv.split("=", 2);
            body.write((img == null ? (body.size() > 0 ? "&" : "") + p[0] + "=" + URLEncoder.encode(p[1], "UTF-8")
                    : "--b\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n").getBytes(UTF_8));
        }
        // The image part is named "img" and closes the boundary "b" declared in the Content-Type.
        if (img != null) {
            body.write("--b\r\nContent-Disposition: form-data; name=\"img\"; filename=\"a.png\"\r\n\r\n".getBytes(UTF_8));
            body.write(Files.readAllBytes(img.toPath()));
            body.write("\r\n--b--\r\n".getBytes(UTF_8));
        }
        return new String(http("POST", path, "Bearer " + token, img == null ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=b", body.toByteArray()), UTF_8);
    }

    private static byte[] http(String method, String path, String auth, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/" + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) c.setRequestProperty("Authorization", auth);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
        }
        // Status 400 and above are read from the error stream, so a refusal returns its body
        // instead of throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in.readAllBytes();
        }
    }
}
