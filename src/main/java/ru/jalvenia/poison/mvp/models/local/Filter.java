/*
 * Mutable selection of subcategories, one price category and one category, where -1 means that
 * nothing is chosen for either single-value field.
 */
package ru.jalvenia.poison.mvp.models.local;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    public List<Integer> selectedSubCategories;
    public int selectedPriceCategory;
    public int selectedCategory;

    public Filter() {
        selectedSubCategories = new ArrayList<>();
        selectedPriceCategory = -1;
        selectedCategory = -1;
    }


    /**
     * Ignores selectedCategory, so a filter with only selectedCategory 3 set still counts as
     * empty.
     */
    public boolean isEmpty() {
        return selectedSubCategories.size() == 0 && selectedPriceCategory < 0;
    }
}
