/*
 * Declares the password-reset screen's results. Only showError is marked SkipStrategy; the other
 * two methods are kept for replay.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface RestorePasswordView extends MvpView{
    void showEmailSend();

    void showNoSuchEmail();

    @StateStrategyType(SkipStrategy.class)
    void showError();
}
