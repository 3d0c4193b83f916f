/*
 * Pages through a place's own photos followed by the photos attached to its reviews, with one
 * PlacePhotoFragment per page. getCount adds the place photo count to the sum of the review photo
 * counts. getItem maps a page index back either to a place photo id, or to a review id plus the
 * photo's index inside that review. setPlaceReviews replaces the review list and notifies the
 * pager, so the page count is computed again.
 */
package ru.jalvenia.poison.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Photo;
import ru.jalvenia.poison.mvp.models.db.PlacePhoto;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.ui.fragment.PlacePhotoFragment;

public class PlacePhotosViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<PlacePhoto> photos;
    private List<PlaceReview> placeReviews;
    private final long placeId;
    private final boolean clickable;

    public PlacePhotosViewPagerAdapter(FragmentManager fragmentManager, List<PlacePhoto> photos, long placeId, boolean clickable) {
        super(fragmentManager);
        this.photos = photos;
        this.placeId = placeId;
        this.clickable = clickable;
    }


    public void setPlaceReviews(List<PlaceReview> placeReviews){
        this.placeReviews = placeReviews;
        notifyDataSetChanged();
    }

    public List<PlacePhoto> getPhotos(){
        return photos;
    }

    @Override
    public Fragment getItem(int i) {
        if(photos == null || i >= photos.size()){
            // Positions past the place photos index into the review photos, in order
            int photoNum = 0;
            // For example, with 3 place photos and reviews holding 2 and 4 photos, page 6 gives
            // pos 3, which is photo index 1 of the second review.
            int pos = i - (photos != null ? photos.size() : 0);
            for (PlaceReview placeReview : placeReviews) {
                int j = 0;
                for (Photo photo : placeReview.photos) {
                    if(photoNum == pos){
                        return PlacePhotoFragment.newInstance(placeReview.id, j, placeId, clickable);
                    }
                    photoNum++;
                    j++;
                }
            }
            // Reached when pos lies past the last review photo.
            return null;
        } else {
            return PlacePhotoFragment.newInstance(photos.get(i).id, placeId, clickable);

        }

    }

    @Override
    public int getCount() {
        int commentPhotosCount = 0;
        if(placeReviews != null){
            for (PlaceReview placeReview : placeReviews) {
                commentPhotosCount += placeReview.photos.size();
            }
        }

        return (photos == null ? 0 : photos.size()) + commentPhotosCount;
    }
}
