/*
 * Robolectric tests of the place screen, its reviews list, and the screens for adding and viewing
 * photos. Some tests run against the backend fixtures; others build Place, review and photo
 * objects in Realm or pass them straight to ReviewsAdapter. Screens are built one at a time from
 * the intents their hosts started, and results are handed back with receiveResult. The static
 * helpers at the end build review, photo and place-photo objects with fixed dates and captions.
 */
package ru.jalvenia.poison;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import io.realm.RealmList;
import ru.jalvenia.poison.mvp.models.db.Photo;
import ru.jalvenia.poison.mvp.models.db.PhotoReview;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlacePhoto;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.db.User;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.mvp.presenters.PlaceEditPresenter;
import ru.jalvenia.poison.ui.activity.LoginActivity;
import ru.jalvenia.poison.ui.activity.MapActivity;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.ui.activity.PlacePhotoActivity;
import ru.jalvenia.poison.ui.activity.PlacePhotosAddActivity;
import ru.jalvenia.poison.ui.adapter.ReviewsAdapter;
import ru.jalvenia.poison.view.PhotoView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PlaceJobsTest extends PlaceTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the shown text of a TextView on the given screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void placeShowsItsDetailsReviewsDistanceAndRoute() throws Exception {
        // Location permission plus a simulated GPS fix let the place screen compute and show its
        // distance.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7573);
        here.setLongitude(37.6328);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Registers an app that handles VIEW on http: URLs, so the route button has an app to
        // resolve to.
        installApp("com.google.android.apps.maps", Intent.ACTION_VIEW, "http:");
        PlaceActivity place = open(1).get();

        assertEquals("Кофейня «Зерно»", text(place, R.id.placeTitle));
        assertEquals(app.getString(R.string.raiting_5), text(place, R.id.rating));
        // The count is the number of reviews followed by the plural string used for 2.
        assertEquals("2 " + app.getString(R.string.raiting_num_234), text(place, R.id.reviewsNum));
        assertEquals("Никольская ул., 10, Москва", text(place, R.id.address));
        await(() -> place.findViewById(R.id.distance).getVisibility() == View.VISIBLE);
        assertTrue(text(place, R.id.distance).endsWith(app.getString(R.string.meters)));
        assertEquals(2, realm().where(Place.class).equalTo("id", 1L).findFirst().placeReviews.size());
        RecyclerView reviews = place.findViewById(R.id.reviewsRecycler);
        assertEquals("Иван Петров", ((TextView) child(reviews, 0).findViewById(R.id.userName)).getText().toString());
        assertEquals(app.getString(R.string.sort_by_date), text(place, R.id.sort));
        // Tapping sort switches from date to rating order, which puts a different reviewer first.
        click(place, R.id.sort);
        assertEquals(app.getString(R.string.sort_by_rating), text(place, R.id.sort));
        assertEquals("Анна Смирнова", ((TextView) child(reviews, 0).findViewById(R.id.userName)).getText().toString());

        click(place, R.id.route);
        // The route goes out wrapped in a chooser, so the VIEW intent is read from EXTRA_INTENT.
        Intent route = shadowOf(place).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The destination's longitude 37.6228 differs from the simulated position's 37.6328.
        assertTrue(route.getDataString().endsWith("&daddr=55.7573,37.6228"));
        click(place, R.id.address);
        assertEquals(MapActivity.class.getName(), shadowOf(place).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * photos starts as an empty RealmList, so binding a review never meets a null list.
     */
    private static PlaceReview review(User user, String date) {
        PlaceReview review = new PlaceReview();
        review.user = user;
        review.date = date;
        review.photos = new RealmList<>();
        return review;
    }

    /** One row bound to each review in turn, as the list recycles it while scrolling. */
    @Test
    public void recycledReviewRowShowsOnlyItsOwnReviewAndTheEditTimeLeft() {
        Photo photo = new Photo();
        photo.small = "res:///" + R.drawable.bar;
        Place place = new Place();
        // Ninety seconds of edit time remain. After 30 seconds of idling the rebind shows 60
        // seconds as "1:00".
        place.time_left = 90;
        ReviewsAdapter adapter = new ReviewsAdapter("Кафе", Arrays.asList(review(new User(7, "Анна", "Смирнова", null, null, photo), "2024-05-02"),
                review(new User(8, "Иван", "Петров", null, null, null), null), review(null, null)), true, 7, place);
        ReviewsAdapter.ReviewsViewHolder row = adapter.onCreateViewHolder(new FrameLayout(new ContextThemeWrapper(app, R.style.AppTheme)), 0);
        TextView edit = row.itemView.findViewById(R.id.editPlace);
        adapter.onBindViewHolder(row, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        adapter.onBindViewHolder(row, 0);
        assertEquals("1:00", edit.getText().toString());

        // Rebinding the same row to another user's undated review must hide the edit timer and
        // clear the date and avatar left from the first review.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, edit.getVisibility());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.date)).getText().toString());
        assertNull(((SimpleDraweeView) row.itemView.findViewById(R.id.userPhoto)).getImageUri());
        adapter.onBindViewHolder(row, 2);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.userName)).getText().toString());
        // A review with no user shows an empty name, and tapping its avatar starts nothing.
        row.itemView.findViewById(R.id.userPhoto).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sortByDatePutsOlderReviewsFirstAndUndatedLast() {
        List<PlaceReview> reviews = new ArrayList<>(Arrays.asList(review(null, "2024-05-02"), review(null, null), review(null, "2023-01-15")));
        new ReviewsAdapter("Кафе", reviews, false, -1, new Place()).sort(ReviewsAdapter.BY_DATE);
        // Reviews are sorted in place, oldest date first, with undated ones at the end.
        assertEquals(Arrays.asList("2023-01-15", "2024-05-02", null), reviews.stream().map(r -> r.date).collect(Collectors.toList()));
    }

    @Test
    public void sortAndRouteDoNothingWhileThePlaceIsNotLoaded() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Place 99 is never loaded into the screen, so sort and route have no data to act on.
        PlaceActivity.start(host, 99);
        PlaceActivity place = Robolectric.buildActivity(PlaceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Passing a location before the place has loaded must not break the screen, and the info
        // panel stays visible.
        place.updateLocation(new GeocodedLocation(new LatLng(55.7573, 37.6328)));
        assertEquals(View.VISIBLE, place.findViewById(R.id.placeInfo).getVisibility());
        click(place, R.id.sort);
        click(place, R.id.route);
        assertEquals(app.getString(R.string.sort_by_date), text(place, R.id.sort));
        assertNull(shadowOf(place).getNextStartedActivity());
    }

    @Test
    public void claimsAskForLoginFirstThenAreConfirmed() {
        PlaceActivity place = open(1).get();
        shadowOf(place).clickMenuItem(R.id.actionPlaceComplaint);
        // The complaint needs a login first, so the first launch is LoginActivity.
        Intent login = started(place);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login("ivan@example.org", "ivan123");
        // After a successful login result the complaint is sent without another tap and confirmed
        // with a toast.
        shadowOf(place).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(LoginActivity.EXTRA_LOGIN, true));
        // The backend records each claim as a string, and the test polls for the expected one.
        await(() -> server.claims.contains("2 1 info"));
        await(() -> app.getString(R.string.complaint_done).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(place).clickMenuItem(R.id.actionPhotoComplaint);
        await(() -> server.claims.contains("2 1 photo"));
    }

    @Test
    public void networkFailureShowsRetryAndTryAgainReloads() throws Exception {
        // With the backend stopped, loading fails and the retry panel replaces the place info.
        server.stop();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlaceActivity.start(host, 2);
        PlaceActivity place = Robolectric.buildActivity(PlaceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> place.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, place.findViewById(R.id.placeInfo).getVisibility());

        // A new server on the same port is stored in the field so that later uses refer to the
        // running one.
        server = BackendServer.start(8089);
        click(place, R.id.tryAgain);
        await(() -> place.findViewById(R.id.placeInfo).getVisibility() == View.VISIBLE);
        assertEquals("Ресторан «Самовар»", text(place, R.id.placeTitle));
        assertEquals(View.GONE, place.findViewById(R.id.noInternet).getVisibility());
    }

    @Test
    public void photosAreAddedOneByOneThenViewedAndClaimed() throws Exception {
        login("anna@example.org", "anna123");
        ActivityController<PlaceActivity> pc = open(3);
        PlaceActivity place = pc.get();
        shadowOf(place).clickMenuItem(R.id.actionAddPhoto);
        Intent addIntent = started(place);
        // The add screen is built from the intent the place screen started for a result.
        PlacePhotosAddActivity add = Robolectric.buildActivity(PlacePhotosAddActivity.class, addIntent).setup().get();
        pick(add, "door.jpg", "hall.jpg");
        RecyclerView photos = add.findViewById(R.id.recycler);
        ((PhotoView) child(photos, 0)).setComment("Зал");
        ((PhotoView) child(photos, 1)).setComment("Вход");
        click(add, R.id.add);
        await(add::isFinishing);
        // The add screen's result is passed back by hand, then a pause and resume lets the place
        // screen reload its photos.
        shadowOf(place).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        pc.pause().resume();
        await(() -> ((ViewPager) place.findViewById(R.id.pager)).getAdapter() != null);
        // "1/2" shows the first of the two uploaded photos.
        assertEquals("1/2", text(place, R.id.photos));

        ViewPager pager = place.findViewById(R.id.pager);
        pager.getChildAt(0).performClick();
        PlacePhotoActivity view = Robolectric.buildActivity(PlacePhotoActivity.class, shadowOf(place).getNextStartedActivity()).setup().get();
        assertEquals("Зал", text(view, R.id.text));
        assertEquals("Анна Смирнова", text(view, R.id.userName));
        ((ViewPager) view.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("Вход", text(view, R.id.text));
        shadowOf(view).clickMenuItem(R.id.actionPhotoComplaint);
        // The photo claim is recorded for the place id 3 that was opened.
        await(() -> server.claims.contains("1 3 photo"));
        await(() -> app.getString(R.string.complaint_done).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void uploadChainStopsOnAnErrorAndOwnMarkedPhotosAreDeleted() throws Exception {
        login("anna@example.org", "anna123");
        // Uploading to place 99 fails. idle() then lets any further chain steps run, and exactly
        // one network_error toast proves that the chain stopped after the first photo.
        PlacePhotosAddActivity add = Robolectric.buildActivity(PlacePhotosAddActivity.class, PlacePhotosAddActivity.getStartIntent(app, 99)).setup().get();
        pick(add, "a.jpg", "b.jpg");
        click(add, R.id.add);
        await(() -> ShadowToast.shownToastCount() > 0);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // After the failure the screen stays open and the add button is enabled again for a retry.
        assertTrue(add.findViewById(R.id.add).isEnabled());

        // editing a place uploads the photos kept, then deletes the marked ones
        PlaceEditPresenter first = new PlaceEditPresenter();
        first.newAdapter(app);
        first.addPhoto("", android.net.Uri.fromFile(jpeg("old.jpg")));
        // The first presenter uploads old.jpg to place 3, and the await finds a single PlacePhoto
        // in Realm.
        first.addPhotos(app, 3);
        await(() -> realm().where(PlacePhoto.class).count() == 1);
        long old = realm().where(PlacePhoto.class).findFirst().id;
        PlaceEditPresenter edit = new PlaceEditPresenter();
        edit.newAdapter(app);
        edit.addPhoto("", android.net.Uri.fromFile(jpeg("new.jpg")));
        // The second presenter uploads new.jpg and deletes the photo marked by id. One PlacePhoto
        // remains, and its id differs from old.
        edit.setPlacePhotosToDeleteIds(new ArrayList<>(Arrays.asList(old)));
        edit.addPhotos(app, 3);
        await(() -> realm().where(PlacePhoto.class).count() == 1 && realm().where(PlacePhoto.class).findFirst().id != old);

        // a photo the server refuses closes the screen without reporting success
        server.photoLimit = 100;
        PlacePhotosAddActivity big = Robolectric.buildActivity(PlacePhotosAddActivity.class, PlacePhotosAddActivity.getStartIntent(app, 3)).setup().get();
        pick(big, "big.jpg");
        click(big, R.id.add);
        await(() -> ShadowToast.shownToastCount() > 1);
        idle();
        assertEquals(app.getString(R.string.too_big_file_error), ShadowToast.getTextOfLatestToast());
        assertTrue(big.isFinishing());
        assertNull(shadowOf(big).getResultIntent());
    }

    @Test
    public void photoCaptionShowsTheReviewAndAuthorOfEachPhoto() throws Exception {
        String pic = Uri.fromFile(jpeg("p.jpg")).toString();
        // Place 7 gets two place photos and two reviews carrying three photos. The viewer pages
        // through the place photos first, so page 4 is the third review photo, the one under "Одно
        // фото".
        realm().executeTransaction(r -> {
            Place p = new Place();
            p.id = 7;
            p.placePhotos = new RealmList<>();
            p.placePhotos.add(placePhoto(1, pic, new User(1, "Анна", "Смирнова", null, null, photo(pic + "?anna"))));
            p.placePhotos.add(placePhoto(2, pic, new User(2, "Иван", "Петров", null, null, null)));
            p.placeReviews = new RealmList<>();
            p.placeReviews.add(review(1, "Два фото", photo(pic + "?1"), photo(pic + "?2")));
            p.placeReviews.add(review(2, "Одно фото", photo(pic + "?3")));
            r.copyToRealmOrUpdate(p);
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlacePhotoActivity.start(host, 7);
        PlacePhotoActivity view = Robolectric.buildActivity(PlacePhotoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Page 0's author has an avatar, so the avatar view is shown; page 1's author has none, so
        // it is gone.
        assertEquals(View.VISIBLE, view.findViewById(R.id.userPhoto).getVisibility());
        ViewPager pager = view.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        assertEquals("Иван Петров", text(view, R.id.userName));
        assertEquals(View.GONE, view.findViewById(R.id.userPhoto).getVisibility());
        pager.setCurrentItem(4);
        assertEquals("Одно фото", text(view, R.id.text));
    }

    /**
     * Uses one URL for all three sizes.
     */
    private static Photo photo(String url) {
        Photo photo = new Photo();
        photo.small = photo.medium = photo.big = url;
        return photo;
    }

    /**
     * Every place photo gets the same date and the caption "Фото " followed by its id, with the
     * given user as author.
     */
    private static PlacePhoto placePhoto(long id, String url, User user) {
        PlacePhoto placePhoto = new PlacePhoto();
        placePhoto.id = id;
        placePhoto.small = placePhoto.medium = placePhoto.big = url;
        placePhoto.photoReview = new PhotoReview();
        placePhoto.photoReview.user = user;
        placePhoto.photoReview.date = "2017-06-03 18:40:00";
        placePhoto.photoReview.text = "Фото " + id;
        return placePhoto;
    }

    /**
     * Each review gets a fixed date, and the photos are appended in the order given, which is the
     * order the photo viewer shows them.
     */
    private static PlaceReview review(long id, String text, Photo... photos) {
        PlaceReview review = new PlaceReview();
        review.id = id;
        review.text = text;
        review.date = "2017-06-20 20:05:00";
        review.photos = new RealmList<>();
        review.photos.addAll(Arrays.asList(photos));
        return review;
    }
}
