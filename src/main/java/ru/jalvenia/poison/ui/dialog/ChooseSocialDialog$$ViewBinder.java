/*
 * Connects a ChooseSocialDialog to its inflated view: the insta, vk and fb views are stored in the
 * dialog's fields and also get debounced listeners calling onInsta, onVk and onFb; noSocial is
 * only stored and close only gets a listener that calls onClose. unbind nulls the four stored
 * fields and leaves the listeners in place.
 */
package ru.jalvenia.poison.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;

public class ChooseSocialDialog$$ViewBinder<T extends ChooseSocialDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // for the missing-view error.
        view = finder.findRequiredView(source, R.id.insta, "field 'insta' and method 'onInsta'");
        target.insta = finder.castView(view, R.id.insta, "field 'insta'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onInsta();
            }
        });
        view = finder.findRequiredView(source, R.id.vk, "field 'vk' and method 'onVk'");
        target.vk = finder.castView(view, R.id.vk, "field 'vk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onVk();
            }
        });
        view = finder.findRequiredView(source, R.id.fb, "field 'fb' and method 'onFb'");
        target.fb = finder.castView(view, R.id.fb, "field 'fb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onFb();
            }
        });
        // noSocial has no click handler; the dialog only toggles its visibility.
        view = finder.findRequiredView(source, R.id.noSocial, "field 'noSocial'");
        target.noSocial = finder.castView(view, R.id.noSocial, "field 'noSocial'");
        // close is not kept in a field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.close, "method 'onClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClose();
            }
        });
    }

    @Override public void unbind(T target) {
        target.insta = null;
        target.vk = null;
        target.fb = null;
        target.noSocial = null;
    }
}
