/*
 * Shows one place's details, photos and reviews, and handles what the user does with them. The
 * place id from the intent goes to PlacePresenter; each resume and each retry reloads the place,
 * showPlace fills the header views and requests reviews, and showReviews rebuilds the review list
 * and feeds review photos to the pager. Location updates are stored for the distance label and the
 * route. Adding a photo, adding a review or complaining requires login first: the login screen is
 * opened with a request code, and onActivityResult uses that code to resume the same action.
 * Dependency injection in onViewCreated must happen before the analytics or Realm fields are used.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.db.Category;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.db.PriceCategory;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.mvp.presenters.LocationPresenter;
import ru.jalvenia.poison.mvp.presenters.LoginPresenter;
import ru.jalvenia.poison.mvp.presenters.PlacePresenter;
import ru.jalvenia.poison.mvp.presenters.VotePresenter;
import ru.jalvenia.poison.mvp.views.LocationView;
import ru.jalvenia.poison.mvp.views.LoginView;
import ru.jalvenia.poison.mvp.views.PlaceView;
import ru.jalvenia.poison.mvp.views.VoteView;
import ru.jalvenia.poison.ui.adapter.PlacePhotosViewPagerAdapter;
import ru.jalvenia.poison.ui.adapter.ReviewsAdapter;
import ru.jalvenia.poison.ui.dialog.BadMarkDialog;
import ru.jalvenia.poison.ui.dialog.WantShareDialog;
import ru.jalvenia.poison.utils.ResourcesHelper;
import ru.jalvenia.poison.utils.Utils;

@ActivityParams(layout = R.layout.activity_place, menu = R.menu.activity_place)
public class PlaceActivity extends MvpAppCompatActivity implements PlaceView, LocationView, LoginView, BadMarkDialog.OnComplaintListener, ReviewsAdapter.OnVoteListener, VoteView {

    /**
     * Extra key under which start stores the place id and onViewCreated reads it back.
     */
    private static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";
    /**
     * Request codes let onActivityResult tell the login, add-photo, add-review and complaint flows
     * apart. Each value must stay distinct, since every branch there matches on a single code.
     */
    private static int REQUEST_CODE_LOGIN_ADD = 1;
    private static int REQUEST_CODE_LOGIN_REVIEW = 2;
    private static int REQUEST_CODE_ADD = 3;
    private static int REQUEST_CODE_REVIEW = 4;
    private static int REQUEST_CODE_COMPLAINT = 5;
    private static int REQUEST_CODE_LOGIN_COMPLAINT_PHOTO = 6;
    private static int REQUEST_CODE_LOGIN_COMPLAINT_INFO = 7;
    boolean add = false;

    @InjectPresenter
    PlacePresenter placePresenter;

    @InjectPresenter
    LocationPresenter locationPresenter;

    @InjectPresenter
    LoginPresenter loginPresenter;

    /**
     * Filled by the Core component injection in onViewCreated; null before that call.
     */
    @Inject
    PoisonAnalytics.PlaceView placeViewAnalytics;

    /**
     * Used by showPlace to look up the place's category by id.
     */
    @Inject
    Realm realm;

    @Bind(R.id.reviewsRecycler)
    RecyclerView reviewsRecycler;

    @Bind(R.id.rating)
    TextView rating;

    @Bind(R.id.placeTitle)
    TextView placeTitle;

    @Bind(R.id.photos)
    TextView photos;

    @Bind(R.id.sort)
    TextView sort;

    @Bind(R.id.address)
    TextView address;

    @Bind(R.id.distance)
    TextView distance;

    @Bind(R.id.route)
    TextView route;

    @Bind(R.id.reviewsNum)
    TextView reviewsNum;

    @Bind(R.id.pager)
    ViewPager pager;

    @Bind(R.id.placeholder)
    SimpleDraweeView placeholder;

    @Bind(R.id.categoryFood)
    TextView categoryFood;

    @Bind(R.id.workingHours)
    TextView workingHours;

    @Bind(R.id.noInternet)
    LinearLayout noInternet;

    @Bind(R.id.placeInfo)
    NestedScrollView placeInfo;

    /**
     * Null until the first showReviews; each later call replaces it while carrying over its sort
     * order.
     */
    ReviewsAdapter reviewsAdapter;

    @Bind(R.id.categoryPrice)
    ImageView categoryPrice;

    /**
     * Null until updateLocation first runs; showPlace and onRoute both check for null before using
     * it.
     */
    private GeocodedLocation currentLocation;

    /**
     * Set from a review result in onActivityResult, together with uris, and read by onComplaint
     * when the bad-mark dialog reports a complaint.
     */
    long reviewId;

    ArrayList<Uri> uris;

    @InjectPresenter
    VotePresenter votePresenter;

    /**
     * Opens the screen for one place; the id travels as a long extra.
     */
    public static void start(Context context, long placeIdx) {
        Intent intent = new Intent(context, PlaceActivity.class);
        intent.putExtra(EXTRA_PLACE_ID, placeIdx);
        context.startActivity(intent);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Injection must come before anything reads placeViewAnalytics or realm.
        Core.instance().getCoreComponent().inject(this);
        ActionBar bar = getSupportActionBar();
        // The up arrow is enabled only when both an action bar and a toolbar exist.
        if (bar != null && getToolbar() != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras, the presenter's place id is left as it was.
        if (extras != null) {
            placePresenter.setPlaceId(extras.getLong(EXTRA_PLACE_ID));
        }

        // The placeholder is loaded through a local resource URI whose path is the drawable's
        // resource id, the form Fresco views accept for app resources.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.place_photo_placeholder))
                .build();
        placeholder.setImageURI(uri);
        // Review items are separated by dividers drawn with the custom drawable.
        reviewsRecycler.addItemDecoration(new DividerColorItemDecoration(this, LinearLayoutManager.VERTICAL));

    }

    @Override
    public void showError(int errorStringId) {
        // A negative id means a generic network error; any other value is shown as a string
        // resource id.
        if (errorStringId < 0) {
            Toast.makeText(PlaceActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(PlaceActivity.this, errorStringId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateReviews() {
        // The reload is asynchronous; the list arrives later through showReviews.
        placePresenter.loadReviews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs a result intent, so a child screen that returns no data changes
        // nothing here.
        if (data != null && requestCode == REQUEST_CODE_LOGIN_ADD) {
            boolean login = data.getBooleanExtra(LoginActivity.EXTRA_LOGIN, false);
            if (login) {
                // Login succeeded, so the action that needed it resumes: the photo screen opens
                // with its own request code.
                startActivityForResult(PlacePhotosAddActivity.getStartIntent(PlaceActivity.this, placePresenter.getPlaceId()), REQUEST_CODE_ADD);
            }
        }
        if (data != null && requestCode == REQUEST_CODE_LOGIN_REVIEW) {
            boolean login = data.getBooleanExtra(LoginActivity.EXTRA_LOGIN, false);
            if (login) {
                startActivityForResult(PlaceReviewAddActivity.getStartIntent(PlaceActivity.this, placePresenter.getPlaceId()), REQUEST_CODE_REVIEW);
            }
        }
        if (data != null && requestCode == REQUEST_CODE_LOGIN_COMPLAINT_PHOTO) {
            boolean login = data.getBooleanExtra(LoginActivity.EXTRA_LOGIN, false);
            if (login) {
                // The complaint is logged and sent exactly as from the menu when the user is
                // already logged in.
                placeViewAnalytics.createClaim(placePresenter.getPlaceId(), "photo");
                placePresenter.photoComplaint(placePresenter.getPlaceId());
            }
        }
        if (data != null && requestCode == REQUEST_CODE_LOGIN_COMPLAINT_INFO) {
            boolean login = data.getBooleanExtra(LoginActivity.EXTRA_LOGIN, false);
            if (login) {
                placeViewAnalytics.createClaim(placePresenter.getPlaceId(), "info");
                placePresenter.infoComplaint(placePresenter.getPlaceId());
            }
        }

        // A photo result reporting that nothing was added sends the user to login with LOGIN_ADD.
        // A successful login then reopens the photo screen, so the ADD, LOGIN_ADD, ADD cycle can
        // repeat.
        if (data != null && requestCode == REQUEST_CODE_ADD) {
            boolean add = data.getBooleanExtra(PlacePhotosAddActivity.EXTRA_ADD, false);
            if (!add) {
                startActivityForResult(LoginActivity.getStartIntent(PlaceActivity.this), REQUEST_CODE_LOGIN_ADD);
            }
        }

        // A review result reporting that nothing was added sends the user to login with
        // LOGIN_REVIEW, which reopens the review screen after a successful login.
        if (data != null && requestCode == REQUEST_CODE_REVIEW) {
            boolean add = data.getBooleanExtra(PlaceReviewAddActivity.EXTRA_REVIEW, false);
            if (!add) {
                startActivityForResult(LoginActivity.getStartIntent(PlaceActivity.this), REQUEST_CODE_LOGIN_REVIEW);
            }
        }

        if (data != null && requestCode == REQUEST_CODE_ADD) {
            boolean add = data.getBooleanExtra(PlacePhotosAddActivity.EXTRA_ADD, false);
            if (add) ;
        }
        if (data != null && requestCode == REQUEST_CODE_REVIEW) {
            boolean add = data.getBooleanExtra(PlaceReviewAddActivity.EXTRA_REVIEW, false);
            if (add) {
                // The confirmation banner appears only when the review screen returned RESULT_OK,
                // but the dialogs below open either way.
                if (resultCode == RESULT_OK) {
                    // A 56 dp, left-aligned banner shown inside the croutonview container.
                    Style CUSTOM_STYLE =
                            new Style.Builder()
                                    .setTextColor(R.color.White)
                                    .setBackgroundColor(R.color.croutonColor)
                                    .setHeight(ResourcesHelper.convertDpToPx(this, 56))
                                    .setGravity(Gravity.LEFT).build();
                    Crouton.showText(this, getResources().getString(R.string.review_added), CUSTOM_STYLE, (ViewGroup) findViewById(R.id.croutonview));
                }

                // Kept in fields so onComplaint can pass them on if the user complains from the
                // bad-mark dialog; a missing id reads as 0.
                reviewId = data.getLongExtra(PlaceReviewAddActivity.EXTRA_REVIEW_ID, 0);
                uris = data.getParcelableArrayListExtra(PlaceReviewAddActivity.EXTRA_URIS);

                // A missing rating extra defaults to RATING_VERY_GOOD, which leads to the share
                // dialog. Only a rating below RATING_NORMAL opens the dialog that can raise a
                // complaint.
                if (data.getIntExtra(PlaceReviewAddActivity.EXTRA_RATING, PlaceReview.RATING_VERY_GOOD) < PlaceReview.RATING_NORMAL) {
                    // The author name joins first and last name with a space; building it reads
                    // the account and the loaded place.
                    BadMarkDialog dialog = BadMarkDialog.newInstance(data.getIntExtra(PlaceReviewAddActivity.EXTRA_RATING, PlaceReview.RATING_VERY_GOOD),
                            data.getStringExtra(PlaceReviewAddActivity.EXTRA_TEXT),
                            loginPresenter.getAccount().first_name + " " + loginPresenter.getAccount().last_name,
                            placePresenter.getPlace().title,
                            uris
                    );
                    // The dialog reports back through this activity's onComplaint.
                    dialog.setOnComplaint(this);
                    dialog.show(getSupportFragmentManager(), "");
                } else {
                    WantShareDialog dialog = WantShareDialog.newInstance(data.getIntExtra(PlaceReviewAddActivity.EXTRA_RATING, PlaceReview.RATING_VERY_GOOD),
                            data.getStringExtra(PlaceReviewAddActivity.EXTRA_TEXT),
                            loginPresenter.getAccount().first_name + " " + loginPresenter.getAccount().last_name,
                            placePresenter.getPlace().title,
                            uris
                    );
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
        }

        // The complaint screen reports through EXTRA_MAIL; only true shows the sent banner.
        if (data != null && requestCode == REQUEST_CODE_COMPLAINT) {
            boolean mail = data.getBooleanExtra(ComplaintActivity.EXTRA_MAIL, false);
            if (mail) {
                Style CUSTOM_STYLE =
                        new Style.Builder()
                                .setTextColor(R.color.White)
                                .setBackgroundColor(R.color.croutonColor)
                                .setHeight(ResourcesHelper.convertDpToPx(this, 56))
                                .setGravity(Gravity.LEFT).build();
                Crouton.showText(this, getResources().getString(R.string.complaint_sent), CUSTOM_STYLE, (ViewGroup) findViewById(R.id.croutonview));
            }
        }
    }

    @Override
    public void showError() {
        Toast.makeText(PlaceActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess() {

    }

    /**
     * A new adapter is built on every call and keeps the previous adapter's sort order, starting
     * with order 1. The previous adapter's countdown is cancelled. The user id is -1 when there is
     * no account.
     */
    @Override
    public void showReviews(List<PlaceReview> placeReviews) {
        placeInfo.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        // Order 1 is used before any adapter exists. For example, if the user switched to order 0,
        // a reload keeps order 0.
        int order = reviewsAdapter != null ? reviewsAdapter.getCurrentSortOrder() : 1;
        if (reviewsAdapter != null && reviewsAdapter.getCountDownTimer() != null)
            reviewsAdapter.getCountDownTimer().cancel();
        // The place must already be loaded, since its title and object are read here.
        reviewsAdapter = new ReviewsAdapter(placePresenter.getPlace().title, placeReviews,
                loginPresenter.isLoggedIn(), (loginPresenter.getAccount() != null) ? loginPresenter.getAccount().id : -1L, placePresenter.getPlace());
        reviewsAdapter.sort(order);
        reviewsAdapter.setOnVoteListener(this);
        reviewsRecycler.setLayoutManager(new LinearLayoutManager(this));
        reviewsRecycler.setAdapter(reviewsAdapter);

        // Only reviews with at least one photo feed the pager; null reviews are skipped.
        List<PlaceReview> forPhotos = new ArrayList<>();
        for (PlaceReview placeReview : placeReviews) {
            if (placeReview != null && placeReview.photos != null && placeReview.photos.size() > 0) {
                forPhotos.add(placeReview);
            }
        }
        if (forPhotos.size() > 0) {
            placeholder.setVisibility(View.GONE);
            // The pager adapter and its page listener are set up once. Later calls reuse whatever
            // adapter is there, including one set by showPlace, and only replace its reviews.
            if (pager.getAdapter() == null) {
                photos.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);
                pager.setAdapter(new PlacePhotosViewPagerAdapter(getSupportFragmentManager(), null, placePresenter.getPlaceId(), true));
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        photos.setText((position + 1) + "/" + pager.getAdapter().getCount());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            ((PlacePhotosViewPagerAdapter) pager.getAdapter()).setPlaceReviews(forPhotos);
            // The counter is 1-based: on item 0 of 5 it reads 1/5.
            photos.setText((pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount());

        } else {
            // When no review has photos, the placeholder returns only if the place has no photos
            // of its own; otherwise the pager is left as it is.
            if (placePresenter.getPlace().placePhotos == null || placePresenter.getPlace().placePhotos.size() == 0) {
                placeholder.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
                photos.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches between orders 0 and 1. Any other order value, or no reviews shown yet, leaves both
     * the sort and the label unchanged.
     */
    @OnClick(R.id.sort)
    public void onSort() {
        if (reviewsAdapter == null)
            return;
        if (reviewsAdapter.getCurrentSortOrder() == 0) {
            reviewsAdapter.sort(1);
            sort.setText(getResources().getString(R.string.sort_by_date));
        } else {
            if (reviewsAdapter.getCurrentSortOrder() == 1) {
                reviewsAdapter.sort(0);
                sort.setText(getResources().getString(R.string.sort_by_rating));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled whenever the activity is destroyed; a recreated one starts its own.
        if (reviewsAdapter != null && reviewsAdapter.getCountDownTimer() != null)
            reviewsAdapter.getCountDownTimer().cancel();
    }

    @Override
    public void showPlace(Place place) {
        // A null place leaves the screen unchanged.
        if (place == null)
            return;
        placeInfo.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        // Each place load also reloads the reviews, which arrive through showReviews.
        placePresenter.loadReviews();
        // Every call whose first place photo is present sets a new adapter built from the place's
        // own photos, and the counter resets to 1/N.
        if (place.placePhotos.size() > 0 && place.placePhotos.first() != null) {
            placeholder.setVisibility(View.GONE);
            photos.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            photos.setText("1" + "/" + place.placePhotos.size());
            pager.setAdapter(new PlacePhotosViewPagerAdapter(getSupportFragmentManager(), place.placePhotos, place.id, true));
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    photos.setText((position + 1) + "/" + pager.getAdapter().getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // With no place photos, an existing adapter, such as one built from review photos, is
            // kept; the placeholder shows only when the pager has no adapter.
            if (pager.getAdapter() == null) {
                placeholder.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
                photos.setVisibility(View.GONE);
            }
        }
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(place.title);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        placeTitle.setText(place.title);
        // Both the text and the icon are derived from the numeric rating through Utils.
        rating.setText(Utils.getStringRating(this, place.rating));
        rating.setCompoundDrawablesWithIntrinsicBounds(Utils.getCardDrawableRating(place.rating), 0, 0, 0);
        // The address text is set only when the place has coordinates.
        if (place.geoPoint != null) {
            address.setText(place.address);
        }
        // Without a location yet, or without a geoPoint, the distance stays hidden; updateLocation
        // fills it in later.
        if (currentLocation != null && place.geoPoint != null) {
            // distanceTo returns meters between the stored location and the place.
            setDistance(currentLocation.toLocation().distanceTo(place.getLocation()));
            distance.setVisibility(View.VISIBLE);
        }

        // The count is followed by the word form that Utils picks for that number.
        reviewsNum.setText((place.placeReviewsCount + " " + Utils.getRaitingCase(this, place.placeReviewsCount)));

        // Any price other than the three known ids, including 0, leaves the icon as it was.
        switch ((place.price_category)) {
            case PriceCategory.PRICE_LOW_ID:
                categoryPrice.setImageResource(R.drawable.ic_price_low);
                break;
            case PriceCategory.PRICE_MIDDLE_ID:
                categoryPrice.setImageResource(R.drawable.ic_price_mid);
                break;
            case PriceCategory.PRICE_HIGH_ID:
                categoryPrice.setImageResource(R.drawable.ic_price_high);
                break;
            case 0:
                break;
        }


        // The category is read from the local Realm store by id; an unknown id shows ??? after the
        // label.
        Category category = realm.where(Category.class).equalTo("id", place.category_id).findFirst();
        if (category != null) {
            categoryFood.setText(getResources().getString(R.string.place_type) + ": " + category.title);
        } else {
            categoryFood.setText(getResources().getString(R.string.place_type) + ": ???");
        }

        // Empty or null hours hide the row rather than showing the label alone.
        if (!TextUtils.isEmpty(place.business_hours))
            workingHours.setText(getResources().getString(R.string.working_hours) + " " + place.business_hours);
        else {
            workingHours.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the place, and through showPlace the reviews, after
        // returning from the login, photo, review or complaint screens.
        placePresenter.loadPlace();
    }

    @OnClick(R.id.tryAgain)
    public void onTryAgain() {
        // Retry from the no-internet panel runs the same load as onResume.
        placePresenter.loadPlace();
    }

    @Override
    public void showNetworkError() {
        // showPlace and showReviews switch these two panels back.
        placeInfo.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void needLogin() {
        // Whatever triggered it, this login uses the photo-complaint code, so a successful login
        // then files a photo complaint.
        startActivityForResult(LoginActivity.getStartIntent(PlaceActivity.this), REQUEST_CODE_LOGIN_COMPLAINT_PHOTO);
    }

    @Override
    public void complaintDone() {
        Toast.makeText(PlaceActivity.this, getResources().getString(R.string.complaint_done), Toast.LENGTH_SHORT).show();

    }

    /**
     * Takes meters; a negative value clears the text. Above 1000 m it shows kilometers with two
     * decimals, so 1534 becomes 1.53; otherwise it shows whole meters, so 437.6 becomes 438 and
     * exactly 1000 stays in meters. String.format uses the default locale, so the decimal mark may
     * be a comma.
     */
    public void setDistance(float value) {
        if (value < 0) {
            distance.setText("");
        } else {
            if (value > 1000) {
                distance.setText(String.format("%.02f", value / 1000f) + " " + getResources().getString(R.string.kilometers));
            } else {
                distance.setText(String.format("%.00f", value) + " " + getResources().getString(R.string.meters));
            }
        }
    }

    /**
     * The distance is shown only once the place is loaded with a geoPoint. Before that, showPlace
     * uses the stored location.
     */
    @Override
    public void updateLocation(GeocodedLocation location) {
        currentLocation = location;
        if (placePresenter.getPlace() != null && placePresenter.getPlace().geoPoint != null) {
            setDistance(currentLocation.toLocation().distanceTo(placePresenter.getPlace().getLocation()));
            distance.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When logged in, each action runs at once; otherwise login opens with a code that lets
        // onActivityResult resume that same action.
        if (item.getItemId() == R.id.actionPhotoComplaint) {
            if (loginPresenter.isLoggedIn()) {
                placeViewAnalytics.createClaim(placePresenter.getPlaceId(), "photo");
                placePresenter.photoComplaint(placePresenter.getPlaceId());
            } else {
                startActivityForResult(LoginActivity.getStartIntent(PlaceActivity.this), REQUEST_CODE_LOGIN_COMPLAINT_PHOTO);
            }
        }

        if (item.getItemId() == R.id.actionAddPhoto) {
            if (loginPresenter.isLoggedIn()) {
                startActivityForResult(PlacePhotosAddActivity.getStartIntent(PlaceActivity.this, placePresenter.getPlaceId()), REQUEST_CODE_ADD);
            } else {
                startActivityForResult(LoginActivity.getStartIntent(PlaceActivity.this), REQUEST_CODE_LOGIN_ADD);
            }
        }

        if (item.getItemId() == R.id.actionPlaceComplaint) {
            if (loginPresenter.isLoggedIn()) {
                placeViewAnalytics.createClaim(placePresenter.getPlaceId(), "info");
                placePresenter.infoComplaint(placePresenter.getPlaceId());
            } else {
                startActivityForResult(LoginActivity.getStartIntent(PlaceActivity.this), REQUEST_CODE_LOGIN_COMPLAINT_INFO);
            }
        }
        // Every item, handled here or not, is also passed to the parent, and the parent's result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.addReview)
    public void onAddReview() {
        // Analytics records createReview only on this branch; the path resumed after login opens
        // the review screen without it.
        if (!loginPresenter.isLoggedIn()) {
            startActivityForResult(LoginActivity.getStartIntent(PlaceActivity.this), REQUEST_CODE_LOGIN_REVIEW);
        } else {
            placeViewAnalytics.createReview(placePresenter.getPlaceId());
            startActivityForResult(PlaceReviewAddActivity.getStartIntent(PlaceActivity.this, placePresenter.getPlaceId()), REQUEST_CODE_REVIEW);
        }
    }

    @OnClick(R.id.address)
    public void onAddress() {
        // The map screen receives only the place id.
        MapActivity.start(PlaceActivity.this, placePresenter.getPlaceId());
    }

    /**
     * The route needs the current location and the place's geoPoint; before the place has loaded,
     * or without a geoPoint, the tap does nothing. The chooser opens only if some app can handle
     * the view intent.
     */
    @OnClick(R.id.route)
    public void onRoute() {
        // The route tap is logged before any check, so taps that end up doing nothing are still
        // counted.
        placeViewAnalytics.makeRoute(placePresenter.getPlaceId());
        if (placePresenter.getPlace() == null || placePresenter.getPlace().geoPoint == null)
            return;
        if (currentLocation != null) {
            // A Google Maps URL with saddr taken from the current location and daddr from the
            // place's geoPoint, each written as latitude,longitude.
            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?&saddr=" +
                    currentLocation.getLatitude() + "," + currentLocation.getLongitude()
                    + "&daddr=" + placePresenter.getPlace().geoPoint.lat
                    + "," + placePresenter.getPlace().geoPoint.lon);

            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            Intent chooser = Intent.createChooser(mapIntent, getResources().getString(R.string.choose_app));
            // The check runs on the plain view intent, not on the chooser that wraps it.
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(chooser);
            } else {
                Toast.makeText(PlaceActivity.this, getResources().getString(R.string.no_maps_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PlaceActivity.this, getResources().getString(R.string.cant_locate_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplaint() {
        // reviewId and uris come from the last review result in onActivityResult; before any such
        // result, reviewId is 0 and uris is null.
        placeViewAnalytics.createClaim(placePresenter.getPlaceId(), "review");
        startActivityForResult(ComplaintActivity.getStartIntent(PlaceActivity.this, reviewId,
                placePresenter.getPlaceId(), uris), REQUEST_CODE_COMPLAINT);
    }

    @Override
    public void onLike(long id) {
        // Votes are forwarded to VotePresenter by review id; the result comes back through
        // VoteView.
        votePresenter.like(id);
    }

    @Override
    public void onDislike(long id) {
        votePresenter.dislike(id);
    }

    /**
     * The standard divider decoration, with its drawable replaced by divider_comments right after
     * the default is set up.
     */
    public class DividerColorItemDecoration extends DividerItemDecoration {

        public DividerColorItemDecoration(Context context, int orientation) {
            super(context, orientation);
            setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_comments));
        }
    }


}
