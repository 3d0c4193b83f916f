/*
 * A card that shows one place review: the reviewer's photo, a rating title and icon, the review
 * text and a formatted date. Each constructor inflates view_place_short_review into this view and
 * binds the fields through ButterKnife, so setPlaceReview works right after construction.
 */
package ru.jalvenia.poison.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.ui.activity.ViewUserActivity;
import ru.jalvenia.poison.utils.Utils;

public class PlaceShortReviewView extends FrameLayout{
    @Bind(R.id.photo)
    SimpleDraweeView photo;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.text)
    TextView text;

    public PlaceShortReviewView(Context context) {
        super(context);
        onCreate(context);
    }

    public PlaceShortReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context);
    }

    public PlaceShortReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context);
    }

    private void onCreate(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_place_short_review, this, true);
        ButterKnife.bind(this);
    }

    /**
     * review and review.user must not be null. The rating picks both the title string and the
     * icon, and tapping the photo starts ViewUserActivity for review.user.id.
     */
    public void setPlaceReview(final PlaceReview review) {
        title.setText(Utils.getStringRating(getContext(),
                review.rating));
        text.setText(review.text);

        if(review.user.photo != null && review.user.photo.small != null)
            photo.setImageURI(Uri.parse(review.user.photo.small));

        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUserActivity.start(getContext(), review.user.id);
            }
        });

        icon.setImageResource(Utils.getCommentDrawableRating(review.rating));

        // Reads review.date by position: year at 0–3, month at 5–6, day at 8–9. It shows day,
        // month name and year in that order; a string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        if(review.date != null){
            String d = review.date.substring(8, 10) + " " +
                    Utils.getMounthName(getContext(), review.date.substring(5, 7)) + " "
                    + review.date.substring(0, 4);
            date.setText(d);
        }
    }
}
