package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

// Generated code from Moxy. Do not modify!
public class LoginPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
    /**
     * Moxy resolves this presenter's ViewState by the class name given.
     */
    public LoginPresenter$$ViewStateClassNameProvider() {
        super("ru.jalvenia.poison.mvp.views.LoginView$$State");
    }
}
