/*
 * Hands the MVP library the view-state class name for MapPresenter through the superclass
 * constructor.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class MapPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public MapPresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.MapView$$State");
    }
}
