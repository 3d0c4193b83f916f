/*
 * Binds the rating item's image and its container frame from the inflated layout into a
 * RatingAdapter holder, failing when either id is missing or of the wrong type; unbind nulls both
 * fields.
 */
package ru.jalvenia.poison.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ru.jalvenia.poison.R;

public class RatingAdapter$ViewHolder$$ViewBinder<T extends RatingAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.container = null;
  }
}
