/*
 * Connects SignUpActivity's form: the four text fields and the photo view are looked up and stored
 * in the activity. The photo view and the signUp button get click handlers that call onPhoto and
 * onSignUp. unbind nulls those five fields after the parent's unbind.
 */
package ru.jalvenia.poison.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class SignUpActivity$$ViewBinder<T extends SignUpActivity > extends MvpAppCompatActivity$$ViewBinder<T>  {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup fails at bind time if the layout lacks that id; the text names the field it
    // served.
    view = (View)finder.findRequiredView(source, R.id.firstName, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.firstName, "field 'firstName'");
    view = (View)finder.findRequiredView(source, R.id.lastName, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.lastName, "field 'lastName'");
    view = (View)finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = (View)finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = (View)finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'onPhoto'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    // DebouncingOnClickListener drops a repeat click that arrives right after the first, so a
    // quick double tap calls onPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhoto();
      }
    });
    // The button is needed only for its click, so no field is assigned or cleared for it.
    view = (View)finder.findRequiredView(source, R.id.signUp, "method 'onSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignUp();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.photo = null;
  }
}
