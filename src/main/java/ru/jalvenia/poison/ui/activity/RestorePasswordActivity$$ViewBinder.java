/*
 * Binds RestorePasswordActivity's e-mail field and background image after the base binder runs,
 * and sends clicks on the restore button to onRestorePassword; unbind clears the two stored
 * fields.
 */
package ru.jalvenia.poison.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class RestorePasswordActivity$$ViewBinder<T extends RestorePasswordActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Both ids must exist in the layout, since findRequiredView fails with the quoted description
    // when a view is absent.
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
    // The button is not stored, and its debouncing listener drops a rapid second tap, so one
    // double tap sends a single restore request.
    view = finder.findRequiredView(source, R.id.restorePassword, "method 'onRestorePassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onRestorePassword();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.email = null;
    target.background = null;
  }
}
