/*
 * Declares the review screen's calls. The type-level default keeps reviewAdded and needLogin for
 * replay, and the method-level SkipStrategy marks the error and network-error calls as one-off.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * Default for methods without their own annotation, which here are reviewAdded and needLogin.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface ReviewView extends MvpView{
    void reviewAdded(long reviewId);

    @StateStrategyType(SkipStrategy.class)
    void showError();

    @StateStrategyType(SkipStrategy.class)
    void showNetworkError();

    /**
     * Overrides the default because hiding a shown notice has no meaning for a view attached
     * later.
     */
    @StateStrategyType(SkipStrategy.class)
    void hideNetworkError(Crouton crouton);

    void needLogin();
}
