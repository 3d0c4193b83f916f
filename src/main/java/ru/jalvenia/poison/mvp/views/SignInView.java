/*
 * Declares the sign-in screen's callbacks. The three error methods use SkipStrategy, so they reach
 * only views attached at call time. The unannotated signInSuccess is queued with AddToEndStrategy
 * and replayed.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public interface SignInView extends MvpView {
    void signInSuccess();

    @StateStrategyType(SkipStrategy.class)
    void showError(String errorMsg);

    @StateStrategyType(SkipStrategy.class)
    void showNetworkError();

    @StateStrategyType(SkipStrategy.class)
    void hideNetworkError(Crouton crouton);
}
