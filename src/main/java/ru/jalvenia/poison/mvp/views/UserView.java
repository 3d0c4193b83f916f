/*
 * Declares the user screen's callbacks. showReviews is unannotated and is queued with
 * AddToEndStrategy for replay. Both error methods use SkipStrategy and reach only views attached
 * at call time.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.PlaceReview;

public interface UserView extends MvpView {
    void showReviews(List<PlaceReview> placeReviews);

    @StateStrategyType(SkipStrategy.class)
    void showError();

    @StateStrategyType(SkipStrategy.class)
    void showNetworkError();
}
