/*
 * Shows places as cards in a SelectParameterView list, filling each card from a Place and from a
 * Category looked up in the injected Realm. The constructor injects mapAnalytics and realm through
 * the core component before any binding, so both are set by the time onBindItem runs. setPlaces
 * passes the list to the base class through updateQuery. The stored location decides whether a
 * card's distance row shows the distance to the user or a review count. A card click logs a place
 * view and opens PlaceActivity for that place.
 */
package ru.jalvenia.poison.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.mvp.models.db.Category;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PriceCategory;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.utils.ResourcesHelper;
import ru.jalvenia.poison.utils.Utils;
import ru.jalvenia.poison.view.SelectParameterView;

/**
 * Shows places as cards.
 */
public class PlaceCardAdapter extends SelectParameterView.Adapter<Place, PlaceCardAdapter.ViewHolder> {

    /**
     * Receives the items the base class passes to onItemSelected; if no listener is set, the
     * selection is ignored.
     */
    public interface OnPlaceSelectedListener {
        void onPlaceSelected(Place place);
    }
    @Inject
    PoisonAnalytics.Map mapAnalytics;

    @Inject
    Realm realm;

    private OnPlaceSelectedListener onPlaceSelectedListener;
    private Location currentLocation;
    /**
     * Resource URI of the placeholder drawable, which photo shows when a place has no usable
     * photo.
     */
    Uri placeholderUri = new Uri.Builder()
            .scheme("res")
            .path(String.valueOf(R.drawable.place_icon_placeholder))
            .build();
    boolean needResize;
    /**
     * 8 dp converted to pixels once, in the constructor. This padding goes around the placeholder
     * so its icon sits inset, while real photos are shown with zero padding.
     */
    int photoPlaceholderPadding;

    public PlaceCardAdapter(Context context, boolean needResize, int itemLayoutResId) {
        super(context, itemLayoutResId);
        Core.instance().getCoreComponent().inject(this);
        this.needResize = needResize;
        photoPlaceholderPadding = ResourcesHelper.convertDpToPx(context, 8);
    }

    /**
     * Stores the location without refreshing, so only cards bound afterwards use it;
     * updateLocation also stores it and then rebinds every visible card.
     */
    public void setUserLocation(Location currentLocation){
        this.currentLocation = currentLocation;
    }

    public void updateLocation(Location currentLocation){
        this.currentLocation = currentLocation;
        this.notifyDataSetChanged();
    }

    public void setPlaces(List<Place> places) {
        updateQuery(places);
    }

    @Override
    protected void onItemSelected(Place item) {
        if (onPlaceSelectedListener != null) {
            onPlaceSelectedListener.onPlaceSelected(item);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItem(ViewHolder holder, final Place item) {
        // Set again on every bind because recycled holders change item; the listener captures
        // item, so a click logs and opens that place's id.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapAnalytics.placeView(item.id);
                PlaceActivity.start(context, item.id);
            }
        });
        holder.title.setText(item.title);
        holder.address.setText(item.address);
        holder.rating.setText(Utils.getStringRating(context, item.rating));
        holder.rating.setCompoundDrawablesWithIntrinsicBounds(Utils.getCardDrawableRating(item.rating), 0, 0, 0);

        // The small image of the last entry in placePhotos is shown. An empty list or a null last
        // entry falls back to the placeholder. Padding is set in both branches because a reused
        // holder keeps whatever padding its previous item left.
        if(item.placePhotos != null
                && item.placePhotos.size() > 0
                && item.placePhotos.last() != null){
            holder.photo.setPadding(0, 0, 0, 0);
            holder.photo.setImageURI(Uri.parse(item.placePhotos.last().small));
        }else {
            holder.photo.setPadding(photoPlaceholderPadding, photoPlaceholderPadding, photoPlaceholderPadding, photoPlaceholderPadding);
            holder.photo.setImageURI(placeholderUri);
        }

        // With no location, the row shows the review count followed by the word form from
        // Utils.getRaitingCase, and its icon is cleared.
        if(currentLocation != null){
            holder.distance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_near_me, 0, 0, 0);
            holder.setDistance(currentLocation.distanceTo(item.getLocation()));
        } else {
            holder.distance.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.distance.setText(item.placeReviewsCount + " " + Utils.getRaitingCase(context, item.placeReviewsCount));
        }

        // Only categories 1 to 3 set an icon. Any other value clears the image the recycled
        // holder last showed.
        switch (item.price_category){
            case PriceCategory.PRICE_LOW_ID:
                holder.categoryPrice.setImageResource(R.drawable.ic_price_low);
                break;
            case PriceCategory.PRICE_MIDDLE_ID:
                holder.categoryPrice.setImageResource(R.drawable.ic_price_mid);
                break;
            case PriceCategory.PRICE_HIGH_ID:
                holder.categoryPrice.setImageResource(R.drawable.ic_price_high);
                break;
            default:
                holder.categoryPrice.setImageDrawable(null);
                break;
        }

        // Looks the category up by id on every bind; when no category matches, "???," is shown
        // instead of its title.
        Category category = realm.where(Category.class).equalTo("id", item.category_id).findFirst();

        if(category != null){
            holder.categoryFood.setText(category.title + ",");
        } else {
            holder.categoryFood.setText("???,");
        }
    }

    @Override
    protected long getItemId(Place item) {
        return item.id;
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener onPlaceSelectedListener) {
        this.onPlaceSelectedListener = onPlaceSelectedListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @Bind(R.id.card)
        RelativeLayout card;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.distance)
        TextView distance;

        @Bind(R.id.rating)
        TextView rating;

        @Bind(R.id.address)
        TextView address;

        @Bind(R.id.photo)
        SimpleDraweeView photo;

        @Nullable
        @Bind(R.id.spacer)
        View spacer;

        @Bind(R.id.categoryFood)
        TextView categoryFood;

        @Bind(R.id.categoryPrice)
        ImageView categoryPrice;


        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Runs only for layouts that have both card and spacer. The card width is the screen
            // width minus 6 spacer widths when there is more than one item and needResize is set,
            // and minus 2 otherwise. For example, a 1080 px screen with a 16 px spacer gives 984
            // px or 1048 px. items.size() is read when the holder is created, so later list
            // changes do not resize existing holders.
            if(spacer != null && card != null){
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int width = metrics.widthPixels;
                ViewGroup.LayoutParams cardParams = card.getLayoutParams();
                ViewGroup.LayoutParams spacerParams = spacer.getLayoutParams();
                if(items.size() > 1 && needResize){
                    cardParams.width = width - spacerParams.width * 6;
                } else {
                    cardParams.width = width - spacerParams.width * 2;
                }

                card.setLayoutParams(cardParams);
            }
        }

        /**
         * A negative distance blanks the text. Above 1000 m the value is shown in kilometers with
         * two decimals, so 1534 gives 1.53 followed by the kilometers string. Up to 1000 m it is
         * shown as whole meters, so 999.6 rounds to 1000. String.format uses the default locale,
         * so the decimal separator can vary by locale.
         */
        public void setDistance(float distanceMeters){
            if(distanceMeters < 0){
                distance.setText("");
            } else if(distanceMeters > 1000){
                distance.setText(String.format("%.02f", (distanceMeters / 1000)) + " " + context.getResources().getString(R.string.kilometers));
            } else{
                distance.setText(String.format("%.00f", distanceMeters) + " " + context.getResources().getString(R.string.meters));
            }
        }
    }

}
