/*
 * Shows a list of photos as small images in a RecyclerView, one item per list entry, each loaded
 * from the photo's medium URL. The constructor stores the given list itself rather than a copy, so
 * the item count and the bound images follow that list. Any change to it appears on screen only
 * once the adapter is notified.
 */
package ru.jalvenia.poison.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.models.db.Photo;

/**
 * класс отвечает за вывод
 * фото пользователя который оставил review
 */

public class PlaceReviewPhotosAdapter extends RecyclerView.Adapter<PlaceReviewPhotosAdapter.PlaceReviewViewHolder> {
    private ArrayList<Photo> dataSet;

    //конструктор
    public PlaceReviewPhotosAdapter(ArrayList<Photo> dataSet) {
        // dataSet must not be null, because getItemCount calls size on it.
        this.dataSet = dataSet;
    }

    @Override
    public PlaceReviewPhotosAdapter.PlaceReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //берем вьюху отрисовки item_review_small_photo
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_review_small_photo, parent, false);

        //возвращаем ее для отрисовки
        PlaceReviewViewHolder placeReviewViewHolder = new PlaceReviewViewHolder(v);
        return placeReviewViewHolder;
    }

    @Override
    public void onBindViewHolder(PlaceReviewViewHolder holder, int position) {
        // The position indexes the list directly, so position 0 shows the first photo and the list
        // must not shrink without a notify call.
        holder.reviewPhoto.setImageURI(Uri.parse( dataSet.get(position).medium));
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    public class PlaceReviewViewHolder extends RecyclerView.ViewHolder  {
        @Bind(R.id.reviewPhoto)
        SimpleDraweeView reviewPhoto;


        public PlaceReviewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }
}
