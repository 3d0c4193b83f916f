/*
 * Backs a RecyclerView with one large-photo item per entry of the given photo list, inflating
 * item_review_big_photo for each item.
 */
package ru.jalvenia.poison.ui.adapter;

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
 * class ReviewAddAdapter
 * для отрисовки большой фотографии
 */

public class ReviewAddAdapter  extends RecyclerView.Adapter<ReviewAddAdapter.ReviewAddViewHolder>  {
    private ArrayList<Photo> dataSet;

    public ReviewAddAdapter(ArrayList<Photo> dataSet) {
        // The list is kept itself rather than copied and must be non-null, since getItemCount
        // calls size on it; changes to it show only after a notify call.
        this.dataSet = dataSet;
    }

    @Override
    public ReviewAddViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the layout's own width and height params apply, while false leaves
        // attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_big_photo, parent, false);
        ReviewAddViewHolder reviewAddViewHolder = new ReviewAddViewHolder(view);
        return reviewAddViewHolder;
    }

    @Override
    public void onBindViewHolder(ReviewAddViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    class ReviewAddViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.reviewPhoto)
        SimpleDraweeView reviewPhoto;

        public ReviewAddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
