package ru.jalvenia.poison.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import ru.jalvenia.poison.utils.ResourcesHelper;
import ru.jalvenia.poison.view.PhotoView;

/**
 * Recycler view adapter that works with place review items.
 * Holds photos with comments to them.
 * Holds list of all selected photos.
 */
public class AddPhotosAdapter extends RecyclerView.Adapter<AddPhotosAdapter.PlaceReviewViewHolder> {

    /**
     * The caller's list is kept by reference, so getDataSet returns the same list the constructor
     * received and changes show in both.
     */
    private ArrayList<SelectedPhoto> dataSet;
    private Context context;
    /**
     * Defaults to true; only the three-argument constructor can turn editing off.
     */
    private boolean editable = true;

    public AddPhotosAdapter(ArrayList<SelectedPhoto> data, Context context) {
        this.dataSet = data;
        this.context = context;
    }

    public AddPhotosAdapter(ArrayList<SelectedPhoto> data, Context context, boolean editable) {
        this.dataSet = data;
        this.context = context;
        this.editable = editable;
    }


    /* Getters */

    public ArrayList<SelectedPhoto> getDataSet() {
        return dataSet;
    }


    /* Methods */

    /**
     * Adds photo with its comment to data set.
     * @param comment comment to photo
     * @param photoUri uri of the photo
     */
    public void addPhoto(String comment, Uri photoUri) {
        SelectedPhoto selectedPhoto = new SelectedPhoto(comment, photoUri);
        // New photos go to the front, so the latest one shows first; the whole set is redrawn
        // because every existing position moves down by one.
        dataSet.add(0, selectedPhoto);
        notifyDataSetChanged();
    }


    /**
     * Deletes item from data set by item.
     * @param selectedPhoto item to delete.
     */
    public void deletePhoto(SelectedPhoto selectedPhoto) {
        // SelectedPhoto does not override equals, so this removes the same instance only; an item
        // not in the list leaves it unchanged but still triggers a redraw.
        dataSet.remove(selectedPhoto);
        notifyDataSetChanged();
    }


    /**
     * Saves comment to item.
     * @param selectedPhoto place photo item.
     * @param comment comment to photo
     */
    public void editPhotoComment(SelectedPhoto selectedPhoto, String comment) {
        if (selectedPhoto != null) {
            // No notify call here, so a bound view shows the new comment only after it is bound
            // again.
            selectedPhoto.comment = comment;
        }
    }


    /**
     * Creates view holder.
     */
    @Override
    public PlaceReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pv = new PhotoView(context);
        PlaceReviewViewHolder placeReviewViewHolder = new PlaceReviewViewHolder(pv);
        return placeReviewViewHolder;
    }


    /**
     * Binds actual data to view holder.
     */
    @Override
    public void onBindViewHolder(PlaceReviewViewHolder holder, int position) {
        holder.photo.setTag(dataSet.get(position));
        holder.photo.setPhoto(dataSet.get(position).uri);
        holder.photo.setComment(dataSet.get(position).comment);
        // Nothing here turns editing back on; with editable false every bound view is made
        // non-editable.
        if (!editable) holder.photo.setNoEdit();
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }




    /* Types */

    /**
     * Place photo item.
     * Holds photo's comment and the uri of the photo.
     */
    public class SelectedPhoto {
        public Uri uri;
        public String comment;
        public SelectedPhoto(String comment, Uri uri) {
            this.comment = comment;
            this.uri = uri;
        }
    }




    /**
     * View holder wrapping a photo view.
     */
    public class PlaceReviewViewHolder extends RecyclerView.ViewHolder {

        PhotoView photo;

        public PlaceReviewViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof PhotoView) {
                photo = (PhotoView) itemView;
                // Each photo row is full width, 258 dp high, with 8 dp below it; a view that is
                // not a PhotoView gets no layout params and leaves photo null.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesHelper.convertDpToPx(context, 258));
                lp.setMargins(0, 0, 0, ResourcesHelper.convertDpToPx(context, 8));
                photo.setLayoutParams(lp);
            }
        }
    }
}
