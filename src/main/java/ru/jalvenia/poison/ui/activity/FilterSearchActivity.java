/*
 * Screen for choosing search filters, shown as two three-column grids: one filled by a
 * CategoriesAdapter and one by a CategoriesPriceAdapter. onViewCreated hands both adapters the
 * Filter object held statically by FilterModel, and creates and stores a new one first if
 * FilterModel has none. The ready button finishes the screen and leaves that Filter in
 * FilterModel, while the back button clears it to null.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.local.Filter;
import ru.jalvenia.poison.mvp.models.local.FilterModel;
import ru.jalvenia.poison.ui.adapter.CategoriesAdapter;
import ru.jalvenia.poison.ui.adapter.CategoriesPriceAdapter;

@ActivityParams(layout = R.layout.activity_filter_search, title = R.string.filters)
public class FilterSearchActivity extends MvpAppCompatActivity {

    @Bind(R.id.categoryRecycler)
    RecyclerView categoryRecycler;

    @Bind(R.id.categoryPriceRecycler)
    RecyclerView categoryPriceRecycler;

    CategoriesAdapter categoriesAdapter;

    CategoriesPriceAdapter categoriesPriceAdapter;

    public FilterSearchActivity() {
        super();
    }

    @SuppressWarnings("unused")
    public static void start(Context context) {
        Intent intent = new Intent(context, FilterSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        // View type 1 takes the whole row, view type 0 one cell of three
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads categoriesAdapter, which is assigned further down this method;
                // it is only queried during layout, after setAdapter has run. For example, one
                // type-1 item followed by three type-0 items fills two rows.
                switch (categoriesAdapter.getItemViewType(position)) {
                    case 1:
                        return 3;
                    case 0:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

        categoryRecycler.setLayoutManager(gridLayoutManager);

        // Reading back through getMapFilter after setMapFilter means the adapters get whatever
        // instance FilterModel now holds.
        Filter filter = FilterModel.getMapFilter();

        if(filter == null) {
            FilterModel.setMapFilter(new Filter());
            filter = FilterModel.getMapFilter();
        }

        // Both adapters are given the filter object that FilterModel holds.
        this.categoriesAdapter = new CategoriesAdapter(true, filter);
        this.categoryRecycler.setAdapter(categoriesAdapter);

        this.categoriesPriceAdapter = new CategoriesPriceAdapter(filter, false);
        this.categoryPriceRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        this.categoryPriceRecycler.setAdapter(categoriesPriceAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out drops FilterModel's filter, so the next visit starts from a new Filter in
        // onViewCreated.
        FilterModel.setMapFilter(null);
    }

    @OnClick(R.id.ready)
    public void onReady() {
        // finish leaves FilterModel untouched, so the edited filter stays available to whoever
        // reads it next.
        this.finish();
    }
}
