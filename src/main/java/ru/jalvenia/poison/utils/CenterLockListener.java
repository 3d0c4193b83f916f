package ru.jalvenia.poison.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * When scrolling stops, brings the item nearest to center there and tells the Centrable adapter.
 */
public class CenterLockListener extends RecyclerView.OnScrollListener {
    private int center;
    /**
     * Set while the listener's own snap scroll runs, so its end is reported, not snapped again.
     */
    private boolean snapping = false;

    public CenterLockListener(int center) {
        this.center = center;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) snapping = false;
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;

        View nearest = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (nearest == null || Math.abs(childCenter(child) - center) < Math.abs(childCenter(nearest) - center)) {
                nearest = child;
            }
        }
        if (nearest == null) return;

        // The adapter hears of the item once the snap scroll has brought it to the center.
        int dx = childCenter(nearest) - center;
        if (dx != 0 && !snapping) {
            snapping = true;
            recyclerView.smoothScrollBy(dx, 0);
            return;
        }
        snapping = false;
        ((Centrable) recyclerView.getAdapter()).onCenterChanged(
                recyclerView.getChildViewHolder(nearest), recyclerView.getChildAdapterPosition(nearest));
    }

    private static int childCenter(View child) {
        return (child.getLeft() + child.getRight()) / 2;
    }
}
