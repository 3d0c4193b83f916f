/*
 * Callback that receives the item and its position when the centered item changes.
 */
package ru.jalvenia.poison.utils;

import android.support.v7.widget.RecyclerView;

public interface Centrable<T extends RecyclerView.ViewHolder> {
    void onCenterChanged(T item, int position);
}
