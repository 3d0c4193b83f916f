/*
 * Passes the MVP library the name of SearchPresenter's view-state class,
 * ru.jalvenia.poison.mvp.views.SearchView$$State, as a fixed string.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class SearchPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public SearchPresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.SearchView$$State");
    }
}
