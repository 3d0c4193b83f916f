/*
 * Wires ViewUserActivity's profile and review views to the inflated layout and detaches them on
 * unbind. bind runs the parent binder first, then resolves eight ids as required views and stores
 * each on the matching activity field. It also attaches a debounced listener to the try-again
 * button that calls onTryAgain. unbind nulls the same eight fields after the parent's unbind; the
 * listener stays on its view.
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

// Generated code from Butter Knife. Do not modify!
public class ViewUserActivity$$ViewBinder<T extends ViewUserActivity > extends MvpAppCompatActivity$$ViewBinder<T>  {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Every lookup is required, so a layout missing any of these ids fails binding with the quoted
    // field description rather than leaving a null field.
    view = (View)finder.findRequiredView(source, R.id.firstName, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.firstName, "field 'firstName'");
    view = (View)finder.findRequiredView(source, R.id.lastName, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.lastName, "field 'lastName'");
    view = (View)finder.findRequiredView(source, R.id.reviewsNum, "field 'reviewsNum'");
    target.reviewsNum = finder.castView(view, R.id.reviewsNum, "field 'reviewsNum'");
    view = (View)finder.findRequiredView(source, R.id.noReviews, "field 'noReviews'");
    target.noReviews = finder.castView(view, R.id.noReviews, "field 'noReviews'");
    view = (View)finder.findRequiredView(source, R.id.reviewsRecycler, "field 'reviewsRecycler'");
    target.reviewsRecycler = finder.castView(view, R.id.reviewsRecycler, "field 'reviewsRecycler'");
    view = (View)finder.findRequiredView(source, R.id.someReviews, "field 'someReviews'");
    target.someReviews = finder.castView(view, R.id.someReviews, "field 'someReviews'");
    view = (View)finder.findRequiredView(source, R.id.noInternet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.noInternet, "field 'noInternet'");
    view = (View)finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    // The try-again view only receives a listener and is not stored, so the activity holds no
    // field for it.
    view = (View)finder.findRequiredView(source, R.id.tryAgain, "method 'onTryAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTryAgain();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.firstName = null;
    target.lastName = null;
    target.reviewsNum = null;
    target.noReviews = null;
    target.reviewsRecycler = null;
    target.someReviews = null;
    target.noInternet = null;
    target.photo = null;
  }
}
