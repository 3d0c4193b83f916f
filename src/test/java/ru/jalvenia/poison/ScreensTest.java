/*
 * Opens a long series of the app's activities under Robolectric, one after another, and collects
 * each failure instead of stopping at the first one. First the test signs in through
 * SignInPresenter and waits for the Account row in Realm. Then each screen gets its intent in one
 * of two ways: the screen's static start method runs on the host and started() reads back the
 * intent it queued, or getStartIntent builds the intent and it goes straight to open. open builds
 * the activity and records a failure when the content frame stays empty or anything is thrown.
 */
package ru.jalvenia.poison;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.mvp.presenters.SignInPresenter;
import ru.jalvenia.poison.ui.activity.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Every screen, started with the intent its own starter builds, inflates and binds its layout. */
public class ScreensTest extends AppTest {
    /**
     * A plain Activity that serves only as the context for the start methods. The intents those
     * methods start are read back from its shadow.
     */
    private Activity host;
    /**
     * open adds one message here for each screen that threw or has no content view. The messages
     * are joined and checked once, at the end.
     */
    private final List<String> failures = new ArrayList<>();

    @Test
    public void everyScreenInflatesAndBinds() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Realm realm = Realm.getDefaultInstance();
        new SignInPresenter().signIn("anna@example.org", "anna123", host);
        // Nothing else runs until Realm holds exactly one Account, so every screen below starts
        // with a stored, signed-in account.
        await(() -> realm.where(Account.class).count() == 1);
        GeocodedLocation here = new GeocodedLocation(new LatLng(55.757, 37.622));

        // Each start call must be followed at once by started(). getNextStartedActivity removes
        // intents from the host's queue in the order they were started, so a pair that is split or
        // reordered would open the wrong screen.
        MapActivity.start(host);
        // Setting up the map starts another activity of its own. The next line takes that intent
        // from the map's shadow and opens it as well.
        Activity map = open(started());
        open(shadowOf(map).getNextStartedActivity());
        PlaceActivity.start(host, 1);
        open(started());
        // The run holds here until Realm has a PlaceReview with id 1, so the later screens that
        // take place id 1 find one stored.
        await(() -> realm.where(PlaceReview.class).equalTo("id", 1).findFirst() != null);
        AboutActivity.start(host);
        open(started());
        open(AddressSearchActivity.getStartIntent(host, here));
        open(ChooseAddressActivity.getStartIntent(host, here));
        open(ComplaintActivity.getStartIntent(host, 1, 1, new ArrayList<>()));
        FilterPlaceAddActivity.start(host);
        open(started());
        FilterSearchActivity.start(host);
        open(started());
        open(LoginActivity.getStartIntent(host));
        open(PlaceAddActivity.getStartIntent(host, here));
        // This is the same screen again, with a place id added to the intent, so both ways of
        // starting it are built and checked.
        open(PlaceAddActivity.getStartIntent(host, 1, here));
        PlacePhotoActivity.start(host, 1);
        open(started());
        open(PlacePhotosAddActivity.getStartIntent(host, 1));
        PlaceReviewActivity.start(host, 1, "title", true);
        open(started());
        open(PlaceReviewAddActivity.getStartIntent(host, 1));
        PlaceSearchActivity.start(host, here);
        open(started());
        ProfileActivity.start(host);
        open(started());
        open(RestorePasswordActivity.getStartIntent(host));
        open(SignInActivity.getStartIntent(host));
        open(SignUpActivity.getStartIntent(host));
        ViewUserActivity.start(host, 2);
        open(started());
        // Comparing the joined list with an empty string puts every broken screen's name and error
        // into a single failure message.
        assertEquals("", String.join("\n", failures));
    }

    /**
     * Returns the oldest intent the host started that has not been taken yet. When none is queued
     * it returns null, and open then throws at getComponent, which sits before its try block.
     */
    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * The short class name is only a label for messages. The class itself is loaded in the next
     * step by its full name from the intent, so open needs no code specific to any screen.
     */
    private Activity open(Intent intent) {
        String name = intent.getComponent().getShortClassName();
        try {
            // Passing the intent to buildActivity lets the activity read its extras. setup() runs
            // create, start and resume.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // android.R.id.content with no child means no layout was ever set, even though no
            // exception was thrown.
            if (((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() == 0) failures.add(name + ": no content view");
            return activity;
        } catch (Throwable e) {
            // The catch takes Throwable, so errors such as a failed class load or a missing
            // resource are recorded the same way as exceptions. The method then returns null and
            // the test goes on to the next screen.
            e.printStackTrace();
            failures.add(name + ": " + e);
            return null;
        }
    }
}
