/*
 * Connects AddressSearchActivity to its views: the search field and results list are stored in the
 * activity's fields. Each finished text edit calls onSearch, and each list tap calls onResult with
 * the row position. unbind clears the two fields after the parent's unbind.
 */
package ru.jalvenia.poison.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class AddressSearchActivity$$ViewBinder<T extends AddressSearchActivity> extends MvpAppCompatActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout lacks the id; the text names what needed it.
    view = (View) finder.findRequiredView(source, R.id.search, "field 'search' and method 'onSearch'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      // Only this callback forwards, matching the AFTER_TEXT_CHANGED binding.
      @Override public void afterTextChanged(android.text.Editable p0) {
        target.onSearch(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.results, "field 'results' and method 'onResult'");
    target.results = finder.castView(view, R.id.results, "field 'results'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // onResult uses the position as an index into its address list.
        target.onResult(p2);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.search = null;
    target.results = null;
  }
}
