/*
 * Fills a CategoriesPriceAdapter.ViewHolder from its row view. bind finds the required icon and
 * container views by id, casts them to the field types and stores them, throwing if either is
 * missing. unbind clears both fields to null.
 */
package ru.jalvenia.poison.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.poison.R;

public class CategoriesPriceAdapter$ViewHolder$$ViewBinder<T extends CategoriesPriceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        target.icon = null;
        target.container = null;
    }
}
