/*
 * Connects a WantShareDialog to its inflated view: bind stores the image view in the dialog's
 * field and adds debounced click listeners on the no and yes views that call onNo and onYes.
 * unbind clears only the image field.
 */
package ru.jalvenia.poison.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;

public class WantShareDialog$$ViewBinder<T extends WantShareDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: the description names the field or method in the error raised if the
        // id is missing from the layout.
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
    }

    @Override public void unbind(T target) {
        target.imageView = null;
    }
}
