/*
 * Copies the eight header views of a review out of an inflated layout into a HeaderViewHolder's
 * fields, and clears them again. The views run from the avatar and rating icon through the date,
 * title and text to the score and the two vote arrows. ButterKnife.bind on the holder leads to
 * bind here, and unbind undoes it, so after unbind every one of these fields is null.
 */
package ru.jalvenia.poison.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ru.jalvenia.poison.R;

public class PlaceReviewDescriptionAdapter$HeaderViewHolder$$ViewBinder<T extends PlaceReviewDescriptionAdapter.HeaderViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each id is required: findRequiredView fails, naming the quoted field, when the layout lacks
    // the view, and castView converts it to the field's declared type, such as SimpleDraweeView or
    // TextView.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.reviewRatingText, "field 'reviewRatingText'");
    target.reviewRatingText = finder.castView(view, R.id.reviewRatingText, "field 'reviewRatingText'");
    view = finder.findRequiredView(source, R.id.reviewRatingDown, "field 'reviewRatingDown'");
    target.reviewRatingDown = finder.castView(view, R.id.reviewRatingDown, "field 'reviewRatingDown'");
    view = finder.findRequiredView(source, R.id.reviewRatingUp, "field 'reviewRatingUp'");
    target.reviewRatingUp = finder.castView(view, R.id.reviewRatingUp, "field 'reviewRatingUp'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the views once they are no longer bound.
    target.photo = null;
    target.icon = null;
    target.date = null;
    target.title = null;
    target.text = null;
    target.reviewRatingText = null;
    target.reviewRatingDown = null;
    target.reviewRatingUp = null;
  }
}
