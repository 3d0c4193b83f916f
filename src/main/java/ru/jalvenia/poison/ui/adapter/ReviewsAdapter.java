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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.ui.activity.PlaceAddActivity;
import ru.jalvenia.poison.ui.activity.PlaceReviewActivity;
import ru.jalvenia.poison.ui.activity.ViewUserActivity;
import ru.jalvenia.poison.utils.Utils;

/**
 * Shows the reviews of one place. sort() reorders the list passed to the constructor in place, so
 * the caller sees the new order too.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewsViewHolder> {

    /**
     * Values accepted by sort(). Any other value leaves the order as it is, but it is still
     * recorded and the list is still redrawn.
     */
    public static final int BY_DATE = 0;
    public static final int BY_RATING = 1;

    List<PlaceReview> reviews;

    boolean loggedIn;

    String placeTitle;

    int currentSortOrder;

    /**
     * Holds only the timer from the most recent bind that started one; a new one cancels it. It
     * stays null until the current user's own review is bound while edit time is left.
     */
    CountDownTimer countDownTimer;

    /**
     * When the adapter was made; place.time_left counts down from here, so a row bound later
     * starts with the time that is left.
     */
    long createdAt = SystemClock.elapsedRealtime();

    long currentUserId;

    Place place;

    @Inject
    PoisonAnalytics.PlaceView placeViewAnalytics;

    public void setOnVoteListener(ReviewsAdapter.OnVoteListener onVoteListener) {
        this.onVoteListener = onVoteListener;
    }

    OnVoteListener onVoteListener;

    /**
     * Lets the owner cancel the running countdown. It may return null.
     */
    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public ReviewsAdapter(String placeTitle, List<PlaceReview> reviews, boolean loggedIn, long currentUserId, Place place) {
        this.placeTitle = placeTitle;
        this.reviews = reviews;
        this.loggedIn = loggedIn;
        this.currentUserId = currentUserId;
        this.place = place;
        // Injection runs in the constructor, so placeViewAnalytics is set before any row is bound.
        Core.instance().getCoreComponent().inject(this);
    }

    public void sort(int byWhat) {

        currentSortOrder = byWhat;

        switch (byWhat) {

            case BY_DATE:
                // Sorts ascending by date string, which puts older reviews first with the
                // yyyy-MM-dd layout read in onBindViewHolder. Reviews with a null date go last.
                Collections.sort(reviews, new Comparator<PlaceReview>() {
                    @Override
                    public int compare(PlaceReview o1, PlaceReview o2) {

                        if (o1.date != null && o2.date != null) {

                            return o1.date.compareTo(o2.date);
                        } else {
                            return (o1.date == null ? 1 : 0) - (o2.date == null ? 1 : 0);
                        }

                    }
                });
                break;

            case BY_RATING:
                Collections.sort(reviews, new Comparator<PlaceReview>() {
                    @Override
                    public int compare(PlaceReview o1, PlaceReview o2) {

                        // Puts higher rates first. Equal rates keep their relative order because
                        // Collections.sort is stable.
                        return o2.rate - o1.rate;

                    }
                });
                break;


        }

        // Sorting moves items between positions, so every row is rebound.
        notifyDataSetChanged();
    }


    public int getCurrentSortOrder() {
        return currentSortOrder;
    }

    @Override
    public ReviewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_review_item, parent, false);
        ReviewsViewHolder nvh = new ReviewsViewHolder(v);
        return nvh;
    }

    @Override
    public void onBindViewHolder(final ReviewsViewHolder holder, int position) {

        final PlaceReview review = reviews.get(position);

        // Any link in this chain may be null. The image is set only when the whole chain is
        // present, and cleared otherwise.
        if (review.user != null && review.user.photo != null && review.user.photo.small != null) {
            holder.userPhoto.setImageURI(Uri.parse(review.user.photo.small));
        } else {
            holder.userPhoto.setImageURI((Uri) null);
        }

        holder.icon.setImageResource(Utils.getCommentDrawableRating(review.rating));

        holder.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (review.user != null) {
                    ViewUserActivity.start(holder.userPhoto.getContext(), review.user.id);
                }
            }
        });

        holder.userName.setText(review.user != null ? review.user.first_name + " " + review.user.last_name : "");

        holder.reviewText.setText(review.text);

        if (review.date != null) {
            // Reads the date as yyyy-MM-dd: characters 8–9 are the day, 5–6 the month passed to
            // getMounthName, and 0–3 the year. The text reads day, month name, year. A string
            // shorter than 10 characters throws here.
            String d = review.date.substring(8, 10) + " " + Utils.getMounthName(holder.date.getContext(), review.date.substring(5, 7)) + " " + review.date.substring(0, 4);

            holder.date.setText(d);
        } else {
            holder.date.setText("");
        }

        // Builds a String so that setText does not take the int as a resource id.
        String d = "" + review.photos.size();

        holder.photos.setText(d);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceReviewActivity.start(v.getContext(), review.id, placeTitle, loggedIn);
            }
        });

        // The concatenation to a String has the same purpose: an int passed to setText would be
        // read as a resource id.
        holder.reviewRatingText.setText("" + review.rate);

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

        // loggedIn is fixed for the adapter's lifetime, so controls hidden here stay hidden on
        // recycled holders.
        if (!loggedIn) {

            holder.reviewRatingText.setVisibility(View.INVISIBLE);
            holder.reviewRatingUp.setVisibility(View.INVISIBLE);
            holder.reviewRatingDown.setVisibility(View.INVISIBLE);
        }

        // A recycled holder may still run the countdown of the review it showed before.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        // Whole seconds gone since the adapter was made.
        final int passed = (int) ((SystemClock.elapsedRealtime() - createdAt) / 1000);

        // The edit button appears only on the current user's own review while the place still has
        // time left. time_left is counted in seconds, which is why the timer multiplies it by
        // 1000.
        if (review.user != null && review.user.id == currentUserId && place.time_left - passed > 0) {

            holder.editPlace.setVisibility(View.VISIBLE);

            holder.editPlace.setText(Utils.getTimeString(place.time_left - passed));

            holder.editPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.editPlace.getContext().startActivity(PlaceAddActivity.getStartIntent(holder.editPlace.getContext(), place.id, new GeocodedLocation(place.getLatLng())));
                }
            });

            // The own review bound again (after scrolling or sort) replaces the earlier countdown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Counts the remaining edit time down once per second and hides the button when it runs out
            countDownTimer = holder.countDownTimer = new CountDownTimer((long) ((place.time_left - passed) * 1000), 1000) {

                // Counts seconds gone, since the text is derived from time_left rather than
                // millisUntilFinished. For example, with time_left 90 bound at once the timer runs
                // 90000 ms, the first tick shows 90 s and the next 89 s, and onFinish hides the
                // button after about 90 s.
                int i = passed;

                @Override
                public void onTick(long millisUntilFinished) {
                    holder.editPlace.setText(Utils.getTimeString(place.time_left - i));
                    i++;
                }

                @Override
                public void onFinish() {
                    holder.editPlace.setVisibility(View.GONE);
                }
            };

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

        @Bind(R.id.userPhoto)
        SimpleDraweeView userPhoto;

        @Bind(R.id.icon)
        ImageView icon;

        @Bind(R.id.userName)
        TextView userName;

        @Bind(R.id.photos)
        TextView photos;

        @Bind(R.id.date)
        TextView date;

        @Bind(R.id.reviewText)
        TextView reviewText;

        @Bind(R.id.container)
        LinearLayout container;

        @Bind(R.id.reviewRatingText)
        TextView reviewRatingText;

        @Bind(R.id.editPlace)
        TextView editPlace;

        @Bind(R.id.reviewRatingDown)
        ImageView reviewRatingDown;

        @Bind(R.id.reviewRatingUp)
        ImageView reviewRatingUp;

        /**
         * The countdown writing on this holder's edit button, if one was started.
         */
        CountDownTimer countDownTimer;

        ReviewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
