/*
 * Names the view state class that the MVP library pairs with PlaceEditPresenter, passing its full
 * name to the superclass.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class PlaceEditPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {

    public PlaceEditPresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.PlaceEditView$$State");
    }
}
