/*
 * Gives the MVP library the view-state class name ProfileView$$State, to be paired with
 * ProfilePresenter.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class ProfilePresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public ProfilePresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.ProfileView$$State");
    }
}
