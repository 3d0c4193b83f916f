/*
 * Looks up the nine views ComplaintActivity uses in the given source by resource id and casts each
 * one into the matching activity field. It also wires the next and addPhoto views to onNext and
 * onAddPhoto through debouncing click listeners, and unbind clears the same nine fields. All nine
 * views are required: if one is missing, findRequiredView throws, and the description string names
 * the field it was looking for.
 */
package ru.jalvenia.poison.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class ComplaintActivity$$ViewBinder<T extends ComplaintActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds first, so any inherited bindings are in place before this class
        // binds its own views.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onNext'");
        target.next = finder.castView(view, R.id.next, "field 'next'");//2131624093
        // The listener goes on the raw view that was looked up, so the click wiring does not
        // depend on the cast above; DebouncingOnClickListener drops clicks that arrive in quick
        // succession, so onNext is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
        view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
        target.edit = finder.castView(view, R.id.edit, "field 'edit'");
        view = finder.findRequiredView(source, R.id.addPhoto, "field 'addPhoto' and method 'onAddPhoto'");
        target.addPhoto = finder.castView(view, R.id.addPhoto, "field 'addPhoto'");//2131624099
        // Same debounced wiring as for next, routing clicks to onAddPhoto.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPhoto();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from referring to its views after unbinding; the
        // click listeners stay on the views themselves.
        super.unbind(target);
        target.text = null;
        target.next = null;
        target.name = null;
        target.phone = null;
        target.recycler = null;
        target.scroll = null;
        target.edit = null;
        target.addPhoto = null;
        target.toolbar = null;
    }
}
