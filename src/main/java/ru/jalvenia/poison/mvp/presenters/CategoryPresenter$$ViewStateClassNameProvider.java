package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

// Generated code from Moxy. Do not modify!
public class CategoryPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    /**
     * Moxy finds this presenter's ViewState class through this fully qualified name.
     */
    public CategoryPresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.CategoryView$$State");
    }
}
