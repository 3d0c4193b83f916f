/*
 * Connects MapActivity's layout views to its fields and click handlers through ButterKnife's
 * Finder. bind first runs the parent binder, then resolves each required view by id. It casts the
 * view to the field's type, and for clickable ids it attaches a listener that calls the matching
 * activity method. unbind clears the same fields so the activity no longer points at views once
 * its layout is released.
 */
package ru.jalvenia.poison.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;
import ru.jalvenia.poison.view.SelectParameterView;

public class MapActivity$$ViewBinder<T extends MapActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first so the base activity's own fields are set before this class
        // adds MapActivity's.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method in that error. The same view object is kept for both the cast and the
        // listener.
        view = (View) finder.findRequiredView(source, R.id.actionMoveToCurrentLocation, "field 'actionMoveToCurrentLocation' and method 'onMoveToCurrentLocation'");
        target.actionMoveToCurrentLocation = (FloatingActionButton) finder.castView(view, R.id.actionMoveToCurrentLocation, "field 'actionMoveToCurrentLocation'");
        // The debouncing listener filters rapid repeated clicks, so one tap triggers
        // onMoveToCurrentLocation at most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoveToCurrentLocation();
            }
        });
        // selectPlaceView has no click handler, so only the field is assigned.
        view = (View) finder.findRequiredView(source, R.id.selectPlaceView, "field 'selectPlaceView'");
        target.selectPlaceView = (SelectParameterView) finder.castView(view, R.id.selectPlaceView, "field 'selectPlaceView'");
        view = (View) finder.findRequiredView(source, R.id.searchPlace, "field 'searchPlace' and method 'onSearchPlace'");
        target.searchPlace = (TextView) finder.castView(view, R.id.searchPlace, "field 'searchPlace'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchPlace();
            }
        });
        // dropFilter is both stored and clickable. The activity toggles its visibility and clears
        // the filter when it is tapped.
        view = (View) finder.findRequiredView(source, R.id.dropFilter, "field 'dropFilter' and method 'onDropFilter'");
        target.dropFilter = (TextView) finder.castView(view, R.id.dropFilter, "field 'dropFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDropFilter();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
        view = (View) finder.findRequiredView(source, R.id.addPlaceLayout, "field 'addPlaceLayout'");
        target.addPlaceLayout = (FrameLayout) finder.castView(view, R.id.addPlaceLayout, "field 'addPlaceLayout'");
        view = (View) finder.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'");
        target.bottomContainer = (LinearLayout) finder.castView(view, R.id.bottomContainer, "field 'bottomContainer'");
        // The add and cancel ids only get listeners and no field, so unbind has nothing to clear
        // for them.
        view = (View) finder.findRequiredView(source, R.id.add, "method 'onAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdd();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel, "method 'onCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Only the seven view fields are set to null. The click listeners stay on their views.
        super.unbind(target);
        target.actionMoveToCurrentLocation = null;
        target.selectPlaceView = null;
        target.searchPlace = null;
        target.dropFilter = null;
        target.address = null;
        target.addPlaceLayout = null;
        target.bottomContainer = null;
    }
}
