/*
 * Login view contract: success is queued for later views, while errors are shown only to views
 * attached at that moment.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface LoginView extends MvpView{
    void loginSuccess();

    @StateStrategyType(SkipStrategy.class)
    void showError();
}
