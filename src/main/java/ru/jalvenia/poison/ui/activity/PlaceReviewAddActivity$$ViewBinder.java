/*
 * Connects the review-adding activity's fields and click handlers to the views in its layout. bind
 * runs the parent binder first, then looks up each id, casts the view to the field's type and
 * stores it, or attaches a click handler. unbind clears the same fields in reverse. A lookup
 * through findRequiredView fails when the id is missing, and the description string names the
 * field or method that needed it.
 */
package ru.jalvenia.poison.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;
import ru.jalvenia.poison.view.SelectParameterView;

public class PlaceReviewAddActivity$$ViewBinder<T extends PlaceReviewAddActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
    public PlaceReviewAddActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base-class views are bound before this class's views, so the parent's fields are ready
        // first.
        super.bind(finder, target, source);
        View view = (View)finder.findRequiredView(source, R.id.recycler, "field \'recycler\'");
        target.recycler = (RecyclerView)finder.castView(view, R.id.recycler, "field \'recycler\'");
        // One view supplies both the add field and the onAdd handler, so its description names
        // both for error messages.
        view = (View)finder.findRequiredView(source, R.id.add, "field \'add\' and method \'onAdd\'");
        target.add = (TextView)finder.castView(view, R.id.add, "field \'add\'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap does not submit the review twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdd();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.comment, "field \'comment\'");
        target.comment = (EditText)finder.castView(view, R.id.comment, "field \'comment\'");
        view = (View)finder.findRequiredView(source, R.id.rating, "field \'rating\'");
        target.rating = (TextView)finder.castView(view, R.id.rating, "field \'rating\'");
        view = (View)finder.findRequiredView(source, R.id.ratingSelect, "field \'ratingSelect\'");
        target.ratingSelect = (SelectParameterView)finder.castView(view, R.id.ratingSelect, "field \'ratingSelect\'");
        // addPhoto only gets a click handler and has no field, so unbind has nothing to clear for
        // it.
        view = (View)finder.findRequiredView(source, R.id.addPhoto, "method \'onAddPhoto\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPhoto();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled; the click listeners stay on the views.
        super.unbind(target);
        target.recycler = null;
        target.add = null;
        target.comment = null;
        target.rating = null;
        target.ratingSelect = null;
    }
}
