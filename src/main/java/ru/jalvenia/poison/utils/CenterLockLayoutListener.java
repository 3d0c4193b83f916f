/*
 * Once the root has a nonzero horizontal center, pads a RecyclerView on both sides, attaches a
 * CenterLockListener, and unregisters itself so this setup runs only once.
 */
package ru.jalvenia.poison.utils;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class CenterLockLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private RecyclerView recyclerView;
    private int itemWidthPx;
    private View root;

    public CenterLockLayoutListener(RecyclerView recyclerView, int itemWidthPx, View root ){
        this.recyclerView = recyclerView;
        this.itemWidthPx = itemWidthPx;
        this.root = root;
    }

    @Override
    public void onGlobalLayout() {
        int center = (root.getLeft() + root.getRight())/2;
        // A center of 0 means the root has not been laid out yet, so the listener stays registered
        // and tries again on the next layout.
        if( center == 0 ) {
            Log.v("CenterLock", "center = 0");
            return;
        }

        // This padding lets the end items reach the center. For example, a center of 540 and an
        // item width of 200 give padding of 440.
        int padding = center - itemWidthPx /2;
        recyclerView.setPadding(padding, 0, padding,0);
        recyclerView.addOnScrollListener(new CenterLockListener(center));

        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
