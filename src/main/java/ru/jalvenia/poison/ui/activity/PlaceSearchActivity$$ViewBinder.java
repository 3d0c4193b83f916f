/*
 * Wires the views of a PlaceSearchActivity layout to its fields, hooks their listeners and clears
 * the fields again on unbind. bind first lets the parent binder do its share. Then, for each
 * required id, it looks the view up, casts it to the field type and stores it. The search input
 * gets a text watcher that forwards the edited text to onSeachByName after every change, while
 * viewOnMap and tryAgain get debounced click listeners. unbind nulls the five view fields but
 * leaves the listeners attached to the views.
 */
package ru.jalvenia.poison.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class PlaceSearchActivity$$ViewBinder<T extends PlaceSearchActivity> extends MvpAppCompatActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent bindings run first, so this subclass only adds the views declared on
        // PlaceSearchActivity.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names what
        // needed the view; castView likewise fails when the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.placesView, "field 'placesView'");
        target.placesView = (android.support.v7.widget.RecyclerView) finder.castView(view, R.id.placesView, "field 'placesView'");
        view = (View) finder.findRequiredView(source, R.id.loadingProgressView, "field 'loadingProgressView'");
        target.loadingProgressView = (android.widget.FrameLayout) finder.castView(view, R.id.loadingProgressView, "field 'loadingProgressView'");
        view = (View) finder.findRequiredView(source, R.id.searchPlaceInputText, "field 'searchPlaceInputText' and method 'onSeachByName'");
        target.searchPlaceInputText = (android.widget.EditText) finder.castView(view, R.id.searchPlaceInputText, "field 'searchPlaceInputText'");
        ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
            public void afterTextChanged(android.text.Editable p0) {
                target.onSeachByName(p0);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.viewOnMap, "field 'viewOnMap' and method 'onViewOnMap'");
        target.viewOnMap = (android.widget.TextView) finder.castView(view, R.id.viewOnMap, "field 'viewOnMap'");
        // The debouncing listener collapses rapid repeated clicks into one call, so a double tap
        // on viewOnMap calls onViewOnMap once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(android.view.View p0) {
                target.onViewOnMap();
            }

        });
        view = (View) finder.findRequiredView(source, R.id.noInternet, "field 'noInternet'");
        target.noInternet = (android.widget.LinearLayout) finder.castView(view, R.id.noInternet, "field 'noInternet'");
        // tryAgain has no field on the activity; it is looked up only to attach the click
        // listener, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tryAgain, "method 'onTryAgain'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(android.view.View p0) {
                target.onTryAgain();
            }

        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.placesView = null;
        target.loadingProgressView = null;
        target.searchPlaceInputText = null;
        target.viewOnMap = null;
        target.noInternet = null;
    }
}
