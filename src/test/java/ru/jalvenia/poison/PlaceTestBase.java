/*
 * Provides static helpers that the place, review and photo tests chain together against
 * Robolectric screens, the main looper and the default Realm. `login` stores an account through
 * the sign-in presenter, and `open` then launches the place screen from the exact intent that
 * `PlaceActivity.start` builds. `pick` writes JPEGs to the cache directory and returns them to the
 * screen as a gallery result. Most UI helpers end by idling the main looper, so that work a click
 * or result posts has run before the test asserts. A test that needs a signed-in view calls
 * `login` before `open`.
 */
package ru.jalvenia.poison;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.presenters.SignInPresenter;
import ru.jalvenia.poison.ui.activity.PlaceActivity;

import static org.robolectric.Shadows.shadowOf;

/** Steps the place, review and photo tests share: signing in, opening a place, picking photos. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class PlaceTestBase extends AppTest {
    /** Id of a crouton's text view (the library sets it). */
    private static final int TEXT_ID = 257;

    /**
     * Returns the default Realm for the calling thread, which the tests query to check the rows
     * that sign-in and the screens stored.
     */
    static Realm realm() {
        return Realm.getDefaultInstance();
    }

    /**
     * Signs in with the application context, then passes `await` a check that any Account row
     * exists. If an account is already stored, that check holds at once, whichever email signed
     * in.
     */
    static void login(String email, String password) {
        new SignInPresenter().signIn(email, password, RuntimeEnvironment.getApplication());
        await(() -> realm().where(Account.class).findFirst() != null);
    }

    /**
     * Advances the main looper clock by 100 ms, running tasks posted or delayed up to that point.
     * Anything delayed longer stays queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The view must exist on the screen, or `performClick` is called on null. Idling afterwards
     * lets the click's posted work finish before the caller asserts.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Pops the next intent the activity started for a result. A second call yields the one after
     * it, and the call fails with a null dereference when nothing was started.
     */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** The place screen as a map card opens it, once its reviews are shown. */
    static ActivityController<PlaceActivity> open(long placeId) {
        // A plain host activity is needed because `start` takes an activity. Its shadow records
        // the intent instead of launching it, and that intent then builds the real screen with the
        // extras `start` put in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlaceActivity.start(host, placeId);
        ActivityController<PlaceActivity> c = Robolectric.buildActivity(PlaceActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The reviews adapter being set is the sign that the place's reviews have loaded.
        await(() -> ((RecyclerView) c.get().findViewById(R.id.reviewsRecycler)).getAdapter() != null);
        return c;
    }

    /** Picks JPEG files (a 40x30 red picture each) through the screen's add-photo button and the gallery. */
    static void pick(Activity a, String... names) throws IOException {
        ArrayList<Image> images = new ArrayList<>();
        // The files are written before the click, so their paths exist by the time the screen
        // reads the result.
        for (String name : names) images.add(new Image(jpeg(name).getPath()));
        // The screen must start the picker for a result here, because `started(a)` below pops that
        // request to answer it.
        click(a, R.id.addPhoto);
        shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images));
        idle();
    }

    static File jpeg(String name) throws IOException {
        // A later call with the same name overwrites the earlier file in the cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFF0000);
        // The stream is closed even when `compress` throws. The call writes at quality 90.
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Installs an app whose activity takes the given action and data type (or scheme, when it ends with ':'). */
    static void installApp(String pkg, String action, String data) throws Exception {
        // The activity's class name is the package plus ".Main", so a second install of the same
        // package reuses that component and adds another filter to it.
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        IntentFilter f = new IntentFilter(action);
        // Implicit `startActivity` and resolve calls only match filters that carry
        // `CATEGORY_DEFAULT`.
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (data.endsWith(":")) f.addDataScheme(data.substring(0, data.length() - 1));
        else f.addDataType(data);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, f);
    }

    /** The dialog shown last on the screen. */
    static DialogFragment dialog(AppCompatActivity a) {
        // Fragments are listed in the order they were added, so the last one is the newest.
        List<Fragment> list = a.getSupportFragmentManager().getFragments();
        // An empty list throws `IndexOutOfBoundsException`, and a last fragment that is not a
        // dialog throws `ClassCastException`.
        return (DialogFragment) list.get(list.size() - 1);
    }

    /** Waits for the screen's crouton with this text (croutons queue up, a few seconds each). */
    static boolean croutonShows(Activity a, int text) {
        ViewGroup v = a.findViewById(R.id.croutonview);
        // Checks up to 40 times, idling 500 ms between checks, which covers 20 s of looper time
        // for queued croutons to reach this one.
        for (int i = 0; i < 40; i++, shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)))
            if (v.getChildCount() > 0 && ((TextView) v.findViewById(TEXT_ID)).getText().toString().equals(a.getString(text))) return true;
        return false;
    }

    static View child(RecyclerView rv, int i) {
        // RecyclerView creates child views only during layout. The fixed 1080 px width and 4000 px
        // height cap set how many rows exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // `i` is an index among the laid-out children, not an adapter position. An index past them
        // returns null.
        return rv.getChildAt(i);
    }
}
