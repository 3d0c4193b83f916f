/*
 * Binds the views of a PlaceCardAdapter card layout to the ViewHolder's fields by resource id, and
 * unbind clears them again. card and spacer are looked up as optional, so layouts without them
 * leave those fields null. Every other view is required, and if one is missing the finder fails,
 * naming the quoted field. castView casts each view it finds to that field's declared type.
 */
package ru.jalvenia.poison.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;

public class PlaceCardAdapter$ViewHolder$$ViewBinder<T extends PlaceCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional because PlaceCardAdapter.ViewHolder resizes the card only when both card and spacer
    // are present in the layout.
    view = finder.findOptionalView(source, R.id.card, null);
    target.card = (RelativeLayout) finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = (TextView) finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = (TextView) finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (SimpleDraweeView) finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findOptionalView(source, R.id.spacer, null);
    target.spacer = view;
    view = finder.findRequiredView(source, R.id.categoryFood, "field 'categoryFood'");
    target.categoryFood = (TextView) finder.castView(view, R.id.categoryFood, "field 'categoryFood'");
    view = finder.findRequiredView(source, R.id.categoryPrice, "field 'categoryPrice'");
    target.categoryPrice = (ImageView) finder.castView(view, R.id.categoryPrice, "field 'categoryPrice'");
  }

  /**
   * Drops every bound view reference, so the holder keeps none of the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.card = null;
    target.title = null;
    target.distance = null;
    target.rating = null;
    target.address = null;
    target.photo = null;
    target.spacer = null;
    target.categoryFood = null;
    target.categoryPrice = null;
  }
}
