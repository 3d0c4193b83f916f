/*
 * Screen for adding a new place or editing an existing one, together with the user's rating,
 * review text, photos, category and price category. It keeps its category and price choices in a
 * static new-place Filter held by FilterModel: onViewCreated creates and, in edit mode, fills it
 * when absent, onResume reads the category back from it, and a finished save or the back button
 * sets it to null. Saving is a chain of presenter callbacks: onAdd validates and calls editPlace,
 * placeEdited uploads photos, photoAdded creates the review, reviewAdded opens a dialog chosen by
 * the rating, and finishSuccess returns RESULT_OK. A progress dialog is shown before each
 * asynchronous step and hidden in the success or error callback.
 */
package ru.jalvenia.poison.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlacePhoto;
import ru.jalvenia.poison.mvp.models.db.base.RealmInteger;
import ru.jalvenia.poison.mvp.models.local.Filter;
import ru.jalvenia.poison.mvp.models.local.FilterModel;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.mvp.presenters.CategoryPresenter;
import ru.jalvenia.poison.mvp.presenters.PlaceEditPresenter;
import ru.jalvenia.poison.mvp.presenters.ReviewPresenter;
import ru.jalvenia.poison.mvp.views.CategoryView;
import ru.jalvenia.poison.mvp.views.PlaceEditView;
import ru.jalvenia.poison.mvp.views.ReviewView;
import ru.jalvenia.poison.ui.adapter.AddPhotosAdapter;
import ru.jalvenia.poison.ui.adapter.CategoriesPriceAdapter;
import ru.jalvenia.poison.ui.adapter.RatingAdapter;
import ru.jalvenia.poison.ui.dialog.BadMarkDialog;
import ru.jalvenia.poison.ui.dialog.WantShareDialog;
import ru.jalvenia.poison.utils.Utils;
import ru.jalvenia.poison.view.PhotoView;
import ru.jalvenia.poison.view.SelectParameterView;

@ActivityParams(layout = R.layout.activity_place_add, title = R.string.place)
public class PlaceAddActivity extends MvpAppCompatActivity implements PlaceEditView, PhotoView.OnPhotoListener,
        RatingAdapter.OnRatingSelectedListener, ReviewView, BadMarkDialog.OnComplaintListener, CategoryView {

    /**
     * Threshold used in reviewAdded against getCurrentRating() + 1: a current rating of 1 gives 2,
     * which is below 3, so the complaint dialog opens; a current rating of 2 gives 3, which is not
     * below 3, so the share dialog opens.
     */
    private static final int DEFAULT_RATING = 3;

    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    public static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";

    /**
     * Request codes told apart in onActivityResult; together with PICK_IMAGE_REQUEST they are 1, 2
     * and 5 and must stay distinct.
     */
    private static int REQUEST_CODE_CHOOSE_ADDRESS = 2;
    private static int REQUEST_CODE_COMPLAINT = 5;

    /**
     * Key of the boolean result extra: true from finishSuccess, false from needLogin.
     */
    public static String EXTRA_ADD = "EXTRA_REVIEW";
    private static int PICK_IMAGE_REQUEST = 1;


    @Inject
    PoisonAnalytics.PlaceAdd placeAddAnalytics;
    @InjectPresenter
    PlaceEditPresenter placeAddPresenter;

    RatingAdapter ratingAdapter;
    @InjectPresenter
    ReviewPresenter reviewPresenter;
    @InjectPresenter
    CategoryPresenter categoryPresenter;

    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.title)
    EditText title;
    @Bind(R.id.address)
    EditText address;
    @Bind(R.id.addPhoto)
    FrameLayout addPhoto;
    /**
     * Created in onViewCreated; onResume calls show() on it, so it must exist before then.
     */
    ProgressDialog progressDialog;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.ratingSelect)
    SelectParameterView ratingSelect;
    CategoriesPriceAdapter categoriesPriceAdapter;
    @Bind(R.id.categoryPriceRecycler)
    RecyclerView categoryPriceRecycler;
    @Bind(R.id.rating)
    TextView rating;
    @Bind(R.id.reviewInput)
    EditText reviewInput;
    @Bind(R.id.category)
    EditText category;

    /**
     * Coordinates and address of the place, taken from the start intent, the saved state or the
     * ChooseAddressActivity result; onAdd refuses to save while it is null.
     */
    GeocodedLocation placeLocation;


    /**
     * Add mode: with no EXTRA_PLACE_ID, onViewCreated sets the place id to -1 and leaves the
     * created and edited flags as the presenter holds them.
     */
    public static Intent getStartIntent(Context context, GeocodedLocation location) {
        Intent intent = new Intent(context, PlaceAddActivity.class);
        intent.putExtra(EXTRA_LOCATION, location);
        return intent;
    }

    /**
     * Edit mode: any id other than -1 marks the place as created and edited, and a positive id
     * also prefills the form when no new-place filter exists yet.
     */
    public static Intent getStartIntent(Context context, long placeId, GeocodedLocation location) {
        Intent intent = new Intent(context, PlaceAddActivity.class);
        intent.putExtra(EXTRA_PLACE_ID, placeId);
        intent.putExtra(EXTRA_LOCATION, location);
        return intent;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Fills placeAddAnalytics; it has to run before any click handler logs an event.
        Core.instance().getCoreComponent().inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            placeLocation = extras.getParcelable(EXTRA_LOCATION);
            address.setText(placeLocation != null ? placeLocation.getAddress(this) : "");
            placeAddPresenter.setPlaceId(extras.getLong(EXTRA_PLACE_ID, -1));
            // -1 is the default for an absent id; extras from the first getStartIntent give -1, so
            // neither flag is set.
            if (extras.getLong(EXTRA_PLACE_ID, -1) != -1) {
                placeAddPresenter.setPlaceCreated(true);
                placeAddPresenter.setPlaceEdited(true);
            }
        }
        progressDialog = new ProgressDialog(this);

        // After recreation the presenter may still hold its photo adapter with the photos already
        // chosen, so a new one is made only on a fresh start or when none exists.
        if (savedInstanceState == null || placeAddPresenter.getAddPhotosAdapter() == null) {
            placeAddPresenter.newAdapter(this);

        }
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(placeAddPresenter.getAddPhotosAdapter());

        ratingAdapter = new RatingAdapter(this);
        ratingAdapter.setOnRatingSelectedListener(this);
        ratingSelect.setAdapter(ratingAdapter);

        // The saved location overrides the intent's value, so an address chosen before recreation
        // is kept.
        if (savedInstanceState != null) {
            placeLocation = savedInstanceState.getParcelable("placeLocation");
        }

        // A null filter means the form has no choices stored yet, so an empty Filter is stored
        // and, in edit mode, filled from the place; when a filter already exists, the user's
        // earlier choices are kept and no prefilling happens.
        Filter filter = FilterModel.getNewPlaceFilter();
        if (filter == null) {
            FilterModel.setNewPlaceFilter(new Filter());
            filter = FilterModel.getNewPlaceFilter();

            if (placeAddPresenter.getPlaceId() > 0) {
                Place place = placeAddPresenter.getPlace();
                title.setText(place.title);
                title.setSelection(title.getText().length());
                filter.selectedPriceCategory = place.price_category;
                filter.selectedCategory = place.category_id;
                for (RealmInteger id : place.subcategories) {
                    filter.selectedSubCategories.add(id.value);
                }
                // A place with no subcategories gets its main category as the only selected
                // subcategory, so onAdd's at-least-one-subcategory check passes.
                if (place.subcategories.size() == 0) {
                    filter.selectedSubCategories.add(place.category_id);
                }
                // The stored review rating is raised by one before it becomes the current rating;
                // a stored 2 becomes 3, which is then passed to ratingSelect.selectPosition below.
                reviewPresenter.setCurrentRating(reviewPresenter.getReviewRating(place.id) + 1);
                reviewInput.setText(reviewPresenter.getReviewText(place.id));
                reviewInput.setSelection(reviewInput.getText().length());
                // Each existing photo with a big image URI is re-added with its review text, or ""
                // when it has none, and its id is collected; entries that are null or lack a big
                // URI are skipped.
                if (place.placePhotos != null && place.placePhotos.size() > 0) {
                    ArrayList<Long> placePhotosToDeleteIds = new ArrayList<>();
                    for (PlacePhoto photo : place.placePhotos) {
                        if (photo != null && photo.big != null) {
                            Uri uri = Uri.parse(photo.big);
                            placeAddPresenter.addPhoto(photo.photoReview != null ? photo.photoReview.text : "", uri);
                            placePhotosToDeleteIds.add(new Long(photo.id));
                        }
                    }
                    placeAddPresenter.setPlacePhotosToDeleteIds(placePhotosToDeleteIds);
                }
            }
        }
        // The adapter receives the same filter instance that onAdd later reads through
        // FilterModel.
        categoriesPriceAdapter = new CategoriesPriceAdapter(filter, true);
        // Price categories are laid out in a grid of three columns.
        categoryPriceRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        categoryPriceRecycler.setAdapter(categoriesPriceAdapter);
        ratingSelect.selectPosition(reviewPresenter.getCurrentRating());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Runs on every stop, including when the image picker or another screen covers this one.
        placeAddPresenter.clearPlaceIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from picker screens; placeCreated hides the
        // dialog again, and showError or showNetworkError hide it on failure.
        progressDialog.show();
        placeAddPresenter.createPlace();
        Filter filter = FilterModel.getNewPlaceFilter();
        if (filter != null) {
            // Shows the category that is currently stored in the shared filter, so a choice made
            // while this screen was covered appears on return.
            category.setText(categoryPresenter.getCategoryTitle(filter.selectedCategory));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("placeLocation", placeLocation);
    }

    @OnClick(R.id.add)
    public void onAdd() {
        // Checks run in order and stop at the first failure: no created place or no location shows
        // no_internet, an empty address or title shows fill_all_fields, a price category below 0
        // shows choose_price_cat, and an empty subcategory set shows choose_cat.
        if (!placeAddPresenter.isPlaceCreated() || placeLocation == null) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address.getText().toString()) || TextUtils.isEmpty(title.getText().toString())) {
            Toast.makeText(this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        if (FilterModel.getNewPlaceFilter() == null || FilterModel.getNewPlaceFilter().selectedPriceCategory < 0) {
            Toast.makeText(this, R.string.choose_price_cat, Toast.LENGTH_SHORT).show();
            return;
        }

        if (FilterModel.getNewPlaceFilter() == null || FilterModel.getNewPlaceFilter().selectedSubCategories.size() == 0) {
            Toast.makeText(this, R.string.choose_cat, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only after every check passes is the confirm event logged and editPlace started; the
        // chain continues in placeEdited.
        placeAddAnalytics.confirm();

        progressDialog.show();
        placeAddPresenter.editPlace(placeLocation.getLatitude(), placeLocation.getLongitude(),
                address.getText().toString(), title.getText().toString(), FilterModel.getNewPlaceFilter().selectedPriceCategory,
                FilterModel.getNewPlaceFilter().selectedSubCategories);
    }

    @OnClick(R.id.address)
    public void onAddress() {
        placeAddAnalytics.chooseAddress();
        // The current location is passed along; the chosen address comes back in onActivityResult
        // under REQUEST_CODE_CHOOSE_ADDRESS.
        startActivityForResult(ChooseAddressActivity.getStartIntent(this, placeLocation), REQUEST_CODE_CHOOSE_ADDRESS);
    }


    @OnClick(R.id.category)
    public void onCategory() {
        // Started without a request code, so nothing comes back through onActivityResult; onResume
        // reads the category from the shared filter instead.
        FilterPlaceAddActivity.start(this);
    }

    @OnClick(R.id.addPhoto)
    public void onAddPhoto() {
        // Up to 10 images per pick with the camera offered; each pick appends to the photo list in
        // onActivityResult instead of replacing it.
        ImagePicker.create(this)
                .folderMode(true)
                .folderTitle("Изображения")
                .imageTitle("Выберите изображение")
                .multi()
                .limit(10)
                .showCamera(true)
                .imageDirectory("Camera")
                .start(PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each image from the "selectedImages" extra is added as a file URI with an empty comment.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");
            if (images != null) {
                for (Image image : images) {
                    Uri uri = Uri.fromFile(new File(image.getPath()));
                    placeAddPresenter.addPhoto("", uri);
                }
            }
        }
        // Handled whenever data is present, whatever the result code; a missing location extra
        // sets placeLocation to null and empties the address field.
        if (data != null && requestCode == REQUEST_CODE_CHOOSE_ADDRESS) {
            placeLocation = data.getParcelableExtra(EXTRA_LOCATION);
            address.setText(placeLocation != null ? placeLocation.getAddress(this) : "");
        }
        // Returning from the complaint screen always ends with finishSuccess; the complaint_sent
        // toast appears only when EXTRA_MAIL is true.
        if (requestCode == REQUEST_CODE_COMPLAINT) {
            if (data != null) {
                if (data.getBooleanExtra(ComplaintActivity.EXTRA_MAIL, false)) {
                    Toast.makeText(this, R.string.complaint_sent, Toast.LENGTH_LONG).show();
                }
            }
            finishSuccess();
        }
    }

    @Override
    public void showError() {
        // hide() keeps the dialog so that a later step can show it again.
        progressDialog.hide();
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void placeEdited() {
        // The place is saved, so the shared filter is cleared before the photos are uploaded;
        // photoAdded continues the chain.
        FilterModel.setNewPlaceFilter(null);
        progressDialog.show();
        placeAddPresenter.addPhotos(this);
    }

    @Override
    public void needLogin() {
        // Ends the screen with RESULT_OK and EXTRA_ADD set to false.
        progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADD, false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void reviewAdded(long reviewId) {
        // With a current rating of 1 or lower the complaint dialog opens, which cannot be
        // cancelled, so it closes only through its complaint or dismiss listener; both paths end
        // the screen.
        if (reviewPresenter.getCurrentRating() + 1 < DEFAULT_RATING) {
            final BadMarkDialog dialog = BadMarkDialog.newInstance(reviewPresenter.getCurrentRating() + 1, reviewInput.getText().toString(),
                    reviewPresenter.getUserName(), title.getText().toString(), reviewPresenter.getUris());
            dialog.setOnComplaint(new BadMarkDialog.OnComplaintListener() {
                @Override
                public void onComplaint() {
                    dialog.dismiss();
                    // The complaint screen receives the new review id, the place id and the photo
                    // URIs, and its result is handled under REQUEST_CODE_COMPLAINT.
                    startActivityForResult(ComplaintActivity.getStartIntent(PlaceAddActivity.this, reviewId,
                            placeAddPresenter.getPlaceId(), placeAddPresenter.getPhotoUris()), REQUEST_CODE_COMPLAINT);
                }
            });
            dialog.setOnDismiss(new BadMarkDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finishSuccess();
                }
            });
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "");
        } else {
            // Higher ratings get the share dialog, and closing it finishes the screen
            // successfully.
            final WantShareDialog dialog = WantShareDialog.newInstance(reviewPresenter.getCurrentRating() + 1, reviewInput.getText().toString(),
                    reviewPresenter.getUserName(), title.getText().toString(), placeAddPresenter.getPhotoUris());
            dialog.setOnDismiss(new WantShareDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finishSuccess();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onComplaint() {
        // Any complaint reported to the activity ends the screen as a success.
        finishSuccess();
    }

    @Override
    public void placeCreated(long placeId) {
        // Answers the createPlace call from onResume by ending the spinner that onResume started.
        progressDialog.hide();
    }

    @Override
    public void photoAdded() {
        // Reached after the photos are uploaded; it logs the event and creates the review with the
        // place id and the review text, which leads to reviewAdded.
        placeAddAnalytics.addPhoto();
        reviewPresenter.createReview(placeAddPresenter.getPlaceId(), reviewInput.getText().toString());
    }

    /**
     * Common successful exit: dismiss() rather than hide() because the activity is finishing, and
     * the result carries EXTRA_ADD true.
     */
    private void finishSuccess() {
        progressDialog.dismiss();
        Toast.makeText(this, "Место добавлено", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADD, true);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void photoError(int why) {
        // CODE_VALIDATION shows the file-too-big message and any other code shows a network error;
        // the chain stops here, so the user can press add again.
        if (why == PlaceEditPresenter.CODE_VALIDATION) {
            Toast.makeText(this, getResources().getString(R.string.too_big_file_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }

        progressDialog.hide();
    }

    @Override
    public void showNetworkError() {
        progressDialog.hide();
        // The crouton stays on screen until it is hidden, since its duration is infinite.
        Style style = new Style.Builder().setBackgroundColor(R.color.danger)
                .setBackgroundColorValue(Color.WHITE)
                .setTextColorValue(Color.WHITE).build();

        Crouton crouton = Crouton.makeText(this, getResources().getString(R.string.no_internet), style,
                (ViewGroup) findViewById(R.id.croutonview));
        crouton.setConfiguration(new Configuration.Builder()
                .setDuration(Configuration.DURATION_INFINITE).build());
        crouton.show();
        // Both presenters get the same crouton; hideNetworkError and onPause clear it from both.
        placeAddPresenter.setInternetErrorCrouton(crouton);
        reviewPresenter.setInternetErrorCrouton(crouton);
    }

    @Override
    public void hideNetworkError(Crouton crouton) {
        if (crouton != null) {
            crouton.hide();
        }
        placeAddPresenter.setInternetErrorCrouton(null);
        reviewPresenter.setInternetErrorCrouton(null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removes this screen's croutons and clears the presenters' references so that none keeps
        // a crouton from a paused screen.
        Crouton.clearCroutonsForActivity(this);
        placeAddPresenter.setInternetErrorCrouton(null);
        reviewPresenter.setInternetErrorCrouton(null);
    }

    @Override
    public void onPhotoRemoved(PhotoView photoView) {
        // The PhotoView's tag holds the SelectedPhoto it shows; the cast throws if the tag is
        // anything else.
        placeAddPresenter.deletePhoto((AddPhotosAdapter.SelectedPhoto) photoView.getTag());
    }

    @Override
    public void onCommentEdited(PhotoView photoView) {
        placeAddPresenter.editPhotoComment((AddPhotosAdapter.SelectedPhoto) photoView.getTag(), photoView.getComment());
    }

    @Override
    public void onRatingSelected(Integer rating) {
        this.rating.setText(Utils.getStringRating(this, rating));
        // This value is the one reviewAdded later compares with DEFAULT_RATING.
        reviewPresenter.setCurrentRating(rating);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Discarding the shared filter means the next opening of the screen starts with an empty
        // one.
        FilterModel.setNewPlaceFilter(null);
    }
}
