package ru.jalvenia.poison.ui.adapter;

import android.net.Uri;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.ui.activity.PlaceAddActivity;
import ru.jalvenia.poison.utils.Utils;

/**
 * Lists one user's reviews across places. Tapping a row opens that review's place.
 */
public class ReviewsProfileAdapter extends RecyclerView.Adapter<ReviewsProfileAdapter.ReviewsViewHolder> {

    List<PlaceReview> reviews;

    boolean loggedIn;

    /**
     * Created when the first countdown starts and null before that. Every timer a holder shows
     * is kept here until the holder is bound again, so the owner can cancel them all.
     */
    List<CountDownTimer> countDownTimers;

    /**
     * When the adapter was made; each place's time_left counts down from here, so a row bound
     * later starts with the time that is left.
     */
    long createdAt = SystemClock.elapsedRealtime();


    public void setOnVoteListener(ReviewsProfileAdapter.OnVoteListener onVoteListener) {
        this.onVoteListener = onVoteListener;
    }

    OnVoteListener onVoteListener;


    public ReviewsProfileAdapter(List<PlaceReview> reviews, boolean loggedIn) {
        this.reviews = reviews;
        this.loggedIn = loggedIn;
    }

    /**
     * Returns null when no row has started a countdown.
     */
    public List<CountDownTimer> getCountDownTimers() {
        return countDownTimers;
    }

    @Override
    public ReviewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_review_profile, parent, false);
        ReviewsViewHolder nvh = new ReviewsViewHolder(v);
        return nvh;
    }

    @Override
    public void onBindViewHolder(final ReviewsViewHolder holder, int position) {

        final PlaceReview review = reviews.get(position);

        // Sets the image only when the place has at least one photo, using the small version of
        // the first one, and clears it otherwise.
        if (review.place != null && review.place.placePhotos != null && review.place.placePhotos.size() > 0) {
            holder.placePhoto.setImageURI(Uri.parse(review.place.placePhotos.first().small));
        } else {
            holder.placePhoto.setImageURI((Uri) null);
        }

        holder.icon.setImageResource(Utils.getCommentDrawableRating(review.rating));

        // Unlike the photo above, the title reads the place without a null check.
        holder.placeTitle.setText(review.place.title);

        if (review.date != null) {
            String d = review.date.substring(8, 10) + " " + Utils.getMounthName(holder.date.getContext(), review.date.substring(5, 7)) + " " + review.date.substring(0, 4);

            holder.date.setText(d);
        } else {
            holder.date.setText("");
        }

        // Builds a String so that setText does not take the int as a resource id.
        String d = "" + review.photos.size();

        holder.photos.setText(d);

        holder.reviewRatingText.setText("" + review.rate);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceActivity.start(v.getContext(), review.place.id);
            }
        });


        holder.reviewRatingDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVoteListener != null) {
                    onVoteListener.onDislike(review.id);
                }
            }
        });

        holder.reviewRatingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVoteListener != null) {
                    onVoteListener.onLike(review.id);
                }
            }
        });

        if (review.userLiked()) {
            holder.reviewRatingUp.setImageResource(R.drawable.ic_up_yellow);
        } else {
            holder.reviewRatingUp.setImageResource(R.drawable.ic_up_gray);
        }

        if (review.userDisliked()) {
            holder.reviewRatingDown.setImageResource(R.drawable.ic_down_yellow);
        } else {
            holder.reviewRatingDown.setImageResource(R.drawable.ic_down_gray);
        }

        // A recycled holder may still run the countdown of the review it showed before.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            countDownTimers.remove(holder.countDownTimer);
            holder.countDownTimer = null;
        }

        // Whole seconds gone since the adapter was made.
        final int passed = (int) ((SystemClock.elapsedRealtime() - createdAt) / 1000);

        // The edit countdown needs a logged-in user and a place with time left. Unlike
        // ReviewsAdapter, it does not compare the review's author with a user id.
        if (!loggedIn) {

            holder.reviewRatingText.setVisibility(View.INVISIBLE);
            holder.reviewRatingUp.setVisibility(View.INVISIBLE);
            holder.reviewRatingDown.setVisibility(View.INVISIBLE);
        } else if (review.place != null && review.place.time_left - passed > 0) {

            holder.editPlace.setVisibility(View.VISIBLE);

            holder.editPlace.setText(Utils.getTimeString(review.place.time_left - passed));

            holder.editPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.editPlace.getContext().startActivity(PlaceAddActivity.getStartIntent(holder.editPlace.getContext(), review.place.id,
                            new GeocodedLocation(review.place.getLatLng())));
                }
            });

            // Counts the remaining edit time down once per second and hides the button when it runs out
            CountDownTimer countDownTimer = new CountDownTimer((long) ((review.place.time_left - passed) * 1000), 1000) {

                // Counts seconds gone. For example, with time_left 60 bound at once the texts run
                // 60, 59, … one second apart, and onFinish hides the button after about 60 s.
                int i = passed;

                @Override
                public void onTick(long millisUntilFinished) {
                    holder.editPlace.setText(Utils.getTimeString(review.place.time_left - i));
                    i++;
                }

                @Override
                public void onFinish() {
                    holder.editPlace.setVisibility(View.GONE);
                }
            };

            // The list is created lazily, on the first countdown a bind starts.
            if (countDownTimers == null) {
                countDownTimers = new ArrayList<>();
            }

            countDownTimers.add(countDownTimer);
            holder.countDownTimer = countDownTimer;

            countDownTimer.start();

        } else {
            holder.editPlace.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public interface OnVoteListener {
        void onLike(long reviewId);

        void onDislike(long reviewId);
    }

    public class ReviewsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.placePhoto)
        SimpleDraweeView placePhoto;

        @Bind(R.id.icon)
        ImageView icon;

        @Bind(R.id.placeTitle)
        TextView placeTitle;

        @Bind(R.id.photos)
        TextView photos;

        @Bind(R.id.date)
        TextView date;

        @Bind(R.id.reviewRatingText)
        TextView reviewRatingText;

        @Bind(R.id.reviewRatingDown)
        ImageView reviewRatingDown;

        @Bind(R.id.reviewRatingUp)
        ImageView reviewRatingUp;

        @Bind(R.id.container)
        LinearLayout container;

        @Bind(R.id.editPlace)
        TextView editPlace;

        /**
         * The countdown writing on this holder's edit button, if one is running.
         */
        CountDownTimer countDownTimer;

        ReviewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
