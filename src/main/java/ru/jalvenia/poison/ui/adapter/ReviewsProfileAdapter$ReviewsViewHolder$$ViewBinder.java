/*
 * Fills the ten view fields of a ReviewsProfileAdapter.ReviewsViewHolder from an inflated
 * item_place_review_profile row, and clears them on unbind. Binding runs from the holder's
 * constructor through ButterKnife.bind. The field order differs from the ReviewsAdapter binder,
 * but each id still maps to the field of the same name.
 */
package ru.jalvenia.poison.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.poison.R;

public class ReviewsProfileAdapter$ReviewsViewHolder$$ViewBinder<T extends ru.jalvenia.poison.ui.adapter.ReviewsProfileAdapter.ReviewsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is missing, and castView fails if the view is not of the
   * field's type, so the layout and the holder must match field by field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.placePhoto, "field 'placePhoto'");
    target.placePhoto = finder.castView(view, R.id.placePhoto, "field 'placePhoto'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.placeTitle, "field 'placeTitle'");
    target.placeTitle = finder.castView(view, R.id.placeTitle, "field 'placeTitle'");
    view = finder.findRequiredView(source, R.id.photos, "field 'photos'");
    target.photos = finder.castView(view, R.id.photos, "field 'photos'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.reviewRatingText, "field 'reviewRatingText'");
    target.reviewRatingText = finder.castView(view, R.id.reviewRatingText, "field 'reviewRatingText'");
    view = finder.findRequiredView(source, R.id.reviewRatingDown, "field 'reviewRatingDown'");
    target.reviewRatingDown = finder.castView(view, R.id.reviewRatingDown, "field 'reviewRatingDown'");
    view = finder.findRequiredView(source, R.id.reviewRatingUp, "field 'reviewRatingUp'");
    target.reviewRatingUp = finder.castView(view, R.id.reviewRatingUp, "field 'reviewRatingUp'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // editPlace must exist in the layout even on rows where onBindViewHolder never shows it.
    view = finder.findRequiredView(source, R.id.editPlace, "field 'editPlace'");
    target.editPlace = finder.castView(view, R.id.editPlace, "field 'editPlace'");
  }

  /**
   * This leaves all ten fields null, so the holder must not be bound to data afterwards.
   */
  @Override public void unbind(T target) {
    target.placePhoto = null;
    target.icon = null;
    target.placeTitle = null;
    target.photos = null;
    target.date = null;
    target.reviewRatingText = null;
    target.reviewRatingDown = null;
    target.reviewRatingUp = null;
    target.container = null;
    target.editPlace = null;
  }
}
