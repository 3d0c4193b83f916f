/*
 * Passes the MVP library the name of ReviewPresenter's view-state class,
 * ru.jalvenia.poison.mvp.views.ReviewView$$State, as a fixed string.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class ReviewPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public ReviewPresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.ReviewView$$State");
    }
}
