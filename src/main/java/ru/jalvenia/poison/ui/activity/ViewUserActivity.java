/*
 * Profile screen for another user: it shows that user's name, photo and place reviews, and lets
 * the viewer like or dislike reviews. start passes the user id as an extra. onViewCreated hands
 * the id to UserPresenter, then either redirects to ProfileActivity for the current user or fills
 * the header and requests reviews. showReviews and showNetworkError switch between the list, empty
 * and no-internet panels. Like and dislike taps from the adapter go to VotePresenter.
 * updateReviews, also called from onTryAgain and onResume, reloads through UserPresenter.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.presenters.UserPresenter;
import ru.jalvenia.poison.mvp.presenters.VotePresenter;
import ru.jalvenia.poison.mvp.views.UserView;
import ru.jalvenia.poison.mvp.views.VoteView;
import ru.jalvenia.poison.ui.adapter.ReviewsProfileAdapter;
import ru.jalvenia.poison.utils.Utils;

@ActivityParams(
        layout = R.layout.activity_view_user,
        menu = R.menu.activity_profile,
        title = R.string.profile)
public class ViewUserActivity extends MvpAppCompatActivity
        implements UserView, VoteView, ReviewsProfileAdapter.OnVoteListener {

	/**
	 * Extra key under which start stores the user id read back in onViewCreated.
	 */
	private static final String EXTRA_USER_ID = "EXTRA_USER_ID";

	@InjectPresenter
	UserPresenter userPresenter;

	@InjectPresenter
	VotePresenter votePresenter;

	@Bind(R.id.firstName)
	TextView firstName;

	@Bind(R.id.lastName)
	TextView lastName;

	@Bind(R.id.reviewsNum)
	TextView reviewsNum;

	@Bind(R.id.noReviews)
	TextView noReviews;

	@Bind(R.id.reviewsRecycler)
	RecyclerView reviewsRecycler;

	@Bind(R.id.someReviews)
	LinearLayout someReviews;

	@Bind(R.id.noInternet)
	LinearLayout noInternet;

	@Bind(R.id.photo)
	SimpleDraweeView photo;

	public static void start(Context context, long userId) {
		Intent intent = new Intent(context, ViewUserActivity.class);
		intent.putExtra(EXTRA_USER_ID, userId);
		context.startActivity(intent);
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle bundle = getIntent().getExtras();

		// Without extras nothing is loaded and the header stays empty; a bundle lacking the key
		// yields user id 0, getLong's default.
		if( bundle != null ) {
			long userId = bundle.getLong(EXTRA_USER_ID);
			userPresenter.setUserId(userId);

			// Viewing oneself redirects to the own-profile screen and closes this one, skipping
			// the header and review load.
			if(userPresenter.isCurrentUser()) {
				ProfileActivity.start(this);
				finish();
			} else {
				firstName.setText(userPresenter.getFirstName());
				lastName.setText(userPresenter.getLastName());

				if(userPresenter.getPhoto() != null) {
					photo.setImageURI(Uri.parse(userPresenter.getPhoto()));
				}

				userPresenter.loadReviews();
			}
		}
	}

	@Override
	public void showError() {
		Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showError(int errorStringId) {
		// Negative ids select the generic network error text; any other value is shown as a string
		// resource id.
		if(errorStringId < 0) {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, errorStringId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void updateReviews() {
		userPresenter.loadReviews();
	}

	@Override
	public void showReviews(List<PlaceReview> reviews) {
		noInternet.setVisibility(View.GONE);

		// For a non-empty list, the count text is the size, a space, then the word
		// Utils.getRaitingCase picks for that size; 3 reviews give "3 " plus that word.
		if(reviews.size() > 0) {
			someReviews.setVisibility(View.VISIBLE);
			noReviews.setVisibility(View.GONE);
			reviewsNum.setText(reviews.size() + " " + Utils.getRaitingCase(this, reviews.size()));

			// A new adapter and layout manager are installed on every call, passing the vote
			// presenter's login state to the adapter and routing its vote taps back here.
			ReviewsProfileAdapter reviewsProfileAdapter = new ReviewsProfileAdapter(reviews, votePresenter.isLoggedIn());
			reviewsProfileAdapter.setOnVoteListener(this);
			reviewsRecycler.setLayoutManager(new LinearLayoutManager(this));
			reviewsRecycler.setAdapter(reviewsProfileAdapter);
		} else {
			// An empty list hides the list panel and shows the no-reviews message; the no-internet
			// panel was already hidden above.
			someReviews.setVisibility(View.GONE);
			noReviews.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.tryAgain)
	public void onTryAgain() {
		updateReviews();
	}

	@Override
	public void showNetworkError() {
		someReviews.setVisibility(View.GONE);
		noReviews.setVisibility(View.GONE);
		noInternet.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Falls through to super even after handling the info item, so the base class still sees
		// every selection.
		if(item.getItemId() == R.id.actionShowInfo) {
			AboutActivity.start(this);
		}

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
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen returns to the foreground, so the list reflects the
		// presenter's latest data.
		updateReviews();
	}
}
