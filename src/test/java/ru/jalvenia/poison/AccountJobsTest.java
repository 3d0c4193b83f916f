/*
 * Drives the account screens through Robolectric against the local backend that the base class
 * starts: VK, Facebook and email login, sign-up, password restore, the own and another user's
 * profile, sign-out and the about screen. The helpers act like a user. type fills a field, click
 * performs a click and idles the main looper, and screens started for a result get their answer
 * through receiveResult. Network answers arrive on other threads, so the tests poll with await
 * until a finish, toast or row count appears. Each check of what a flow saved reads the single
 * Account row from the default Realm, which a failed flow must leave null.
 */
package ru.jalvenia.poison;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.vk.sdk.VKSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import io.realm.Realm;
import io.realm.RealmList;

import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.ui.activity.AboutActivity;
import ru.jalvenia.poison.ui.activity.LoginActivity;
import ru.jalvenia.poison.ui.activity.MapActivity;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.ui.activity.ProfileActivity;
import ru.jalvenia.poison.ui.activity.RestorePasswordActivity;
import ru.jalvenia.poison.ui.activity.SignInActivity;
import ru.jalvenia.poison.ui.activity.SignUpActivity;
import ru.jalvenia.poison.ui.activity.ViewUserActivity;
import ru.jalvenia.poison.ui.adapter.ReviewsProfileAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTest {
    /**
     * Application from Robolectric, used for string resources, the cache directory for picked
     * images and the queue of activities started through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static Realm realm() {
        // Fetched fresh on each call so every lookup sees the writes the app committed since the
        // last one.
        return Realm.getDefaultInstance();
    }

    private static Account account() {
        // The first stored Account, or null when nobody is logged in; tests rely on the app
        // keeping one row at most, which anotherLoginReplacesTheAccount checks.
        return realm().where(Account.class).findFirst();
    }

    private String string(int id) {
        // Resolves resource text so asserts compare against what the app shows rather than
        // hard-coded wording.
        return app.getString(id);
    }

    /**
     * Casts the found view to EditText, so an id of a non-EditText view throws ClassCastException
     * and a missing id throws NullPointerException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ButterKnife lets the next click through only once the main looper ran, so it is idled after each. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        // Same as the view overload; a missing id makes performClick throw NullPointerException.
        click(activity.findViewById(id));
    }

    /** The started intent, checked to be for the class, and the request code it was started with. */
    private static IntentForResult started(Activity activity, Class<?> screen) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Compares only the component class name, so extras the caller added do not matter; an
        // implicit intent has no component and fails here with NullPointerException.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Answers the login screen the button starts (VK or Facebook) with OK, as the user signed in. */
    private LoginActivity socialLogin(int button, String action, int requestCode) {
        // setupActivity runs create, start and resume, so the button bindings exist before the
        // click.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity, button);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Action and request code must be the SDK's own, since the activity hands results with
        // that code to the SDK's callback.
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        // OK with no data stands for a finished login; the asserts compare the stored profile with
        // constants of the SDK classes, so the profile values come from them.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The screen finishes only once the profile is fetched and stored, which may land off the
        // main thread, so this waits instead of asserting at once.
        await(activity::isFinishing);
        return activity;
    }

    /**
     * Does not wait: callers await isFinishing for a good pair, or a toast when the screen is
     * meant to stay open.
     */
    private SignInActivity signIn(String email, String password) {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        click(activity, R.id.signIn);
        return activity;
    }

    /** Picks one image file through the picker the click starts. */
    private void pickImage(Activity activity, int button) throws Exception {
        click(activity, button);
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A fixed name in the cache directory; each call overwrites the previous file, and the
        // tests match the path by its suffix "pick.png".
        File file = new File(app.getCacheDir(), "pick.png");
        // A real 40x30 PNG is written so that anything decoding the picked file finds a valid
        // image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(file.getPath()));
        // The result holds the image list under the picker library's key, the shape the screen
        // reads from the picker.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images));
    }

    private static String photoOf(Activity activity) {
        // String.valueOf turns a missing URI into the text "null", so a suffix check fails cleanly
        // instead of throwing.
        return String.valueOf(((SimpleDraweeView) activity.findViewById(R.id.photo)).getImageUri());
    }

    private static RecyclerView reviews(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.reviewsRecycler);
        // measure(0, 0) passes the unspecified spec; the fixed 1000x3000 layout then makes the
        // list create its child rows, without which getChildCount stays 0.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 3000);
        return recycler;
    }

    private static boolean lastEvent(String name) {
        // Name of the newest logged event; throws IndexOutOfBoundsException when nothing was
        // logged, since the list is cleared before each test.
        return FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1).first.equals(name);
    }

    @Test
    public void vkLoginStoresAccountAndReturnsLogin() {
        LoginActivity activity = socialLogin(R.id.vk, VKSdk.ACTION_LOGIN, VKSdk.REQUEST_CODE);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(LoginActivity.EXTRA_LOGIN, false));
        // The stored first name and medium photo must match what the SDK reported.
        assertEquals(VKSdk.FIRST_NAME, account().first_name);
        assertEquals(VKSdk.PHOTO, account().photo.medium);
        assertTrue(lastEvent("auth_login_vk"));
    }

    @Test
    public void facebookLoginStoresAccount() {
        socialLogin(R.id.fb, LoginManager.ACTION_LOGIN, LoginManager.REQUEST_CODE);
        assertEquals("Петров", account().last_name);
        // The photo URL is built from the Facebook graph picture path of user id 1.
        assertTrue(account().photo.medium.contains("graph.facebook.com/1/picture"));
    }

    @Test
    public void skipAndBackReportSkipAndReturnNothing() {
        LoginActivity skipped = Robolectric.setupActivity(LoginActivity.class);
        // Skip and back each finish with RESULT_CANCELED and no data, so a caller cannot mistake
        // them for a login.
        click(skipped, R.id.skip);
        LoginActivity back = Robolectric.setupActivity(LoginActivity.class);
        back.onBackPressed();
        for (LoginActivity activity : new LoginActivity[]{skipped, back}) {
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertNull(shadowOf(activity).getResultIntent());
        }
        // Each way out logs one event, so with n events both the last (n-1) and the one before it
        // (n-2) are the skip-or-cancel event.
        int n = FirebaseAnalytics.events.size();
        assertTrue(lastEvent("auth_skip_or_cancel"));
        assertEquals("auth_skip_or_cancel", FirebaseAnalytics.events.get(n - 2).first);
        assertNull(account());
    }

    @Test
    public void anotherLoginReplacesTheAccount() {
        // An email login is stored first; the VK login must then replace it, which leaves one row
        // with the VK last name.
        await(signIn("anna@example.org", "anna123")::isFinishing);
        socialLogin(R.id.vk, VKSdk.ACTION_LOGIN, VKSdk.REQUEST_CODE);
        assertEquals(1, realm().where(Account.class).count());
        assertEquals(VKSdk.LAST_NAME, account().last_name);
    }

    @Test
    public void emailSignInReturnsThroughLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.email);
        IntentForResult started = started(login, SignInActivity.class);
        // Built from the started intent so SignInActivity gets whatever extras the login screen
        // passed.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, started.intent).setup().get();
        type(activity, R.id.email, "anna@example.org");
        type(activity, R.id.password, "anna123");
        click(activity, R.id.signIn);
        await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra(SignInActivity.EXTRA_SIGN_IN, false));
        // Robolectric does not route results between activities, so the sign-in result is handed
        // back to the login screen by hand.
        shadowOf(login).receiveResult(started.intent, shadowOf(activity).getResultCode(), result);
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra(LoginActivity.EXTRA_LOGIN, false));
        // Id 1 and this first name belong to the seeded user of that email.
        assertEquals(1, account().id);
        assertEquals("Анна", account().first_name);
    }

    @Test
    public void signInNeedsBothFieldsAndTheRightPair() {
        SignInActivity empty = signIn("anna@example.org", "");
        // The empty password is rejected locally, so the toast is shown at once and needs no
        // await.
        assertEquals(string(R.string.error_fill_required), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        signIn("anna@example.org", "ivan123");
        // A wrong pair reaches the server, and its error toast arrives asynchronously.
        await(() -> string(R.string.error_login_pass).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(account());
    }

    @Test
    public void restorePasswordReportsErrorThenSuccess() {
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        click(signIn, R.id.forgotPassword);
        // Started with a plain startActivity, not for a result, so the plain queue is read.
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(RestorePasswordActivity.class.getName(), intent.getComponent().getClassName());
        RestorePasswordActivity activity = Robolectric.buildActivity(RestorePasswordActivity.class, intent).setup().get();
        type(activity, R.id.email, "nobody@example.org");
        click(activity, R.id.restorePassword);
        // An unknown email yields an error toast and keeps the screen open for another try.
        await(() -> string(R.string.no_such_email_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        type(activity, R.id.email, "ivan@example.org");
        click(activity, R.id.restorePassword);
        await(activity::isFinishing);
        assertEquals(string(R.string.restore_password_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpWithPhotoReturnsThroughLogin() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.signUp);
        IntentForResult started = started(login, SignUpActivity.class);
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, started.intent).setup().get();
        type(activity, R.id.firstName, "Олег");
        type(activity, R.id.lastName, "Сидоров");
        type(activity, R.id.email, "oleg@example.org");
        type(activity, R.id.password, "oleg123");
        pickImage(activity, R.id.photo);
        // Before upload the preview shows the local picked file.
        assertTrue(photoOf(activity).endsWith("pick.png"));
        click(activity, R.id.signUp);
        await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra(SignUpActivity.EXTRA_SIGN_UP, false));
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra(LoginActivity.EXTRA_LOGIN, false));
        assertEquals("oleg@example.org", account().email);
        // After sign-up the stored photo is a server file path of the form f plus digits plus
        // .jpg, not the local file.
        assertTrue(account().photo.medium.matches(".*/files/f\\d+\\.jpg"));
    }

    @Test
    public void signUpWithTakenEmailShowsEmailInUse() {
        SignUpActivity activity = Robolectric.setupActivity(SignUpActivity.class);
        type(activity, R.id.firstName, "Анна");
        type(activity, R.id.lastName, "Другая");
        type(activity, R.id.email, "anna@example.org");
        type(activity, R.id.password, "secret");
        click(activity, R.id.signUp);
        // The seeded email is taken, so the server's answer becomes this toast and nothing is
        // stored.
        await(() -> string(R.string.error_email_already_used).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(account());
    }

    @Test
    public void ownProfileShowsReviewsTakesVotesAndNewAvatar() throws Exception {
        await(signIn("anna@example.org", "anna123")::isFinishing);
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("Анна", ((TextView) activity.findViewById(R.id.firstName)).getText().toString());
        assertTrue(photoOf(activity).endsWith("/files/avatar.png"));
        // The seeded user has two reviews; rows appear only after the server answers.
        await(() -> reviews(activity).getChildCount() == 2);
        View first = reviews(activity).getChildAt(0);
        assertEquals("Паб «Кружка»", ((TextView) first.findViewById(R.id.placeTitle)).getText().toString());
        click(first.findViewById(R.id.reviewRatingUp));
        // Row 0 is looked up again on each poll, because the list may rebind or replace the row
        // when the vote count comes back.
        await(() -> "1".equals(((TextView) reviews(activity).getChildAt(0).findViewById(R.id.reviewRatingText)).getText().toString()));
        pickImage(activity, R.id.photoEdit);
        // The new avatar is uploaded and the shown URI switches to the server path, which is also
        // what the account keeps.
        await(() -> photoOf(activity).matches(".*/files/f\\d+\\.jpg"));
        assertEquals(photoOf(activity), account().photo.medium);
    }

    /** A review of a place whose author has this much edit time left. */
    private static PlaceReview reviewOfPlace(float timeLeft) {
        PlaceReview review = new PlaceReview();
        review.place = new Place();
        review.place.time_left = timeLeft;
        // An empty photo list, so binding the row has a list to read.
        review.photos = new RealmList<>();
        return review;
    }

    /** One row bound to each review in turn, as the list recycles it while scrolling. */
    @Test
    public void recycledProfileRowRunsOnlyTheCountdownOfItsReview() {
        ReviewsProfileAdapter adapter = new ReviewsProfileAdapter(Arrays.asList(reviewOfPlace(60), reviewOfPlace(600), reviewOfPlace(0)), true);
        // The parent uses a themed context so the row layout can resolve theme attributes while
        // inflating.
        ReviewsProfileAdapter.ReviewsViewHolder row = adapter.onCreateViewHolder(new FrameLayout(new ContextThemeWrapper(app, R.style.AppTheme)), 0);
        TextView edit = row.itemView.findViewById(R.id.editPlace);
        // Binding one holder to review 0 and then review 1 imitates recycling while scrolling.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60500));
        assertEquals(View.VISIBLE, edit.getVisibility());
        // After 60.5 s of looper time the text is "9:00", from the 600 countdown; review 0's 60
        // would have run out by then, so its timer no longer drives this row.
        assertEquals("9:00", edit.getText().toString());
        // Rebinding cancelled review 0's timer, leaving just the one for review 1.
        assertEquals(1, adapter.getCountDownTimers().size());

        adapter.onBindViewHolder(row, 2);
        // A review with 0 time left hides the edit label and starts no timer.
        assertEquals(View.GONE, edit.getVisibility());
        assertTrue(adapter.getCountDownTimers().isEmpty());
    }

    @Test
    public void avatarWithRejectedTokenShowsErrorAndKeepsPhoto() throws Exception {
        await(signIn("anna@example.org", "anna123")::isFinishing);
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        // A token the server rejects makes the upload fail with a network error toast and keeps
        // the old avatar.
        realm().executeTransaction(r -> account().access_token = "stale");
        pickImage(activity, R.id.photoEdit);
        await(() -> string(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(account().photo.medium.endsWith("/files/avatar.png"));
    }

    @Test
    public void signOutClearsAccountAndMapShowsInfoAgain() {
        await(signIn("anna@example.org", "anna123")::isFinishing);
        MapActivity map = Robolectric.setupActivity(MapActivity.class);
        // PopupMenu only supplies a Menu instance; create and prepare are called directly as the
        // toolbar would.
        Menu menu = new PopupMenu(map, null).getMenu();
        map.onCreateOptionsMenu(menu);
        map.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.actionProfile).isVisible());
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        click(activity, R.id.signOut);
        assertTrue(activity.isFinishing());
        assertNull(account());
        // Preparing again rereads the login state, so the menu flips back to info.
        map.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.actionShowInfo).isVisible());
        assertFalse(menu.findItem(R.id.actionProfile).isVisible());
    }

    /** Opens place 1 and clicks the photo of the author of its review i (newest first: Ivan, Anna). */
    private Intent authorOfReview(int i) {
        // Place 1, opened by its id extra.
        Intent intent = new Intent(app, PlaceActivity.class).putExtra("EXTRA_PLACE_ID", 1L);
        PlaceActivity place = Robolectric.buildActivity(PlaceActivity.class, intent).setup().get();
        await(() -> reviews(place).getChildCount() == 2);
        click(reviews(place).getChildAt(i).findViewById(R.id.userPhoto));
        // The started intent is read from the application's queue of started activities.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void reviewAuthorOpensTheirProfile() {
        // Review 0 is the newest, by another user, so that user's screen opens with their last
        // name.
        ViewUserActivity activity = Robolectric.buildActivity(ViewUserActivity.class, authorOfReview(0)).setup().get();
        assertEquals("Петров", ((TextView) activity.findViewById(R.id.lastName)).getText().toString());
        await(() -> reviews(activity).getChildCount() == 2);
        assertEquals("Ресторан «Самовар»", ((TextView) reviews(activity).getChildAt(0).findViewById(R.id.placeTitle)).getText().toString());
    }

    @Test
    public void ownReviewAuthorOpensOwnProfile() {
        await(signIn("anna@example.org", "anna123")::isFinishing);
        ViewUserActivity activity = Robolectric.buildActivity(ViewUserActivity.class, authorOfReview(1)).setup().get();
        // For one's own review the user screen finishes and opens ProfileActivity instead.
        assertTrue(activity.isFinishing());
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutReportsByMailAndRatesInStoreOrWeb() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        click(activity, R.id.report);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The report button wraps the mail intent in a chooser, so the SENDTO intent sits under
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(string(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(activity, R.id.evaluate);
        // Without resolution checks the store URI starts fine.
        assertEquals("market://details?id=ru.jalvenia.poison", shadowOf(activity).getNextStartedActivity().getDataString());
        // With checks on, starting an intent nothing resolves throws ActivityNotFoundException, so
        // the store URI fails and the screen opens the web page, which is registered next so it
        // resolves.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=ru.jalvenia.poison";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        click(activity, R.id.evaluate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
