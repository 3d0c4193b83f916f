/*
 * Binds SelectParameterView's recyclerView field to the reviewsRecycler view for ButterKnife. A
 * missing view makes ButterKnife fail at bind, and unbind clears the field.
 */
package ru.jalvenia.poison.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.poison.R;

public class SelectParameterView$$ViewBinder<T extends SelectParameterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reviewsRecycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.reviewsRecycler, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
