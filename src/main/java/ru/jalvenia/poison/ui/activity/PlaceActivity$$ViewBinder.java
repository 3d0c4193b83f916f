/*
 * Binds PlaceActivity's views and click handlers onto the activity object, and clears those view
 * fields again. bind lets the parent binder do its part first, then looks up each required view by
 * id in source, casts it to the field's type and stores it on target. Five views also get
 * debounced click listeners that call the activity's handler methods. bind must run before any
 * code reads the fields, and after unbind they stay null until the next bind.
 */
package ru.jalvenia.poison.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class PlaceActivity$$ViewBinder<T extends ru.jalvenia.poison.ui.activity.PlaceActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so its fields are bound before this activity's own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given description when the id is missing from source,
        // and castView fails when the view is not of the field's type. The description strings
        // only show up in those failure messages.
        view = finder.<RecyclerView>findRequiredView(source, R.id.reviewsRecycler, "field 'reviewsRecycler'");
        target.reviewsRecycler = finder.castView(view, R.id.reviewsRecycler, "field 'reviewsRecycler'");
        view = finder.<TextView>findRequiredView(source, R.id.rating, "field 'rating'");
        target.rating = finder.castView(view, R.id.rating, "field 'rating'");
        view = finder.<TextView>findRequiredView(source, R.id.placeTitle, "field 'placeTitle'");
        target.placeTitle = finder.castView(view, R.id.placeTitle, "field 'placeTitle'");
        view = finder.<TextView>findRequiredView(source, R.id.photos, "field 'photos'");
        target.photos = finder.castView(view, R.id.photos, "field 'photos'");
        // The sort view is both stored and given a click handler, so the lookup description names
        // both uses.
        view = finder.<TextView>findRequiredView(source, R.id.sort, "field 'sort' and method 'onSort'");
        target.sort = finder.castView(view, R.id.sort, "field 'sort'");
        // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap normally
        // reaches onSort only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // target is a final parameter so this anonymous listener can capture it
                        // and call the activity later.
                        target.onSort();
                    }
                });
        // The address view works like sort: stored in a field and wired to onAddress.
        view = finder.<TextView>findRequiredView(source, R.id.address, "field 'address' and method 'onAddress'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onAddress();
                    }
                });
        view = finder.<TextView>findRequiredView(source, R.id.distance, "field 'distance'");
        target.distance = finder.castView(view, R.id.distance, "field 'distance'");
        // The route view is stored and wired to onRoute in the same way.
        view = finder.<TextView>findRequiredView(source, R.id.route, "field 'route' and method 'onRoute'");
        target.route = finder.castView(view, R.id.route, "field 'route'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onRoute();
                    }
                });
        view = finder.<TextView>findRequiredView(source, R.id.reviewsNum, "field 'reviewsNum'");
        target.reviewsNum = finder.castView(view, R.id.reviewsNum, "field 'reviewsNum'");
        view = finder.<ViewPager>findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.<SimpleDraweeView>findRequiredView(source, R.id.placeholder, "field 'placeholder'");
        target.placeholder = finder.castView(view, R.id.placeholder, "field 'placeholder'");
        view = finder.<TextView>findRequiredView(source, R.id.categoryFood, "field 'categoryFood'");
        target.categoryFood = finder.castView(view, R.id.categoryFood, "field 'categoryFood'");
        view = finder.<TextView>findRequiredView(source, R.id.workingHours, "field 'workingHours'");
        target.workingHours = finder.castView(view, R.id.workingHours, "field 'workingHours'");
        view = finder.<LinearLayout>findRequiredView(source, R.id.noInternet, "field 'noInternet'");
        target.noInternet = finder.castView(view, R.id.noInternet, "field 'noInternet'");
        view = finder.<NestedScrollView>findRequiredView(source, R.id.placeInfo, "field 'placeInfo'");
        target.placeInfo = finder.castView(view, R.id.placeInfo, "field 'placeInfo'");
        view = finder.<ImageView>findRequiredView(source, R.id.categoryPrice, "field 'categoryPrice'");
        target.categoryPrice = finder.castView(view, R.id.categoryPrice, "field 'categoryPrice'");
        ((View) finder.findRequiredView(source, R.id.tryAgain, "method 'onTryAgain'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // The tryAgain view has no field on the target; it is looked up only to attach
                    // this listener, so unbind has nothing to clear for it.
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onTryAgain();
                    }
                });
        ((View) finder.findRequiredView(source, R.id.addReview, "method 'onAddReview'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // addReview is also listener-only, calling onAddReview with no stored field.
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onAddReview();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // The parent's fields are cleared first, then the 16 fields set in bind are nulled here.
        // The listeners stay attached to the views, and each still holds target.
        super.unbind(target);

        target.reviewsRecycler = null;
        target.rating = null;
        target.placeTitle = null;
        target.photos = null;
        target.sort = null;
        target.address = null;
        target.distance = null;
        target.route = null;
        target.reviewsNum = null;
        target.pager = null;
        target.placeholder = null;
        target.categoryFood = null;
        target.workingHours = null;
        target.noInternet = null;
        target.placeInfo = null;
        target.categoryPrice = null;
    }
}
