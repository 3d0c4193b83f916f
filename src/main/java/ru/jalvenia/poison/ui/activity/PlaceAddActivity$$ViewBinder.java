/*
 * Connects views from the activity layout to PlaceAddActivity's fields and click handlers, after
 * the parent binder has bound its own views. bind finds each view by id with findRequiredView,
 * which names the field and method in its error if the view is absent, then casts it to the
 * field's type. For the add, address, addPhoto and category views it also attaches a click
 * listener that calls the matching on... method of the activity. unbind calls the parent's unbind
 * and then nulls all ten view fields.
 */
package ru.jalvenia.poison.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;
import ru.jalvenia.poison.view.SelectParameterView;

public class PlaceAddActivity$$ViewBinder<T extends PlaceAddActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
	/**
	 * target is final because the anonymous click listeners below capture it and call back into
	 * it.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		// One local is reused for every lookup, so each setOnClickListener must come straight
		// after the lookup of its own view or it would attach to the wrong one.
		View view;
		view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onAdd'");
		target.add = finder.castView(view, R.id.add, "field 'add'");
		// DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
		// fast double tap on add does not start two saves.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onAdd();
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onAddress'");
		target.address = finder.castView(view, R.id.address, "field 'address'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onAddress();
			}
		});
		view = finder.findRequiredView(source, R.id.addPhoto, "field 'addPhoto' and method 'onAddPhoto'");
		target.addPhoto = finder.castView(view, R.id.addPhoto, "field 'addPhoto'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onAddPhoto();
			}
		});
		view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
		target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
		view = finder.findRequiredView(source, R.id.ratingSelect, "field 'ratingSelect'");
		target.ratingSelect = finder.castView(view, R.id.ratingSelect, "field 'ratingSelect'");
		view = finder.findRequiredView(source, R.id.categoryPriceRecycler, "field 'categoryPriceRecycler'");
		target.categoryPriceRecycler = finder.castView(view, R.id.categoryPriceRecycler, "field 'categoryPriceRecycler'");
		view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
		target.rating = finder.castView(view, R.id.rating, "field 'rating'");
		view = finder.findRequiredView(source, R.id.reviewInput, "field 'reviewInput'");
		target.reviewInput = finder.castView(view, R.id.reviewInput, "field 'reviewInput'");
		view = finder.findRequiredView(source, R.id.category, "field 'category' and method 'onCategory'");
		target.category = finder.castView(view, R.id.category, "field 'category'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCategory();
			}
		});
	}

	/**
	 * Only the fields are cleared; the click listeners stay attached to the views themselves.
	 */
	@Override public void unbind(T target) {
		super.unbind(target);

		target.add = null;
		target.title = null;
		target.address = null;
		target.addPhoto = null;
		target.recycler = null;
		target.ratingSelect = null;
		target.categoryPriceRecycler = null;
		target.rating = null;
		target.reviewInput = null;
		target.category = null;
	}
}
