/*
 * Connects ProfileActivity's views and click handlers to its layout, after the base binder has
 * done its own part. bind looks up each required view by id, casts it to the field's declared type
 * and stores it. The sign-out, try-again and photo-edit views are not stored; each gets a click
 * listener that calls the matching activity method. unbind clears only the eight stored view
 * fields, again after the base class.
 */
package ru.jalvenia.poison.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every one of these ids must exist in the layout; castView fails with the same description
    // when the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.firstName, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.firstName, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.lastName, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.lastName, "field 'lastName'");
    view = finder.findRequiredView(source, R.id.reviewsNum, "field 'reviewsNum'");
    target.reviewsNum = finder.castView(view, R.id.reviewsNum, "field 'reviewsNum'");
    view = finder.findRequiredView(source, R.id.noReviews, "field 'noReviews'");
    target.noReviews = finder.castView(view, R.id.noReviews, "field 'noReviews'");
    view = finder.findRequiredView(source, R.id.noInternet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.noInternet, "field 'noInternet'");
    view = finder.findRequiredView(source, R.id.reviewsRecycler, "field 'reviewsRecycler'");
    target.reviewsRecycler = finder.castView(view, R.id.reviewsRecycler, "field 'reviewsRecycler'");
    view = finder.findRequiredView(source, R.id.someReviews, "field 'someReviews'");
    target.someReviews = finder.castView(view, R.id.someReviews, "field 'someReviews'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.signOut, "method 'onSignOut'");
    // DebouncingOnClickListener drops a click that comes before the previous one has been fully
    // handled, so a rapid double tap on sign out calls onSignOut only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSignOut();
        }
      });
    view = finder.findRequiredView(source, R.id.tryAgain, "method 'onTryAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onTryAgain();
        }
      });
    view = finder.findRequiredView(source, R.id.photoEdit, "method 'onEditPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onEditPhoto();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only stored fields are cleared; the three click-only views have no field to reset.
    super.unbind(target);

    target.firstName = null;
    target.lastName = null;
    target.reviewsNum = null;
    target.noReviews = null;
    target.noInternet = null;
    target.reviewsRecycler = null;
    target.someReviews = null;
    target.photo = null;
  }
}
