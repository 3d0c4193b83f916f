/*
 * Connects a CategoriesAdapter.ViewHolderSubCategory to its row. bind finds the title, check and
 * container views by id in source, casts them to the field types and stores them on the holder,
 * and throws if any required view is absent. unbind clears the same three fields to null.
 */
package ru.jalvenia.poison.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.poison.R;

public class CategoriesAdapter$ViewHolderSubCategory$$ViewBinder<T extends CategoriesAdapter.ViewHolderSubCategory> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.check, "field 'check'");
        target.check = finder.castView(view, R.id.check, "field 'check'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.check = null;
        target.container = null;
    }
}
