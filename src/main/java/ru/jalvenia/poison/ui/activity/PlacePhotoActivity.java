/*
 * Shows a place's photos in a swipeable pager and, under each page, the review text, date and
 * author that belong to it. onViewCreated injects the Realm and analytics dependencies and loads
 * the place by the id from the starting intent. It fills the pager with the place's own photos
 * followed by the photos of its reviews, and a page listener maps each position back to its source
 * and toggles the caption views. A menu action files a photo complaint through
 * PlacePhotoPresenter, first going through the login screen when LoginPresenter reports no
 * session, and the view callbacks report outcomes as toasts.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.db.PhotoReview;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlacePhoto;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.db.User;
import ru.jalvenia.poison.mvp.presenters.LoginPresenter;
import ru.jalvenia.poison.mvp.presenters.PlacePhotoPresenter;
import ru.jalvenia.poison.mvp.views.LoginView;
import ru.jalvenia.poison.mvp.views.PlacePhotoView;
import ru.jalvenia.poison.ui.adapter.PlacePhotosViewPagerAdapter;
import ru.jalvenia.poison.utils.Utils;

@ActivityParams(layout = R.layout.activity_place_photo, menu = R.menu.activity_photo)
public class PlacePhotoActivity extends MvpAppCompatActivity implements PlacePhotoView, LoginView {

    private static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";

    /**
     * Shared by both login paths, the menu action and needLogin, so a successful login from either
     * one resumes the complaint in onActivityResult.
     */
    private static int REQUEST_CODE_LOGIN = 1;

    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.text)
    TextView text;

    @Bind(R.id.userPhoto)
    SimpleDraweeView userPhoto;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager pager;
    /**
     * Stays 0 when the intent carries no extras; the complaint calls read it.
     */
    long placeId;

    @Inject
    PoisonAnalytics.PlaceView placeViewAnalytics;

    @Inject
    Realm realm;

    @InjectPresenter
    PlacePhotoPresenter placePhotoPresenter;

    @InjectPresenter
    LoginPresenter loginPresenter;

    /**
     * Returns null when no Place has this id; onViewCreated checks for that before building the
     * pager.
     */
    private Place getPlace(long placeId) {
        return realm.where(Place.class).equalTo("id", placeId).findFirst();
    }

    /**
     * Runs the same Realm query again and returns the matched place's placeReviews list.
     */
    private List<PlaceReview> getPlaceReviews(long placeId) {
        return realm.where(Place.class).equalTo("id", placeId).findFirst().placeReviews;
    }

    /**
     * The id travels in the intent under EXTRA_PLACE_ID and is read back in onViewCreated.
     */
    public static void start(Context context, long placeId) {
        Intent starter = new Intent(context, PlacePhotoActivity.class);
        starter.putExtra(EXTRA_PLACE_ID, placeId);
        context.startActivity(starter);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Injection must come before getPlace, which queries the injected realm field.
        Core.instance().getCoreComponent().inject(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_white_24dp));
            // Colour value 0 is fully transparent, so the toolbar shows the photo behind it.
            toolbar.setBackgroundColor(0);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            placeId = bundle.getLong(EXTRA_PLACE_ID);

            Place place = getPlace(placeId);
            if (place != null) {
                // Positions from 0 up to the place photo count are the place's own photos;
                // onPageSelected treats every later position as a review photo, taken in review
                // order.
                pager.setAdapter(new PlacePhotosViewPagerAdapter(getSupportFragmentManager(), place.placePhotos, placeId, false));

                List<PlaceReview> placeReviews = getPlaceReviews(placeId);
                ((PlacePhotosViewPagerAdapter) pager.getAdapter()).setPlaceReviews(placeReviews);

                ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Example: with 3 place photos and reviews holding 2 and 4 photos, page 6
                        // gives n = 3. The first review covers 0..1, so j becomes 2; the second
                        // covers 2..5, so its caption is shown. With no place photos, page 0
                        // already falls into this branch.
                        if (i >= place.placePhotos.size()) {
                            // Pages after the place photos belong to review photos
                            text.setVisibility(View.GONE);
                            date.setVisibility(View.GONE);
                            userPhoto.setVisibility(View.GONE);
                            userName.setVisibility(View.GONE);

                            // If no review's range contains n, the loop ends with all four caption
                            // views still hidden.
                            int n = i - place.placePhotos.size();
                            int j = 0;
                            for (PlaceReview placeReview : placeReviews) {
                                if (n < j + placeReview.photos.size()) {
                                    text.setVisibility(View.VISIBLE);
                                    date.setVisibility(View.VISIBLE);
                                    userName.setVisibility(View.VISIBLE);
                                    text.setText(placeReview.text);
                                    // Expects the date string to hold year, month and day at
                                    // offsets 0-4, 5-7 and 8-10, and rebuilds it as day, month
                                    // name, year; a string shorter than ten characters throws
                                    // StringIndexOutOfBoundsException.
                                    String dateRu = placeReview.date.substring(8, 10) + " " + Utils.getMounthName(PlacePhotoActivity.this, placeReview.date.substring(5, 7)) + " " + placeReview.date.substring(0, 4);
                                    date.setText(dateRu);

                                    User user = placeReview.user;
                                    // userPhoto was hidden above and becomes visible only when the
                                    // author has a medium-size photo URL.
                                    if (user != null) {
                                        if (user.photo != null && user.photo.medium != null) {
                                            userPhoto.setImageURI(Uri.parse(user.photo.medium));
                                            userPhoto.setVisibility(View.VISIBLE);
                                        }
                                        userName.setText(user.first_name + " " + user.last_name);
                                    }

                                    // Stops at the first review whose photo range contains n.
                                    break;
                                }
                                j += placeReview.photos.size();
                            }
                        } else {
                            // A place photo, described by its own review if present
                            PlacePhoto placePhoto = place.placePhotos.get(i);
                            PhotoReview photoReview = placePhoto.photoReview;
                            if (photoReview != null) {
                                text.setVisibility(View.VISIBLE);
                                date.setVisibility(View.VISIBLE);
                                // Hidden first, so an author without a medium photo shows no
                                // picture left over from an earlier page.
                                userPhoto.setVisibility(View.GONE);
                                userName.setVisibility(View.VISIBLE);
                                text.setText(photoReview.text);
                                String dateRu = photoReview.date.substring(8, 10) + " " + Utils.getMounthName(PlacePhotoActivity.this, photoReview.date.substring(5, 7)) + " " + photoReview.date.substring(0, 4);
                                date.setText(dateRu);
                                User user = photoReview.user;
                                if (user != null) {
                                    if (user.photo != null && user.photo.medium != null) {
                                        userPhoto.setImageURI(Uri.parse(user.photo.medium));
                                        userPhoto.setVisibility(View.VISIBLE);
                                    }
                                    userName.setText(user.first_name + " " + user.last_name);
                                }
                            } else {
                                // A place photo without its own review shows no caption at all.
                                text.setVisibility(View.GONE);
                                date.setVisibility(View.GONE);
                                userPhoto.setVisibility(View.GONE);
                                userName.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                };
                pager.addOnPageChangeListener(onPageChangeListener);
                // ViewPager does not call onPageSelected for the initial page, so the caption for
                // page 0 is filled in by hand.
                onPageChangeListener.onPageSelected(0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the login screen closes without a result intent, data is null and nothing happens;
        // otherwise the complaint runs again only when LoginActivity reports EXTRA_LOGIN as true.
        if (data != null) {
            if (requestCode == REQUEST_CODE_LOGIN && data.getBooleanExtra(LoginActivity.EXTRA_LOGIN, false)) {
                placePhotoPresenter.photoComplaint(placeId);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionPhotoComplaint) {
            // Logged-in users record the claim in analytics and complain at once; others go to
            // LoginActivity first, and the complaint then runs from onActivityResult.
            if (loginPresenter.isLoggedIn()) {
                placeViewAnalytics.createClaim(placeId, "photo");
                placePhotoPresenter.photoComplaint(placeId);
            } else {
                Intent intent = LoginActivity.getStartIntent(this);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
            }
        }
        // Returns the superclass result even for the complaint item handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(int id) {
        // A negative id means a network failure; any other id is used as a string resource for the
        // toast.
        if (id < 0) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void needLogin() {
        // Uses the same request code as the menu path, so logging in from here also files the
        // complaint afterwards.
        Intent intent = LoginActivity.getStartIntent(this);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing; a completed login is acted on in onActivityResult.
     */
    @Override
    public void loginSuccess() {

    }

    @Override
    public void complaintDone() {
        Toast.makeText(this, getResources().getString(R.string.complaint_done), Toast.LENGTH_SHORT).show();
    }
}
