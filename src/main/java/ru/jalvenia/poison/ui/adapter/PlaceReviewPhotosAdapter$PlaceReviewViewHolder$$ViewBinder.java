/*
 * Finds the reviewPhoto view in a PlaceReviewPhotosAdapter holder's layout and stores it in its
 * field, failing on a missing id or a wrong type; unbind clears the field again.
 */
package ru.jalvenia.poison.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ru.jalvenia.poison.R;

public class PlaceReviewPhotosAdapter$PlaceReviewViewHolder$$ViewBinder<T extends PlaceReviewPhotosAdapter.PlaceReviewViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reviewPhoto, "field 'reviewPhoto'");
    target.reviewPhoto = finder.castView(view, R.id.reviewPhoto, "field 'reviewPhoto'");
  }

  @Override public void unbind(T target) {
    target.reviewPhoto = null;
  }
}
