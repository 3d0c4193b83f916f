/*
 * Shows one full-size place photo, loaded by id from Realm, taken either from a stored place photo
 * or from one entry in a stored review's photo list. The two factory methods record in the
 * arguments which source to use. onCreateView first injects the dependencies and then picks the
 * source by whether a photo number is present. When the clickable flag is set, a tap logs an
 * analytics event and opens PlacePhotoActivity for the place.
 */
package ru.jalvenia.poison.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import io.realm.Realm;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.mvp.models.db.PlacePhoto;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.ui.activity.PlacePhotoActivity;

public class PlacePhotoFragment extends Fragment {
    @Inject
    Realm realm;

    @Inject
    PoisonAnalytics.PlaceView placeViewAnalytics;

    /**
     * These keys are shared by the factories, which write the arguments, and by onCreateView and
     * the click handler, which read them.
     */
    public static final String EXTRA_PHOTO_ID = "EXTRA_PHOTO_ID";
    public static final String EXTRA_REVIEW_ID = "EXTRA_REVIEW_ID";
    public static final String EXTRA_PHOTO_NUM = "EXTRA_PHOTO_NUM";
    public static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";
    public static final String EXTRA_CLICKABLE = "EXTRA_CLICKABLE";

    /**
     * Returns the first stored photo with this id, or null when there is none.
     */
    private PlacePhoto getPlacePhoto(long id) {
        return realm.where(PlacePhoto.class).equalTo("id", id).findFirst();
    }

    private PlaceReview getPlaceReview(long id) {
        return realm.where(PlaceReview.class).equalTo("id", id).findFirst();
    }

    /**
     * No photo number is stored here, so onCreateView reads the default -1 and takes the
     * place-photo branch.
     */
    public static PlacePhotoFragment newInstance(long imageId, long placeId, boolean clickable) {

        PlacePhotoFragment f = new PlacePhotoFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_PHOTO_ID, imageId);
        args.putLong(EXTRA_PLACE_ID, placeId);
        args.putBoolean(EXTRA_CLICKABLE, clickable);

        f.setArguments(args);
        return f;
    }

    /**
     * photoNum is an index into the review's photos list; for example, 0 selects its first photo.
     */
    public static PlacePhotoFragment newInstance(long reviewId, int photoNum, long placeId, boolean clickable) {

        PlacePhotoFragment f = new PlacePhotoFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_REVIEW_ID, reviewId);
        args.putInt(EXTRA_PHOTO_NUM, photoNum);
        args.putLong(EXTRA_PLACE_ID, placeId);
        args.putBoolean(EXTRA_CLICKABLE, clickable);

        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first because realm is null until then, and both lookups below
        // depend on it.
        Core.instance().getCoreComponent().inject(this);

        View v = inflater.inflate(R.layout.fragment_place_photo, container, false);
        SimpleDraweeView photo = (SimpleDraweeView) v.findViewById(R.id.photo);
        // A photo number of zero or more selects the review branch; for example, photoNum 2 shows
        // the big URL of the review's third photo.
        if (getArguments().getInt(EXTRA_PHOTO_NUM, -1) >= 0){
            PlaceReview placeReview = getPlaceReview(getArguments().getLong(EXTRA_REVIEW_ID));
            photo.setImageURI(Uri.parse(placeReview.photos.get(getArguments().getInt(EXTRA_PHOTO_NUM)).big));
        }else{
            PlacePhoto placePhoto = getPlacePhoto(getArguments().getLong(EXTRA_PHOTO_ID));
            // A missing place photo leaves the view without an image instead of throwing.
            if (placePhoto != null)
                photo.setImageURI(Uri.parse(placePhoto.big));
        }

        // Only clickable fragments react to taps; the others just display the image.
        if (getArguments().getBoolean(EXTRA_CLICKABLE)){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The place id is read at tap time from the arguments, which Android keeps
                    // when it recreates the fragment.
                    long placeId = getArguments().getLong(EXTRA_PLACE_ID);
                    placeViewAnalytics.openPhoto(placeId);
                    PlacePhotoActivity.start(getContext(), getArguments().getLong(EXTRA_PLACE_ID));
                }
            });
        }
        return v;
    }
}
