/*
 * Wires FilterSearchActivity's two RecyclerView fields and its ready button to the inflated views.
 * bind looks up each id through the ButterKnife Finder, which requires the view to exist, and
 * casts it into the target field. It then attaches a click listener that calls onReady. unbind
 * runs the parent's unbind first and then clears the two fields.
 */
package ru.jalvenia.poison.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

public class FilterSearchActivity$$ViewBinder<T extends ru.jalvenia.poison.ui.activity.FilterSearchActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.categoryRecycler, "field 'categoryRecycler'");
    target.categoryRecycler = finder.castView(view, R.id.categoryRecycler, "field 'categoryRecycler'");
    view = finder.findRequiredView(source, R.id.categoryPriceRecycler, "field 'categoryPriceRecycler'");
    target.categoryPriceRecycler = finder.castView(view, R.id.categoryPriceRecycler, "field 'categoryPriceRecycler'");
    view = finder.findRequiredView(source, R.id.ready, "method 'onReady'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first one's frame
    // finishes, so a quick double tap calls onReady once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReady();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are dropped; the ready view keeps its listener.
    target.categoryRecycler = null;
    target.categoryPriceRecycler = null;
  }
}
