/*
 * Names the view state class that the MVP library pairs with PlacePhotoPresenter, passing its full
 * name to the superclass.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class PlacePhotoPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {

    public PlacePhotoPresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.PlacePhotoView$$State");
    }
}
