/*
 * Lets the user choose categories for a new place. It shows a CategoriesAdapter in a three-column
 * grid, backed by the shared new-place filter in FilterModel, and stores an empty Filter there
 * first if none exists. Ready finishes the screen and leaves the chosen filter in FilterModel,
 * while back clears it to null.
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

@ActivityParams(layout = R.layout.activity_filter_place_add, title = R.string.choose_type)
public class FilterPlaceAddActivity extends MvpAppCompatActivity {

    @Bind(R.id.categoryRecycler)
    RecyclerView categoryRecycler;
    CategoriesAdapter categoriesAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FilterPlaceAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Items of view type 0 take one column, so three fit per row; items of view type 1 take
        // all three columns and fill a full row, such as a header.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size = -1;
                switch (categoriesAdapter.getItemViewType(position)) {
                    case 0: {
                        size = 1;
                        break;
                    }
                    case 1: {
                        size = 3;
                        break;
                    }
                }
                return size;
            }
        });

        categoryRecycler.setLayoutManager(gridLayoutManager);

        Filter filter = FilterModel.getNewPlaceFilter();
        // The new filter is stored and then read back, so the adapter edits the same object that
        // FilterModel holds and later readers see the selections.
        if (filter == null) {
            FilterModel.setNewPlaceFilter(new Filter());
            filter = FilterModel.getNewPlaceFilter();
        }
        categoriesAdapter = new CategoriesAdapter(false, filter);
        categoryRecycler.setAdapter(categoriesAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back discards the selection by nulling the shared filter; finishing through onReady
        // keeps it.
        super.onBackPressed();
        FilterModel.setNewPlaceFilter(null);
    }

    @OnClick(R.id.ready)
    public void onReady() {
        finish();
    }
}
