/*
 * Connects PlacePhotosAddActivity to its layout views. bind first runs the parent binder, then
 * looks up the add, recycler and addPhoto views. It stores add and recycler in the activity's
 * fields and routes clicks on add and addPhoto to onAdd and onAddPhoto. unbind clears the stored
 * fields after the parent's unbind.
 */
package ru.jalvenia.poison.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class PlacePhotosAddActivity$$ViewBinder<T extends PlacePhotosAddActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with this description if the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onAdd'");
        target.add = finder.castView(view, R.id.add, "field 'add'");
        // The debouncing listener drops repeated taps that arrive in quick succession, so onAdd is
        // not triggered twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdd();
            }
        });
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        // addPhoto is only wired to a click handler and has no field in the activity.
        view = finder.findRequiredView(source, R.id.addPhoto, "method 'onAddPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPhoto();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Dropping the references lets the views be released after unbind.
        target.add = null;
        target.recycler = null;
    }
}
