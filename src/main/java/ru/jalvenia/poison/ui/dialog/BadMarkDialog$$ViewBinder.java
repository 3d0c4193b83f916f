/*
 * Connects a BadMarkDialog to its inflated view: bind stores the image view in the dialog's field
 * and puts debounced click listeners on the no, yes and share views that call onNo, onYes and
 * onShare. unbind clears only the image field; the listeners stay on the views.
 */
package ru.jalvenia.poison.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;

public class BadMarkDialog$$ViewBinder<T extends BadMarkDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required; the description text names the missing field or method in the
        // error raised when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.no, "method 'onNo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onNo();
            }
        });
        view = finder.findRequiredView(source, R.id.yes, "method 'onYes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onYes();
            }
        });
        view = finder.findRequiredView(source, R.id.share, "method 'onShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onShare();
            }
        });
    }

    @Override public void unbind(T target) {
        target.imageView = null;
    }
}
