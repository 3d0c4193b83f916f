/*
 * Photo screen contract: login prompts and complaint completion replay to later views by default,
 * while showError is annotated skip.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface PlacePhotoView extends MvpView{
    @StateStrategyType(SkipStrategy.class)
    void showError(final int errorStringId);
    void needLogin();
    void complaintDone();
}
