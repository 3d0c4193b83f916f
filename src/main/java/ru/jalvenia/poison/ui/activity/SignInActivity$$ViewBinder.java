/*
 * Wires SignInActivity's views and click handlers to the inflated layout, and clears them again on
 * unbind. bind first lets the parent binder do its share, then resolves each id as a required
 * view. It stores the two text fields and the background image on the activity, and attaches
 * debounced click listeners that call onSignIn and onForgotPassword. unbind nulls only the three
 * stored fields after the parent's unbind, and leaves the listeners on their views.
 */
package ru.jalvenia.poison.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class SignInActivity$$ViewBinder<T extends SignInActivity > extends MvpAppCompatActivity$$ViewBinder<T>  {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when an id is absent, so the layout must
    // contain every id looked up here.
    view = (View)finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = (View)finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = (View)finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
    // The sign-in and forgot-password buttons get only listeners and are not kept on the activity.
    view = (View)finder.findRequiredView(source, R.id.signIn, "method 'onSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignIn();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.forgotPassword, "method 'onForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForgotPassword();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.email = null;
    target.password = null;
    target.background = null;
  }
}
