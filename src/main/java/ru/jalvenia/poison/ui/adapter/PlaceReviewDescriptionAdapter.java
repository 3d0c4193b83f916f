/*
 * Shows one place review in a RecyclerView: position 0 is a header with the author, rating, text,
 * date and vote arrows, and each later position is one of the review's photos. getItemViewType
 * picks the type from the position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it, taking photo p - 1 for position p. Clicks on the vote arrows go to an
 * OnVoteListener, and the loggedIn flag fixed at construction decides whether the arrows and score
 * stay visible.
 */
package ru.jalvenia.poison.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.models.db.Photo;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.ui.activity.ViewUserActivity;
import ru.jalvenia.poison.utils.Utils;

public class PlaceReviewDescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PHOTO  = 1;

    private PlaceReview review;
    /**
     * Package-private so the header holder's click handlers can read it; while it is null, clicks
     * on the arrows do nothing.
     */
    OnVoteListener onVoteListener;
    boolean loggedIn;

    public void setOnVoteListener(OnVoteListener onVoteListener) {
        this.onVoteListener = onVoteListener;
    }

    public interface OnVoteListener {
        void onLike(long id);
        void onDislike(long id);
    }

    public PlaceReviewDescriptionAdapter(PlaceReview review, boolean loggedIn) {
        this.review = review;
        this.loggedIn = loggedIn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than TYPE_HEADER gets a photo holder; false keeps inflate from
        // attaching the view, since RecyclerView adds it to the parent itself.
        return viewType == TYPE_HEADER ? new HeaderViewHolder(inflater.inflate(R.layout.item_place_review_header, parent, false)) : new PhotoViewHolder(inflater.inflate(R.layout.item_place_review_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header only ever sits at position 0, so the else branch sees positions from 1
        // upward.
        if (holder instanceof PlaceReviewDescriptionAdapter.HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.setPlaceReview(review);
        } else {
            // With three photos, positions 1 to 3 map to indexes 0 to 2.
            Photo p = review.photos.get(position - 1);
            // Without a medium URL the image is cleared, because holders are recycled.
            if (p.medium != null) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                photoViewHolder.reviewPhoto.setImageURI(Uri.parse(p.medium));
            } else {
                ((PhotoViewHolder) holder).reviewPhoto.setImageURI((Uri) null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // A null review shows nothing, a null photo list shows only the header, and otherwise the
        // photos follow the header, e.g. 3 photos give 4 items.
        return review == null ? 0 : review.photos == null ? 1 : review.photos.size() + 1;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.reviewPhoto)
        SimpleDraweeView reviewPhoto;

        PhotoViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.photo)
        SimpleDraweeView photo;
        @Bind(R.id.icon)
        ImageView        icon;
        @Bind(R.id.date)
        TextView         date;
        @Bind(R.id.title)
        TextView         title;
        @Bind(R.id.text)
        TextView         text;
        @Bind(R.id.reviewRatingText)
        TextView         reviewRatingText;
        @Bind(R.id.reviewRatingDown)
        ImageView        reviewRatingDown;
        @Bind(R.id.reviewRatingUp)
        ImageView        reviewRatingUp;

        HeaderViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rebinds every header view on each bind, and replaces the click listeners too, so a
         * recycled holder acts on the review bound last.
         */
        void setPlaceReview(final PlaceReview review) {
            title.setText(Utils.getStringRating(itemView.getContext(), review.rating));
            text.setText(review.text);
            // The avatar is loaded only when the user, its photo and the small URL are all
            // present.
            if (review.user != null && review.user.photo != null && review.user.photo.small != null) {
                photo.setImageURI(Uri.parse(review.user.photo.small));
            }
            icon.setImageResource(Utils.getCommentDrawableRating(review.rating));
            if (review.date != null) {
                // Expects at least ten characters with the year at 0 to 3, the month at 5 to 6 and
                // the day at 8 to 9, and prints them as day, month name, year; a shorter string
                // makes substring throw.
                String d = "" + review.date.substring(8, 10) + " " + Utils.getMounthName(itemView.getContext(), review.date.substring(5, 7)) + " " + review.date.substring(0, 4);
                date.setText(d);
            }
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (review.user != null) {
                        ViewUserActivity.start(photo.getContext(), review.user.id);
                    }
                }
            });

            reviewRatingText.setText("" + review.rate);
            reviewRatingDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The listener is read from the adapter at click time, so one set after
                    // binding is still called.
                    if (onVoteListener != null) {
                        onVoteListener.onDislike(review.id);
                    }
                }
            });

            reviewRatingUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onVoteListener != null) {
                        onVoteListener.onLike(review.id);
                    }
                }
            });

            // Yellow when userLiked or userDisliked holds, gray otherwise; setting the image in
            // both branches keeps a recycled holder from showing the previous review's arrows.
            if (review.userLiked()) {
                reviewRatingUp.setImageResource(R.drawable.ic_up_yellow);
            } else {
                reviewRatingUp.setImageResource(R.drawable.ic_up_gray);
            }

            if (review.userDisliked()) {
                reviewRatingDown.setImageResource(R.drawable.ic_down_yellow);
            } else {
                reviewRatingDown.setImageResource(R.drawable.ic_down_gray);
            }

            // INVISIBLE rather than GONE keeps the space these views take in the layout.
            if (!loggedIn) {
                reviewRatingText.setVisibility(View.INVISIBLE);
                reviewRatingUp.setVisibility(View.INVISIBLE);
                reviewRatingDown.setVisibility(View.INVISIBLE);
            }

        }
    }

}
