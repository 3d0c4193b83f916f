/*
 * Connects a CategoriesAdapter.ViewHolderCategory to the views of its row. bind looks up icon,
 * title, container and triangle by id inside source, casts each to the type of its field and
 * stores it on the holder. A required view that is missing makes the lookup throw, with the field
 * name in the message. unbind sets all four fields back to null, so the holder no longer refers to
 * those views.
 */
package ru.jalvenia.poison.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.poison.R;

public class CategoriesAdapter$ViewHolderCategory$$ViewBinder<T extends CategoriesAdapter.ViewHolderCategory> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.triangle, "field 'triangle'");
        target.triangle = finder.castView(view, R.id.triangle, "field 'triangle'");
    }

    @Override
    public void unbind(T target) {
        target.icon = null;
        target.title = null;
        target.container = null;
        target.triangle = null;
    }
}
