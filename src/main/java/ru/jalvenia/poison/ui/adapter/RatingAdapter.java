/*
 * Backs a row of five rating faces, valued 1 to 5, shown through SelectParameterView. Each item's
 * forImageSelect holds its rating for the plain card image, or its rating plus 10 for the selected
 * dropmark image. onItemSelected rewrites these codes, requests a redraw and reports the chosen
 * rating, while onBindItem maps each code to a drawable. Each holder's width is the screen width
 * shared equally among the items.
 */
package ru.jalvenia.poison.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.utils.ResourcesHelper;
import ru.jalvenia.poison.view.SelectParameterView;

/**
 * расчет ширины блока в который кладем оценку
 */

public class RatingAdapter extends SelectParameterView.Adapter<RatingAdapter.RatingItem, RatingAdapter.ViewHolder> {

    private OnRatingSelectedListener onRatingSelectedListener;



    public RatingAdapter(Context context) {
        super(context, R.layout.adapter_rating_item);
       // fill list of ratings
        List<RatingItem> ratingItems = new ArrayList<>();//создаем лист
        // Both fields start equal, so every face starts unselected, e.g. the item for rating 3
        // holds code 3.
        for (int i = 1; i <= 5; i++) {
            ratingItems.add(new RatingItem(i, i));//заполняем его
        }
        updateQuery(ratingItems);// передаем обновлять содеоржимое
    }

    @Override
    protected void onItemSelected(RatingItem ratingItem) {
        // сбрасываем выделение у всех оценок, выбранной добавляем 10
        for (int i = 0; i < 5; i++) {

            // Assumes the list holds the five items built in the constructor, item i standing for
            // rating i + 1.
            items.get(i).forImageSelect = i+1;
        }

        // Selecting the item for 3 resets all codes to 1 to 5, then turns its 3 into 13, which
        // onBindItem draws as the neutral dropmark; the item passed must be one from the list, or
        // none ends up selected.
        ratingItem.forImageSelect+=10;

        //говорим всем заинтересованным что мы обновили данные и теперь
        //вам надо перечитать данные что бы отрисоваться
        notifyDataSetChanged();

        if (onRatingSelectedListener != null) {
            // The listener fires after the redraw is requested and receives the rating, 1 to 5,
            // not the image code.
            onRatingSelectedListener.onRatingSelected(ratingItem.rating);
        }

    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    //данный стейт нужно отрисовать
    @Override
    protected void onBindItem(ViewHolder holder, RatingItem item) {
        // Codes 2 to 5 and 11 to 15 each have their own image; code 1 and any other value fall
        // through to the default, the very bad card.
        switch (item.forImageSelect) {

            case 2: holder.image.setImageResource(R.drawable.ic_rating_bad_card); break;
            case 3: holder.image.setImageResource(R.drawable.ic_rating_neutral_card); break;
            case 4: holder.image.setImageResource(R.drawable.ic_rating_good_card); break;
            case 5: holder.image.setImageResource(R.drawable.ic_rating_verygood_card); break;


            case (1+10): holder.image.setImageResource(R.drawable.ic_rating_verybad_dropmark); break;
            case (2+10): holder.image.setImageResource(R.drawable.ic_rating_bad_dropmark); break;
            case (3+10): holder.image.setImageResource(R.drawable.ic_rating_neutral_dropmark); break;
            case (4+10): holder.image.setImageResource(R.drawable.ic_rating_good_dropmark); break;
            case (5+10): holder.image.setImageResource(R.drawable.ic_rating_verygood_dropmark); break;

            default: holder.image.setImageResource(R.drawable.ic_rating_verybad_card); break;
        }
    }

    @Override
    protected long getItemId(RatingItem item) {
        // The rating itself, 1 to 5, serves as the item's id.
        return item.rating;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener onRatingSelectedListener) {
        this.onRatingSelectedListener = onRatingSelectedListener;
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(Integer key);
    }

    public class RatingItem {
        public int rating;
        public int forImageSelect;// resourses for Image selesct ресурс что нарисовать

        public RatingItem(int raiting, int forImageSelect) {

            this.rating = raiting;
            this.forImageSelect = forImageSelect;

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.container)
        FrameLayout container;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            //Размеры экрана нужны для вычисления ширины элемента
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;

            //делим ширину экрана поровну между всеми оценками
            int w;
            // Integer division: a 1080 px wide screen and five items give 216 px each, with a
            // fixed height of 56 dp; with no items, the container keeps the layout params it was
            // inflated with.
            if (items.size() > 0) {
                w = width / items.size();
                container.setLayoutParams(new FrameLayout.LayoutParams(w, ResourcesHelper.convertDpToPx(context, 56)));
            }

        }
    }
}
