/*
 * Finds categoryRecycler and stores it in the target activity, and attaches a debouncing click
 * listener to the ready view that calls onReady. The ready view is not kept in a field, so unbind
 * only has categoryRecycler to clear after the superclass unbinds. Both views are required, so
 * findRequiredView throws if either one is missing.
 */
package ru.jalvenia.poison.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class FilterPlaceAddActivity$$ViewBinder<T extends FilterPlaceAddActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.categoryRecycler, "field 'categoryRecycler'");
        target.categoryRecycler = finder.castView(view, R.id.categoryRecycler, "field 'categoryRecycler'");
        view = finder.findRequiredView(source, R.id.ready, "method 'onReady'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReady();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.categoryRecycler = null;
    }
}
