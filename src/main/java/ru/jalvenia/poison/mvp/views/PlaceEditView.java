/*
 * Place editing contract: login prompts, creation ids and photo failure codes fall to the default
 * queued strategy and replay after a reattach. Errors, network notices, edit success and photo
 * success are annotated skip.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public interface PlaceEditView extends MvpView{
    void needLogin();

    @StateStrategyType(SkipStrategy.class)
    void showError();

    @StateStrategyType(SkipStrategy.class)
    void showNetworkError();

    @StateStrategyType(SkipStrategy.class)
    void hideNetworkError(Crouton crouton);

    @StateStrategyType(SkipStrategy.class)
    void placeEdited();

    void placeCreated(long id);

    @StateStrategyType(SkipStrategy.class)
    void photoAdded();

    void photoError(int code);
}
