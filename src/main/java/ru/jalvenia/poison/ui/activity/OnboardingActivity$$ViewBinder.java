/*
 * Binds and clears the onboarding background view on top of the parent binder, whose bind and
 * unbind run first.
 */
package ru.jalvenia.poison.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class OnboardingActivity$$ViewBinder<T extends OnboardingActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout has no R.id.background, so after bind the field is
    // never null.
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.background = null;
  }
}
