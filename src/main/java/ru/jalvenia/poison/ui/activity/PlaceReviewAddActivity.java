/*
 * Screen where the user rates a place, writes a comment, attaches photos and submits a review.
 * ReviewPresenter holds the state: the current rating, the photo adapter and the saved draft for
 * each place. The activity reads that state back when it is created or recreated. Submitting calls
 * createReview, and the presenter answers through the ReviewView callbacks, which close the
 * progress dialog and then either finish with a result Intent or show an error. Photos come in
 * from the image picker through onActivityResult and are removed or captioned through PhotoView
 * callbacks.
 */
package ru.jalvenia.poison.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.presenters.ReviewPresenter;
import ru.jalvenia.poison.mvp.views.ReviewView;
import ru.jalvenia.poison.ui.adapter.AddPhotosAdapter;
import ru.jalvenia.poison.ui.adapter.RatingAdapter;
import ru.jalvenia.poison.utils.Utils;
import ru.jalvenia.poison.view.PhotoView;
import ru.jalvenia.poison.view.SelectParameterView;

@ActivityParams(title = R.string.your_review, layout = R.layout.activity_place_review_add)
public class PlaceReviewAddActivity extends MvpAppCompatActivity implements PhotoView.OnPhotoListener, ReviewView, RatingAdapter.OnRatingSelectedListener {

    /**
     * Only written by getStartIntent; the public keys below are the ones a caller reads from the
     * returned result.
     */
    private static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";
    public static String EXTRA_REVIEW = "EXTRA_REVIEW";
    public static String EXTRA_RATING = "EXTRA_RATING";
    public static String EXTRA_TEXT = "EXTRA_TEXT";
    public static String EXTRA_REVIEW_ID = "EXTRA_REVIEW_ID";
    public static String EXTRA_URIS = "EXTRA_URIS";

    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.comment)
    EditText comment;
    @Bind(R.id.rating)
    TextView rating;
    @Bind(R.id.ratingSelect)
    SelectParameterView ratingSelect;


    @Inject
    PoisonAnalytics.ReviewView reviewViewAnalytics;

    /**
     * Stays 0 when the start Intent has no extras.
     */
    long placeId;

    @InjectPresenter
    ReviewPresenter reviewPresenter;


    /**
     * Sent with the picker request and matched again in onActivityResult to recognise its result.
     */
    private static int PICK_IMAGE_REQUEST = 1;

    ProgressDialog progressDialog;
    RatingAdapter ratingAdapter;

    public static Intent getStartIntent(Context context, long placeId) {
        Intent intent = new Intent(context, PlaceReviewAddActivity.class);
        intent.putExtra(EXTRA_PLACE_ID, placeId);
        return intent;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // Injection has to happen before any handler uses reviewViewAnalytics.
        Core.instance().getCoreComponent().inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            placeId = b.getLong(EXTRA_PLACE_ID);
        }

        progressDialog = new ProgressDialog(this);

        ratingAdapter = new RatingAdapter(this);
        ratingAdapter.setOnRatingSelectedListener(this);

        ratingSelect.setAdapter(ratingAdapter);


        // Shows the rating the presenter already holds, which matters after recreation. On a first
        // start the draft rating selected below replaces it.
        ratingSelect.selectPosition(reviewPresenter.getCurrentRating());

        // A new photo adapter is created on a first start, or after recreation if the presenter
        // has none. Otherwise the existing adapter keeps its photos.
        if (savedInstanceState == null || reviewPresenter.getAddPhotosAdapter() == null) {
            reviewPresenter.newAdapter(this);
        }

        // The draft is loaded only on first creation. After recreation the presenter's adapter and
        // the EditText's own saved state already hold it.
        if (savedInstanceState == null) {
            comment.setText(reviewPresenter.getReviewText(placeId));
            List<Uri> uris = reviewPresenter.getReviewPhotos(placeId);
            if (uris != null) {
                for (Uri uri : uris) {
                    // Runs after newAdapter, so the adapter exists. Each draft photo is added back
                    // with an empty caption.
                    reviewPresenter.addPhoto("", uri);
                }
            }
            ratingSelect.selectPosition(reviewPresenter.getReviewRating(placeId));
        }

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter comes from the presenter, so the photo list survives recreation of the
        // activity.
        recycler.setAdapter(reviewPresenter.getAddPhotosAdapter());

        comment.requestFocus();
    }

    @OnClick(R.id.add)
    public void onAdd() {
        // Stays on screen until one of the presenter's answer callbacks closes it.
        progressDialog.show();


        // Only the text is passed here; the rating and photos are already held by the presenter.
        reviewPresenter.createReview(placeId, comment.getText().toString(), this);

    }


    @OnClick(R.id.addPhoto)
    public void onAddPhoto() {
        reviewViewAnalytics.addPhoto();
        // Opens a multi-select picker capped at 10 images, with a camera option. The chosen images
        // come back to onActivityResult under PICK_IMAGE_REQUEST.
        ImagePicker.create(this)
                .folderMode(true)
                .folderTitle("Folder")
                .imageTitle("Tap to select")
                .multi()
                .limit(10)
                .showCamera(true)
                .imageDirectory("Camera")
                .start(PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result with no data.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            // The picker returns its chosen images under this key.
            ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");
            if (images != null) {
                for (Image image : images) {
                    // Each picked path becomes a file Uri, the same form the draft photos use.
                    Uri uri = Uri.fromFile(new File(image.getPath()));
                    reviewPresenter.addPhoto("", uri);
                }
            }
        }
    }

    @Override
    public void onPhotoRemoved(PhotoView photoView) {
        reviewViewAnalytics.deletePhoto();
        // Each PhotoView's tag holds the SelectedPhoto it shows; the presenter finds the entry to
        // remove through it.
        reviewPresenter.deletePhoto((AddPhotosAdapter.SelectedPhoto) photoView.getTag());
    }

    @Override
    public void onCommentEdited(PhotoView photoView) {
        // The caption is taken from the view each time it is edited and stored against the same
        // SelectedPhoto.
        reviewPresenter.editPhotoComment((AddPhotosAdapter.SelectedPhoto) photoView.getTag(), photoView.getComment());
    }

    @Override
    public void showError() {
        progressDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        // Re-enables the add button so the user can try again.
        add.setEnabled(true);
    }

    @Override
    public void needLogin() {
        progressDialog.dismiss();
        Intent returnIntent = new Intent();
        // A false EXTRA_REVIEW tells the caller that no review was added, even though the result
        // code is RESULT_OK.
        returnIntent.putExtra(EXTRA_REVIEW, false);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void reviewAdded(long reviewId) {
        progressDialog.dismiss();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_REVIEW, true);
        // The presenter stores the value received in onRatingSelected, the same value passed to
        // selectPosition, so one is added. For example, a stored 2 is returned as 3.
        returnIntent.putExtra(EXTRA_RATING, reviewPresenter.getCurrentRating() + 1);
        returnIntent.putExtra(EXTRA_TEXT, comment.getText().toString());
        returnIntent.putExtra(EXTRA_REVIEW_ID, reviewId);
        // Returns the URIs of the attached photos, so the caller can show them without reloading.
        returnIntent.putParcelableArrayListExtra(EXTRA_URIS, reviewPresenter.getUris());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

	@Override
	public void showNetworkError() {
		progressDialog.hide();
		// With an infinite duration the message stays until hideNetworkError or onPause removes
		// it.
		Crouton crouton = Crouton.makeText(this, getResources().getString(R.string.no_internet), new Style.Builder()
				.setBackgroundColor(R.color.danger)
				.setBackgroundColorValue(Color.WHITE)
				.setTextColorValue(Color.WHITE)
				.build(), (ViewGroup) findViewById(R.id.croutonview)).setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build());
		crouton.show();
		// The presenter keeps this crouton so it can later pass it back to hideNetworkError.
		reviewPresenter.setInternetErrorCrouton(crouton);
	}

	@Override
	public void hideNetworkError(Crouton crouton) {
		// The crouton may be null, for example after onPause has already cleared the presenter's
		// reference.
		if (crouton != null) {
			crouton.hide();
		}
		reviewPresenter.setInternetErrorCrouton(null);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Removes every crouton shown for this activity, and drops the presenter's reference so it
		// does not point at a message that is gone.
		Crouton.clearCroutonsForActivity(this);
		reviewPresenter.setInternetErrorCrouton(null);
	}

    @Override
    public void onRatingSelected(Integer count) {
        // The label is rebuilt from the selected value; the presenter keeps the value for
        // submission and for restoring after recreation.
        rating.setText(Utils.getStringRating(this, count));
        reviewPresenter.setCurrentRating(count);
    }
}
