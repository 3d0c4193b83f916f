/*
 * Fills the eleven view fields of a ReviewsAdapter.ReviewsViewHolder from an inflated
 * adapter_review_item row, and clears them again on unbind. The holder's constructor calls
 * ButterKnife.bind, which runs bind once for each new holder. unbind does the reverse and leaves
 * every field null.
 */
package ru.jalvenia.poison.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.poison.R;

public class ReviewsAdapter$ReviewsViewHolder$$ViewBinder<T extends ru.jalvenia.poison.ui.adapter.ReviewsAdapter.ReviewsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step first looks the id up under source and then casts the view to the field's declared
   * type. The quoted field name is used only in the error message if either step fails.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout that lacks one of these ids
    // fails when the holder is created, not later in onBindViewHolder.
    view = finder.findRequiredView(source, R.id.userPhoto, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.userPhoto, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.photos, "field 'photos'");
    target.photos = finder.castView(view, R.id.photos, "field 'photos'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.reviewText, "field 'reviewText'");
    target.reviewText = finder.castView(view, R.id.reviewText, "field 'reviewText'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.reviewRatingText, "field 'reviewRatingText'");
    target.reviewRatingText = finder.castView(view, R.id.reviewRatingText, "field 'reviewRatingText'");
    // editPlace must exist in the layout even though onBindViewHolder hides it on every row except
    // the current user's own review while edit time is left.
    view = finder.findRequiredView(source, R.id.editPlace, "field 'editPlace'");
    target.editPlace = finder.castView(view, R.id.editPlace, "field 'editPlace'");
    view = finder.findRequiredView(source, R.id.reviewRatingDown, "field 'reviewRatingDown'");
    target.reviewRatingDown = finder.castView(view, R.id.reviewRatingDown, "field 'reviewRatingDown'");
    view = finder.findRequiredView(source, R.id.reviewRatingUp, "field 'reviewRatingUp'");
    target.reviewRatingUp = finder.castView(view, R.id.reviewRatingUp, "field 'reviewRatingUp'");
  }

  /**
   * After this runs, a later onBindViewHolder on the same holder would dereference null fields.
   */
  @Override public void unbind(T target) {
    target.userPhoto = null;
    target.icon = null;
    target.userName = null;
    target.photos = null;
    target.date = null;
    target.reviewText = null;
    target.container = null;
    target.reviewRatingText = null;
    target.editPlace = null;
    target.reviewRatingDown = null;
    target.reviewRatingUp = null;
  }
}
