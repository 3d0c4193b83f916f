/*
 * Shows one stored place review, loaded from Realm by its id, in a vertical list through
 * PlaceReviewDescriptionAdapter, and lets the user share it or vote on it. The review id, the
 * place title and the login flag come as intent extras set by start. Like and dislike taps from
 * the adapter go to VotePresenter, which answers through VoteView with either an error toast or
 * updateReviews. updateReviews reruns init, which rebuilds the adapter from the current Realm
 * data.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;

import com.arellomobile.mvp.presenter.InjectPresenter;

import io.realm.Realm;

import java.util.ArrayList;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.db.Photo;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.presenters.VotePresenter;
import ru.jalvenia.poison.mvp.views.VoteView;
import ru.jalvenia.poison.ui.adapter.PlaceReviewDescriptionAdapter;
import ru.jalvenia.poison.ui.dialog.ChooseSocialDialog;

@ActivityParams(menu = R.menu.activity_review, layout = R.layout.activity_place_review, title = R.string.review)
public class PlaceReviewActivity extends MvpAppCompatActivity implements PlaceReviewDescriptionAdapter.OnVoteListener, VoteView {

    private static final String EXTRA_PLACE_REVIEW_ID = "EXTRA_PLACE_REVIEW_ID";
    private static final String EXTRA_PLACE_TITLE = "EXTRA_PLACE_TITLE";
    private static final String EXTRA_LOGGED_IN = "EXTRA_LOGGED_IN";

    @Bind(R.id.recycleView)
    RecyclerView recyclerView;

    @InjectPresenter
    VotePresenter votePresenter;

    PlaceReview placeReview;
    private LinearLayoutManager placeReviewLayoutManager;
    long placeReviewId;
    String placeTitle;

    /**
     * Passed to the adapter on every init.
     */
    boolean loggedIn;

    public static void start(Context src, long placeReviewId, String placeTitle, boolean loggedIn) {
        Intent starter = new Intent(src, PlaceReviewActivity.class);
        starter.putExtra(EXTRA_PLACE_REVIEW_ID, placeReviewId);
        starter.putExtra(EXTRA_PLACE_TITLE, placeTitle);
        starter.putExtra(EXTRA_LOGGED_IN, loggedIn);
        src.startActivity(starter);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // The extras are assumed to exist, as start always sets all three keys; an intent without
        // extras throws here.
        placeTitle = extras.getString(EXTRA_PLACE_TITLE);
        placeReviewId = extras.getLong(EXTRA_PLACE_REVIEW_ID);
        loggedIn = extras.getBoolean(EXTRA_LOGGED_IN);

        init();
    }

    private void init() {
        Realm realm = Realm.getDefaultInstance();

        // findFirst yields null when no stored review has this id, and that null is passed on to
        // the adapter.
        placeReview = realm.where(PlaceReview.class)
                .equalTo("id", placeReviewId)
                .findFirst();

        placeReviewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(placeReviewLayoutManager);
        // A new adapter is built on each init, so a rerun after a vote shows the review as it is
        // now stored.
        PlaceReviewDescriptionAdapter placeReviewDescriptionAdapter = new PlaceReviewDescriptionAdapter(placeReview, loggedIn);
        placeReviewDescriptionAdapter.setOnVoteListener(this);
        recyclerView.setAdapter(placeReviewDescriptionAdapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionShare) {
            ArrayList<Uri> uris = new ArrayList<>();
            // A review without photos is shared with an empty URI list.
            if (placeReview.photos != null) {
                for (Photo photo:placeReview.photos) {
                    uris.add(Uri.parse(photo.big));
                }
            }

            ChooseSocialDialog chooseSocialDialog = ChooseSocialDialog.newInstance(
                    placeReview.text,
                    placeReview.user.first_name + " " + placeReview.user.last_name,
                    placeTitle,
                    placeReview.rating,
                    uris
            );
            chooseSocialDialog.show(getSupportFragmentManager(), "");
        }
        // Every item, share included, still goes to the base handler, which handles the rest, such
        // as the home-up button.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onLike(long reviewId) {
        votePresenter.like(reviewId);
    }

    @Override
    public void onDislike(long reviewId) {
        votePresenter.dislike(reviewId);
    }

    @Override
    public void showError(int errorMessageStringId) {
        // A negative id means no specific message was given, so the generic network error is
        // shown; any other value is used as a string resource id.
        if (errorMessageStringId < 0) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errorMessageStringId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateReviews() {
        init();
    }
}
