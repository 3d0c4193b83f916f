package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

// Generated code from Moxy. Do not modify!
public class LocationPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    /**
     * Moxy resolves this presenter's ViewState from the class name given here.
     */
    public LocationPresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.LocationView$$State");
    }
}
