/*
 * ButterKnife binder that fills MvpAppCompatActivity's toolbar and appbar fields from the source
 * view hierarchy and sets them back to null on unbind.
 */
package ru.jalvenia.poison.mvp.common;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.poison.R;

public class MvpAppCompatActivity$$ViewBinder<T extends MvpAppCompatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookup: a missing id yields null instead of an error, matching the @Nullable fields
    // so layouts without a toolbar or app bar still bind.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.appbar, null);
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
  }

  /**
   * Drops both view references so the activity stops holding them after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.appbar = null;
  }
}
