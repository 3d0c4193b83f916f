/*
 * A horizontal picker built on a RecyclerView, with a base adapter that tracks which item is
 * centered. initialize reads the item width and height from the SelectParameterView style
 * attributes, inflates view_select, sizes the list and attaches a CenterLockLayoutListener given
 * the recycler and the item width. The Adapter takes the centered position through the Centrable
 * callback onCenterChanged, rebinds so subclasses can style the center item with isCenterItem, and
 * reports the item to onItemSelected. Item clicks and selectPosition scroll the list to a
 * position.
 */
package ru.jalvenia.poison.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import hugo.weaving.DebugLog;

import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.utils.CenterLockLayoutListener;
import ru.jalvenia.poison.utils.Centrable;

public class SelectParameterView extends LinearLayout {

    @Bind(R.id.reviewsRecycler)
    protected RecyclerView recyclerView;

    public SelectParameterView(Context context) {
        super(context);
        initialize(context, null);
    }

    public SelectParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public SelectParameterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectParameterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attributeSet) {
        // Indexes 0 and 1 are the first two attributes of the styleable array, read as width and
        // height; a missing one gives 0. The array is recycled in finally even if reading fails.
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.SelectParameterView, 0, 0);
        int itemWidth, itemHeight;
        try {
            itemWidth = a.getDimensionPixelOffset(0, 0);
            itemHeight = a.getDimensionPixelOffset(1, 0);
        } finally {
            a.recycle();
        }

        inflate(context, R.layout.view_select, this);
        ButterKnife.bind(this);

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // A height of 0 keeps the layout's own height.
        if (itemHeight!=0){
            layoutParams.height = itemHeight;
            recyclerView.setLayoutParams(layoutParams);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        getViewTreeObserver().addOnGlobalLayoutListener(new CenterLockLayoutListener(recyclerView,itemWidth,this));
    }

    @DebugLog
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter must already be set. Negative positions and positions from the item count up are
     * ignored. The scroll is posted so it runs after pending layout.
     */
    public void selectPosition(final int pos) {

        if (pos < 0 || pos >= this.recyclerView.getAdapter()
                .getItemCount()) {
            return;
        }

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(pos);
            }
        });
    }


    public static abstract class Adapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Centrable<VH>, View.OnClickListener {
        private static final String TAG = "SelectParameterView.Adapter";

        /**
         * Current data; null counts as no items, and getItemCount then returns 0.
         */
        public List<T> items;

        protected final Context context;
        private final LayoutInflater inflater;
        /**
         * Position treated as centered; -1 means none.
         */
        private int centerItem = -1;
        protected RecyclerView recyclerView;

        private int layout;

        public Adapter(Context context, int layout) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.layout = layout;
            // Stable ids come from getItemId(T), so a subclass must return a distinct id for each
            // item.
            setHasStableIds(true);
        }

        @Override
        @DebugLog
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
            // If data arrived before attachment, this scrolls to the stored center once the list
            // can lay out.
            if (centerItem != -1) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        Adapter.this.recyclerView.smoothScrollToPosition(centerItem);
                    }
                });
            }
        }

        @DebugLog
        protected void updateQuery(List<T> query) {
            // Stops any fling and swallows touches while the data is swapped. The blocker is
            // removed at the end of this call, before the posted scroll runs.
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            items = query;
            // A new non-empty list always restarts the center at item 0.
            centerItem = (items != null && items.size() > 0) ? 0 : -1;
            this.notifyDataSetChanged();

            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the data or recyclerView may change before the
                        // posted task runs.
                        if (centerItem != -1 && recyclerView != null && items.size() > 0)
                            Adapter.this.recyclerView.smoothScrollToPosition(centerItem);
                    }
                });
                recyclerView.setOnTouchListener(null);
            }
        }

        protected boolean isCenterItem(T item){
            // Matches by equals through indexOf, so with duplicates only the first copy counts as
            // centered. Example: items [a, b, a] with centerItem 2 gives false for a.
            return items != null && items.indexOf(item) == centerItem;
        }

        @SuppressLint("LongLogTag")
        @Override
        @DebugLog
        public void onCenterChanged(VH holder, int position) {
            Log.v(TAG, "onCenterChanged: " + position);
            this.centerItem = position;
            // Rebinds every row so isCenterItem reflects the new center.
            notifyDataSetChanged();
            // items must be non-null here. A position of -1 reports null, and a position past the
            // end reports nothing.
            if(centerItem < items.size())
                onItemSelected(centerItem != -1 ? items.get(centerItem) : null);
        }

        protected abstract void onItemSelected(T centerItem);

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without a parent, so layout_ attributes on the item's root are not applied.
            return onCreateViewHolder(inflater.inflate(layout, null));
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            holder.itemView.setOnClickListener(this);
            // Keeps the bound position in the tag for onClick.
            holder.itemView.setTag(position);
            onBindItem(holder, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Uses the subclass's id for the item at that position.
            return getItemId(items.get(position));
        }

        protected abstract long getItemId(T item);

        protected abstract void onBindItem(VH holder, T item);

        protected abstract VH onCreateViewHolder(View view);

        @Override
        public void onClick(final View view) {
            // Posts a smooth scroll to the tapped item's position, read from its tag.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition((Integer) view.getTag());
                }
            });
        }
    }
}
