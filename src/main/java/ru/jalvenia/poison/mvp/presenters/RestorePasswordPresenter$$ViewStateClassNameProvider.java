/*
 * Gives the MVP library the view-state class name RestorePasswordView$$State, to be paired with
 * RestorePasswordPresenter.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class RestorePasswordPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    public RestorePasswordPresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.RestorePasswordView$$State");
    }
}
