/*
 * Drives the review flows end to end through the app's screens and server: writing and re-editing
 * one's own review with a photo, the rating lookup for the picker, a rejected token and other send
 * errors, the bad-mark complaint mail, likes and dislikes, and sharing. Each test signs in and
 * opens a place through the `PlaceTestBase` helpers. Robolectric never runs a started activity by
 * itself, so the tests build the child screen from the popped intent or hand-craft its result,
 * then pass it back with `receiveResult`. The asserted texts, ids and counts rely on the data the
 * server returns for these places and accounts.
 */
package ru.jalvenia.poison;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.presenters.ReviewPresenter;
import ru.jalvenia.poison.ui.activity.ComplaintActivity;
import ru.jalvenia.poison.ui.activity.LoginActivity;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.ui.activity.PlaceReviewActivity;
import ru.jalvenia.poison.ui.activity.PlaceReviewAddActivity;
import ru.jalvenia.poison.ui.adapter.RatingAdapter;
import ru.jalvenia.poison.ui.dialog.BadMarkDialog;
import ru.jalvenia.poison.ui.dialog.ChooseSocialDialog;
import ru.jalvenia.poison.ui.dialog.WantShareDialog;
import ru.jalvenia.poison.view.SelectParameterView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ReviewJobsTest extends PlaceTestBase {
    /**
     * Used to resolve string resources and system services for the expected values.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static PlaceReviewAddActivity reviewScreen(Intent intent) {
        return Robolectric.buildActivity(PlaceReviewAddActivity.class, intent).setup().get();
    }

    /** Sends the review and hands its result back to the place screen. */
    private static Intent send(PlaceReviewAddActivity add) {
        // Sending finishes the screen once the server answers, so the result intent is read only
        // after `isFinishing` turns true.
        click(add, R.id.add);
        await(add::isFinishing);
        return shadowOf(add).getResultIntent();
    }

    /** What the review screen returns after a review of the given rating with one photo. */
    private static Intent reviewResult(int rating, long reviewId) throws Exception {
        // Builds the review screen's result by hand, so the place-screen branches can be tested
        // without the real review screen. Per the tests, a rating of 2 leads to the bad-mark
        // dialog and a rating of 5 with a photo leads to the share offer.
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(jpeg("r.jpg")));
        // `EXTRA_REVIEW` true marks a successful send. A rejected token comes back as false.
        return new Intent().putExtra(PlaceReviewAddActivity.EXTRA_REVIEW, true).putExtra(PlaceReviewAddActivity.EXTRA_RATING, rating)
                .putExtra(PlaceReviewAddActivity.EXTRA_TEXT, "Шумно").putExtra(PlaceReviewAddActivity.EXTRA_REVIEW_ID, reviewId)
                .putParcelableArrayListExtra(PlaceReviewAddActivity.EXTRA_URIS, uris);
    }

    @Test
    public void reviewWithRatingAndPhotoIsSentShownAndEditedAgain() throws Exception {
        login("anna@example.org", "anna123");
        ActivityController<PlaceActivity> pc = open(2);
        PlaceActivity place = pc.get();
        click(place, R.id.addReview);
        Intent addIntent = started(place);
        PlaceReviewAddActivity add = reviewScreen(addIntent);
        EditText comment = add.findViewById(R.id.comment);
        // Ivan's review of the place is not taken for hers
        assertEquals("", comment.getText().toString());
        // The rating picker's inner list shares the id `reviewsRecycler` with the place's review
        // list, so it is looked up inside the picker view.
        RecyclerView ratings = ((SelectParameterView) add.findViewById(R.id.ratingSelect)).findViewById(R.id.reviewsRecycler);
        ((RatingAdapter) ratings.getAdapter()).onCenterChanged(null, 3);
        assertEquals(app.getString(R.string.raiting_4), ((TextView) add.findViewById(R.id.rating)).getText().toString());
        comment.setText("Уютно");
        // The photo is picked before sending, so it goes up with the review.
        pick(add, "a.jpg");
        Intent result = send(add);
        assertEquals(4, result.getIntExtra(PlaceReviewAddActivity.EXTRA_RATING, 0));
        shadowOf(place).receiveResult(addIntent, Activity.RESULT_OK, result);
        idle();
        // A rating of 4 with a photo makes the place screen offer to share the review.
        assertTrue(dialog(place) instanceof WantShareDialog);

        // Pausing and resuming makes the place screen reload its reviews, after which it lists the
        // new review beside the existing one, two in all.
        pc.pause().resume();
        // The review id is put into the result after the server saved the review, and it is then
        // used to find the stored row.
        long id = result.getLongExtra(PlaceReviewAddActivity.EXTRA_REVIEW_ID, 0);
        await(() -> ((RecyclerView) place.findViewById(R.id.reviewsRecycler)).getAdapter().getItemCount() == 2);
        PlaceReview mine = realm().where(PlaceReview.class).equalTo("id", id).findFirst();
        assertEquals("Уютно", mine.text);
        assertEquals(1, mine.photos.size());

        // her own review comes back filled in, its photo from the server included
        click(place, R.id.addReview);
        PlaceReviewAddActivity edit = reviewScreen(started(place));
        assertEquals("Уютно", ((EditText) edit.findViewById(R.id.comment)).getText().toString());
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Sending the edit unchanged keeps the same id and rating, and the stored photo count
        // stays at 1, so the server photo is not added twice.
        Intent edited = send(edit);
        assertEquals(id, edited.getLongExtra(PlaceReviewAddActivity.EXTRA_REVIEW_ID, 0));
        assertEquals(4, edited.getIntExtra(PlaceReviewAddActivity.EXTRA_RATING, 0));
        assertEquals(1, realm().where(PlaceReview.class).equalTo("id", id).findFirst().photos.size());
    }

    @Test
    public void ownReviewLookupGivesAPickerPositionWithOrWithoutAReview() {
        login("ivan@example.org", "ivan123");
        // Opening the place stores its reviews, including this account's own review, which the
        // lookup below reads.
        open(2);
        ReviewPresenter presenter = new ReviewPresenter();
        // For a place where the account has a review, the lookup returns the picker position kept
        // for that review (2 here).
        assertEquals(2, presenter.getReviewRating(2));
        // Setting the current rating to 3 makes the fallback below distinguishable. Place 3 has no
        // own review and place 99 does not exist, so both return the current rating.
        presenter.setCurrentRating(3);
        assertEquals(presenter.getCurrentRating(), presenter.getReviewRating(3));
        assertEquals(presenter.getCurrentRating(), presenter.getReviewRating(99));
    }

    @Test
    public void rejectedTokenAsksForLoginAndOtherErrorsKeepTheReview() throws Exception {
        login("anna@example.org", "anna123");
        PlaceActivity place = open(2).get();
        click(place, R.id.addReview);
        Intent addIntent = started(place);
        PlaceReviewAddActivity add = reviewScreen(addIntent);
        // The token is replaced after the review screen opened, so the send goes out with a token
        // the server rejects.
        realm().executeTransaction(r -> r.where(Account.class).findFirst().access_token = "stale");
        Intent result = send(add);
        // The default of true means a missing extra would also fail this check, so the screen must
        // set false explicitly.
        assertFalse(result.getBooleanExtra(PlaceReviewAddActivity.EXTRA_REVIEW, true));
        shadowOf(place).receiveResult(addIntent, Activity.RESULT_OK, result);
        // A false `EXTRA_REVIEW` makes the place screen start the login screen.
        assertEquals(LoginActivity.class.getName(), started(place).getComponent().getClassName());

        // Place 99 makes the send fail for a reason other than the token. The screen then shows
        // the network error toast, stays open and re-enables the send button for another try.
        PlaceReviewAddActivity gone = reviewScreen(PlaceReviewAddActivity.getStartIntent(app, 99));
        click(gone, R.id.add);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(gone.isFinishing());
        assertTrue(gone.findViewById(R.id.add).isEnabled());
    }

    @Test
    public void badMarkLeadsToComplaintMailWithPhotos() throws Exception {
        login("anna@example.org", "anna123");
        PlaceActivity place = open(4).get();
        click(place, R.id.addReview);
        // A rating of 2 from the review screen makes the place screen ask about a complaint.
        shadowOf(place).receiveResult(started(place), Activity.RESULT_OK, reviewResult(2, 4));
        idle();
        assertTrue(dialog(place) instanceof BadMarkDialog);
        dialog(place).getView().findViewById(R.id.yes).performClick();
        idle();
        Intent ci = started(place);
        ComplaintActivity c = Robolectric.buildActivity(ComplaintActivity.class, ci).setup().get();
        // The prefilled complaint text is not the result's `EXTRA_TEXT`, so it comes from
        // elsewhere than the hand-made result.
        assertEquals("Шумно, пиво тёплое.", ((TextView) c.findViewById(R.id.text)).getText().toString());
        RecyclerView photos = c.findViewById(R.id.recycler);
        // The one photo is the result's photo, and picking another raises the count to 2.
        assertEquals(1, photos.getAdapter().getItemCount());
        pick(c, "more.jpg");
        assertEquals(2, photos.getAdapter().getItemCount());

        // The first "next" shows the contact step, and the second, with the name and phone still
        // empty, shows the required-fields toast.
        click(c, R.id.next);
        assertEquals(View.VISIBLE, c.findViewById(R.id.edit).getVisibility());
        click(c, R.id.next);
        assertEquals(app.getString(R.string.error_fill_required), ShadowToast.getTextOfLatestToast());
        EditText name = c.findViewById(R.id.name), phone = c.findViewById(R.id.phone);
        // The name field drops this mixed Latin-and-digit entry entirely, while the Cyrillic name
        // below is kept.
        name.setText("Anna1");
        assertEquals("", name.getText().toString());
        name.setText("Анна");
        phone.setText("9161234567");
        // Ten digits typed into the phone field come out in the "+7 (XXX) XXX-XX-XX" form.
        assertEquals("+7 (916) 123-45-67", phone.getText().toString());
        click(c, R.id.next);

        Intent chooser = started(c);
        // The screen starts a chooser, and the mail intent travels inside it as `EXTRA_INTENT`.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{app.getString(R.string.complaint_email), app.getString(R.string.complaint_email2)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(String.format(app.getString(R.string.complaint_mail_theme), "Паб «Кружка»", "Мясницкая ул., 22, Москва"),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(String.format(app.getString(R.string.complaint_mail_sign), "Анна", "+7 (916) 123-45-67"), mail.getStringExtra(Intent.EXTRA_TEXT));
        // Both photos are attached: the one from the review and the one picked here.
        assertEquals(2, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // The chooser's result finishes the complaint screen, and its result is then handed to the
        // place screen, which shows the "sent" crouton.
        shadowOf(c).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(c.isFinishing());
        shadowOf(place).receiveResult(ci, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        idle();
        assertTrue(croutonShows(place, R.string.complaint_sent));
    }

    @Test
    public void complaintMailWaitsForPhotosFromTheServer() {
        // Opening place 1 first stores the place the complaint screen is started for.
        open(1);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.parse("http://localhost:8089/files/avatar.png"));
        // The same remote file is listed twice. Both entries end up attached after download, so
        // duplicates are not merged.
        uris.add(Uri.parse("http://localhost:8089/files/avatar.png"));
        ComplaintActivity c = Robolectric.buildActivity(ComplaintActivity.class, ComplaintActivity.getStartIntent(app, 1, 1, uris)).setup().get();
        click(c, R.id.next);
        ((EditText) c.findViewById(R.id.name)).setText("Анна");
        // Clearing the earlier starts ensures that only the chooser started after the downloads
        // satisfies the wait below.
        shadowOf(c).clearNextStartedActivities();
        click(c, R.id.next);
        // `peek` leaves the intent queued, so `started(c)` can still pop it on the next line.
        await(() -> shadowOf(c).peekNextStartedActivityForResult() != null);
        Intent mail = started(c).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void likeAndDislikeReachTheServerAndShowTheCallersVote() {
        PlaceActivity place = open(1).get();
        RecyclerView rv = place.findViewById(R.id.reviewsRecycler);
        // With nobody signed in, the vote buttons are hidden on a review row.
        assertEquals(View.INVISIBLE, child(rv, 1).findViewById(R.id.reviewRatingUp).getVisibility());

        login("anna@example.org", "anna123");
        ActivityController<PlaceActivity> pc = open(1);
        RecyclerView list = pc.get().findViewById(R.id.reviewsRecycler);
        // The first row of the list is review 2, whose stored `user_rated` value turns to "like"
        // once the server accepted the vote.
        child(list, 0).findViewById(R.id.reviewRatingUp).performClick();
        await(() -> "like".equals(realm().where(PlaceReview.class).equalTo("id", 2L).findFirst().user_rated));

        child(list, 0).findViewById(R.id.container).performClick();
        PlaceReviewActivity review = Robolectric.buildActivity(PlaceReviewActivity.class, shadowOf(pc.get()).getNextStartedActivity()).setup().get();
        RecyclerView header = review.findViewById(R.id.recycleView);
        // The review screen's header row shows the vote from the list, with the up arrow in
        // yellow.
        ImageView up = child(header, 0).findViewById(R.id.reviewRatingUp);
        assertEquals(R.drawable.ic_up_yellow, shadowOf(up.getDrawable()).getCreatedFromResId());
        child(header, 0).findViewById(R.id.reviewRatingDown).performClick();
        await(() -> "dislike".equals(realm().where(PlaceReview.class).equalTo("id", 2L).findFirst().user_rated));
        // The child is fetched again after the vote, because the header row is rebound with the
        // new values.
        View h = child(header, 0);
        // After the vote switches from like to dislike, the shown score is -1, with the down arrow
        // yellow and the up arrow gray.
        assertEquals("-1", ((TextView) h.findViewById(R.id.reviewRatingText)).getText().toString());
        assertEquals(R.drawable.ic_down_yellow, shadowOf(((ImageView) h.findViewById(R.id.reviewRatingDown)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_up_gray, shadowOf(((ImageView) h.findViewById(R.id.reviewRatingUp)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reviewIsSharedToVkFacebookAndOtherApps() throws Exception {
        PlaceActivity place = open(1).get();
        child(place.findViewById(R.id.reviewsRecycler), 0).findViewById(R.id.container).performClick();
        PlaceReviewActivity review = Robolectric.buildActivity(PlaceReviewActivity.class, shadowOf(place).getNextStartedActivity()).setup().get();
        shadowOf(review).clickMenuItem(R.id.actionShare);
        idle();
        // With no social app installed, the share dialog shows its "no social" notice and copies
        // the share text to the clipboard.
        assertEquals(View.VISIBLE, dialog(review).getView().findViewById(R.id.noSocial).getVisibility());
        // The share text is built from the author, the place name, the rating label and the review
        // text.
        String text = String.format(app.getString(R.string.share_text), "Иван Петров", "Кофейня «Зерно»", app.getString(R.string.raiting_4), "Хороший кофе, но тесно.");
        assertEquals(text, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // Both apps accept `ACTION_SEND` with any type, which is enough for the dialog to offer
        // them.
        installApp("com.vkontakte.android", Intent.ACTION_SEND, "*/*");
        installApp("com.facebook.katana", Intent.ACTION_SEND, "*/*");
        shadowOf(review).clickMenuItem(R.id.actionShare);
        idle();
        View d = dialog(review).getView();
        assertEquals(View.GONE, d.findViewById(R.id.noSocial).getVisibility());
        d.findViewById(R.id.vk).performClick();
        // The app's share intent is wrapped in a chooser and aimed at the app's package.
        Intent vk = shadowOf(review).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.vkontakte.android", vk.getPackage());
        assertEquals(text, vk.getStringExtra(Intent.EXTRA_TEXT));
        // Idles between the two buttons so that the first click's posted work does not run into
        // the second.
        idle();
        d.findViewById(R.id.fb).performClick();
        assertEquals(text, ((ShareLinkContent) ShareDialog.lastShown).getContentDescription());

        // after a good mark with a photo, the place offers to share it with the photo
        login("anna@example.org", "anna123");
        click(place, R.id.addReview);
        // A rating of 5 with a photo triggers the share offer for the place screen.
        shadowOf(place).receiveResult(started(place), Activity.RESULT_OK, reviewResult(5, 1));
        idle();
        assertTrue(dialog(place) instanceof WantShareDialog);
        dialog(place).getView().findViewById(R.id.yes).performClick();
        idle();
        ChooseSocialDialog share = (ChooseSocialDialog) dialog(place);
        // Earlier starts are cleared, so the checks below see only what this click starts.
        shadowOf(place).clearNextStartedActivities();
        share.getView().findViewById(R.id.vk).performClick();
        Intent chooser = shadowOf(place).getNextStartedActivity();
        // The inner share intent carries the photo as `EXTRA_STREAM`.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // The click starts exactly one activity, the chooser.
        assertNull(shadowOf(place).getNextStartedActivity());
        idle();
        share.getView().findViewById(R.id.fb).performClick();
        assertEquals(1, ((SharePhotoContent) ShareDialog.lastShown).getPhotos().size());

        // a photo the media store refuses starts no chooser
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        idle();
        share.getView().findViewById(R.id.vk).performClick();
        assertNull(shadowOf(place).getNextStartedActivity());
    }

    /** A media store whose inserts fail, as on a phone that refuses the app its storage. */
    public static class RefusingMediaStore extends ContentProvider {
        /**
         * `onCreate` returns true so the provider registers. `insert` returning null is the
         * refusal, and every other call returns null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
