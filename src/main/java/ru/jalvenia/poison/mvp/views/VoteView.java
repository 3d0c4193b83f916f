package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * Declares the vote screen's callbacks. showError reaches only current views, while unannotated
 * updateReviews is queued with AddToEndStrategy.
 */
public interface VoteView extends MvpView {

    @StateStrategyType(SkipStrategy.class)
    void showError(int errorId);

    void updateReviews();
}
