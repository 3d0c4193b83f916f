/*
 * Connects LoginActivity to its layout. bind fills the background field with the required view and
 * gives each of the five login buttons (VK, Facebook, email, sign up, skip) a debouncing click
 * listener that calls the matching activity method. Every lookup goes through findRequiredView, so
 * a layout missing any of these ids fails during bind instead of leaving a button without a
 * listener. unbind clears only background, after the parent's unbind.
 */
package ru.jalvenia.poison.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    // castView takes its target type from the background field, a SimpleDraweeView.
    target.background = finder.castView(view, R.id.background, "field 'background'");
    view = finder.findRequiredView(source, R.id.vk, "method 'onVk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVk();
      }
    });
    view = finder.findRequiredView(source, R.id.fb, "method 'onFb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFb();
      }
    });
    view = finder.findRequiredView(source, R.id.email, "method 'onEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.signUp, "method 'onSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignUp();
      }
    });
    view = finder.findRequiredView(source, R.id.skip, "method 'onSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Button listeners stay attached to their views; only the field reference is released.
    target.background = null;
  }
}
