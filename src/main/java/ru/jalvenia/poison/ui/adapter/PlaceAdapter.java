/*
 * Lists a place's reviews in a RecyclerView, with one header row above them. Position 0 maps to
 * the header view type and a ViewHolderHeader bound to the place. Every later position p maps to
 * an item holder bound to review p - 1. getItemViewType, onCreateViewHolder, onBindViewHolder and
 * getItemCount must keep to this same one-row offset.
 */
package ru.jalvenia.poison.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.ViewHolder>{

    private static final int ITEM_HEADER = 0;
    private static final int ITEM = 1;

    Place place;
    List<PlaceReview> placeReviews;

    public PlaceAdapter(Place place, List<PlaceReview> placeReviews) {
        this.place = place;
        this.placeReviews = placeReviews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        // viewType comes from getItemViewType, so only position 0 gets the header layout and any
        // other value gets the review layout.
        if(viewType == ITEM_HEADER){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_place_header, parent, false);
            holder = new ViewHolderHeader(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_place_item, parent, false);
            holder = new PlaceAdapter.ViewHolderItem(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The casts rely on getItemViewType giving position 0 the header type; if the two
        // disagreed, the cast would throw ClassCastException.
        if(position == 0){
            ((ViewHolderHeader) holder).setData(place);
        }
        else {
            // Shifted by one for the header: position 1 reads review 0, and position 3 reads
            // review 2.
            PlaceReview placeReview = placeReviews.get(position - 1);
            ((ViewHolderItem) holder).setData(placeReview);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return ITEM_HEADER;
        }
        else {
            return ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 4 reviews give 5 rows, and a null review list shows only
        // the header.
        return placeReviews != null ? placeReviews.size() + 1 : 1;
    }

    class ViewHolderHeader extends ViewHolder{

        public ViewHolderHeader(View view) {
            super(view);
        }

        protected void setData(Place place) {

        }

    }

    class ViewHolderItem extends ViewHolder{

        public ViewHolderItem(View view) {
            super(view);
        }

        protected void setData(PlaceReview placeReview) {

        }
    }

    /**
     * Common base type, so onCreateViewHolder can return either holder kind through one declared
     * type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
