/*
 * Shows the price categories stored in Realm as a row of icons and keeps one choice in the shared
 * Filter's selectedPriceCategory, where -1 means none. Each row takes its icon from the category
 * id, and gets the active background when that id is the one chosen. A click updates the filter,
 * redraws every row and then tells the optional OnFilterChangedListener. With radio set, a chosen
 * price category cannot be unselected by clicking it again.
 */
package ru.jalvenia.poison.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.models.db.PriceCategory;
import ru.jalvenia.poison.mvp.models.local.Filter;

/**
 * Recycler view adapter that lets user set filter by price category.
 */
public class CategoriesPriceAdapter extends RecyclerView.Adapter<CategoriesPriceAdapter.ViewHolder> {

    @Inject Realm realm;

    private Filter filter;
    List<PriceCategory> categories;
    /**
     * When true, clicking the chosen row keeps it chosen; when false, that click clears the
     * choice.
     */
    boolean radio;

    OnFilterChangedListener onFilterChangedListener;

    public CategoriesPriceAdapter(Filter filter, boolean radio) {
        // Must run before the query below, which uses realm.
        Core.instance().getCoreComponent().inject(this);
        this.filter = filter;
        this.radio = radio;
        categories = realm.where(PriceCategory.class).findAll();
        // Ids from getItemId are the price category ids.
        setHasStableIds(true);
    }


    /*  Interfaces    */
    public interface OnFilterChangedListener {
        void onFilterChanged();
    }


    /**
     * Creates view holder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category_price, parent, false);
        ViewHolder rcv = new ViewHolder(layoutView);
        return rcv;
    }


    @Override
    public long getItemId(int position) {
        return categories.get(position).getId();
    }


    /**
     * Binds data to holder
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the three known ids set an icon; any other id leaves the image view as it was.
        switch (categories.get(position).getId()) {
            case PriceCategory.PRICE_LOW_ID:
                holder.icon.setImageResource(R.drawable.ic_price_low);
                break;
            case PriceCategory.PRICE_MIDDLE_ID:
                holder.icon.setImageResource(R.drawable.ic_price_mid);
                break;
            case PriceCategory.PRICE_HIGH_ID:
                holder.icon.setImageResource(R.drawable.ic_price_high);
                break;
        }
        if (filter.selectedPriceCategory == categories.get(position).getId()) {
            holder.container.setBackgroundResource(R.drawable.bg_active_filter);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_inactive_filter);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: id 2 is chosen and row 2 is clicked, which gives -1 when radio is false
                // and keeps 2 when it is true; clicking row 3 sets 3 in either mode.
                if (filter.selectedPriceCategory == categories.get(position).getId() && !radio) {
                    filter.selectedPriceCategory = -1;
                }
                else {
                    filter.selectedPriceCategory = categories.get(position).getId();
                }
                notifyDataSetChanged();
                // The listener runs after the redraw is requested, and only if one has been set.
                if (onFilterChangedListener != null) {
                    onFilterChangedListener.onFilterChanged();
                }
            }
        });
    }


    /**
     * Sets on filter changed listener.
     * @param onFilterChangedListener filter changed listener to set.
     */
    public void setOnFilterChangedListener(OnFilterChangedListener onFilterChangedListener) {
        this.onFilterChangedListener = onFilterChangedListener;
    }


    /**
     * Number of items in list.
     */
    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }



    /* Types */

    /**
     * View holder for price items. Consists of image view with icon and linear layout with background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon)
        public ImageView icon;
        @Bind(R.id.container)
        public LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
