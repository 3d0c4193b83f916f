/*
 * Shows a user profile, with name and photo read directly from ProfilePresenter and a list of the
 * user's reviews that can be liked or disliked. ProfilePresenter loads the reviews and answers
 * through showReviews, showNetworkError, showNewPhoto or signOut. VotePresenter handles the votes
 * that the list adapter reports through onLike and onDislike. Reviews are requested when the view
 * is created, on every onResume, on try again and after a new photo. The adapter holds countdown
 * timers, which the activity cancels whenever it replaces the adapter or is destroyed.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.presenters.ProfilePresenter;
import ru.jalvenia.poison.mvp.presenters.VotePresenter;
import ru.jalvenia.poison.mvp.views.ProfileView;
import ru.jalvenia.poison.mvp.views.VoteView;
import ru.jalvenia.poison.ui.adapter.ReviewsProfileAdapter;
import ru.jalvenia.poison.utils.Utils;

@ActivityParams(
        layout = R.layout.activity_profile,
        menu = R.menu.activity_profile,
        title = R.string.profile
)
public class ProfileActivity extends MvpAppCompatActivity implements ProfileView, VoteView, ReviewsProfileAdapter.OnVoteListener {

    @Bind(R.id.reviewsRecycler)
    RecyclerView reviewsRecycler;

    /**
     * Null until the first non-empty review list arrives; each later non-empty load replaces it
     * with a new instance.
     */
    ReviewsProfileAdapter adapter;

    @Bind(R.id.reviewsNum)
    TextView reviewsNum;

    @Bind(R.id.noReviews)
    TextView noReviews;

    @Bind(R.id.noInternet)
    LinearLayout noInternet;

    @Bind(R.id.someReviews)
    LinearLayout someReviews;

    @Bind(R.id.photo)
    SimpleDraweeView photo;

    @Bind(R.id.firstName)
    TextView firstName;

    @Bind(R.id.lastName)
    TextView lastName;

    @InjectPresenter
    VotePresenter votePresenter;

    @InjectPresenter
    ProfilePresenter profilePresenter;

    /**
     * Request code sent with the image picker and matched in onActivityResult to recognise the
     * picker's result.
     */
    private static int PICK_IMAGE_REQUEST = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * The name fields are filled once here from values the presenter already holds; later review
     * loads do not refresh them.
     */
    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        firstName.setText(profilePresenter.getFirstName());
        lastName.setText(profilePresenter.getLastName());
        // The null check is needed because Uri.parse throws on a null string; with no stored photo
        // the view keeps what the layout gives it.
        if (profilePresenter.getPhoto() != null) {
            photo.setImageURI(Uri.parse(profilePresenter.getPhoto()));
        }

        profilePresenter.loadReviews();
    }

    @OnClick(R.id.signOut)
    public void onSignOut() {
        profilePresenter.signOut();
    }

    @Override
    public void showError() {
        Toast.makeText(
                this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * A negative id means there is no specific message, so -1 shows the generic network error; any
     * other value is used as a string resource id.
     */
    @Override
    public void showError(int errorStringId) {
        if (errorStringId < 0) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errorStringId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared reload entry point used by onResume, onTryAgain and showNewPhoto.
     */
    @Override
    public void updateReviews() {
        profilePresenter.loadReviews();
    }

    @Override
    public void showReviews(List<PlaceReview> reviews) {
        noInternet.setVisibility(View.GONE);
        if (reviews.size() > 0) {
            someReviews.setVisibility(View.VISIBLE);
            noReviews.setVisibility(View.GONE);
            // For example, three reviews give the text "3 " followed by the word
            // Utils.getRaitingCase picks for 3.
            reviewsNum.setText(
                    reviews.size() + " " + Utils.getRaitingCase(this, reviews.size())
            );
            // A new adapter is built on every load, after the previous one's timers are cancelled.
            // Login state is read only here, so it stays fixed for this list until the next reload.
            if (adapter != null && adapter.getCountDownTimers() != null) {
                for (CountDownTimer countDownTimer : adapter.getCountDownTimers()) {
                    countDownTimer.cancel();
                }
            }
            adapter = new ReviewsProfileAdapter(reviews, votePresenter.isLoggedIn());
            adapter.setOnVoteListener(this);
            // A fresh LinearLayoutManager is attached together with each new adapter, because the
            // whole list is rebuilt on every load.
            reviewsRecycler.setLayoutManager(new LinearLayoutManager(this));
            reviewsRecycler.setAdapter(adapter);
        } else {
            // An empty list hides the list block but leaves the previous adapter and its timers in
            // place until the next non-empty load or onDestroy.
            someReviews.setVisibility(View.GONE);
            noReviews.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the screen once sign-out is reported through ProfileView.
     */
    @Override
    public void signOut() {
        finish();
    }

    @OnClick(R.id.tryAgain)
    public void onTryAgain() {
        updateReviews();
    }

    /**
     * Unlike onViewCreated there is no null check here, so the presenter must hold a photo path
     * when this is called; reviews are reloaded as well.
     */
    @Override
    public void showNewPhoto() {
        photo.setImageURI(Uri.parse(profilePresenter.getPhoto()));
        updateReviews();
    }

    /**
     * Hides both the list and the empty-state text so that only the no-connection block shows; the
     * next successful showReviews hides it again.
     */
    @Override
    public void showNetworkError() {
        someReviews.setVisibility(View.GONE);
        noReviews.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
    }

    /**
     * Every item, actionShowInfo included, is also passed to super, and super's result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionShowInfo) {
            AboutActivity.start(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for at most one image in multi-select mode, with camera capture allowed; the choice
     * comes back to onActivityResult under PICK_IMAGE_REQUEST.
     */
    @OnClick(R.id.photoEdit)
    public void onEditPhoto() {
        ImagePicker.create(this)
                .folderMode(true)
                .folderTitle("Folder")
                .imageTitle("Tap to select")
                .multi()
                .limit(1)
                .showCamera(true)
                .imageDirectory("Camera")
                .start(PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing intent are ignored; only the first
        // selected image's path is sent to the presenter, along with this activity.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");
            if (images != null && images.size() > 0) {
                profilePresenter.updateAvatar(images.get(0).getPath(), this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are cancelled whenever the activity is destroyed; a recreated one starts its own.
        // The adapter stays null until a non-empty review list has been shown.
        if (adapter != null && adapter.getCountDownTimers() != null) {
            for (CountDownTimer countDownTimer : adapter.getCountDownTimers()) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Vote callbacks from the adapter are passed on to VotePresenter by review id.
     */
    @Override
    public void onLike(long reviewId) {
        votePresenter.like(reviewId);
    }

    @Override
    public void onDislike(long reviewId) {
        votePresenter.dislike(reviewId);
    }

    /**
     * Reloads reviews each time the screen returns to the foreground, including after the image
     * picker or the About screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateReviews();
    }
}
