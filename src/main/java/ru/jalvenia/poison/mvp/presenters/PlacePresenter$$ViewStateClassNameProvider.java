/*
 * Gives the MVP library the view-state class name PlaceView$$State, to be paired with
 * PlacePresenter.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class PlacePresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public PlacePresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.PlaceView$$State");
    }
}
