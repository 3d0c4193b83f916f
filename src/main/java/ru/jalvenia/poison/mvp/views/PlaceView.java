/*
 * Declares what a presenter can show on the place screen. Its StateStrategyType annotations choose
 * which calls are kept for replay to views attached later.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;

/**
 * This type-level default applies to every method without its own annotation: showPlace,
 * showReviews and needLogin.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface PlaceView extends MvpView {
    void showPlace(Place place);

    void showReviews(List<PlaceReview> placeReviews);

    /**
     * Overrides the default so the error is delivered once and not replayed.
     */
    @StateStrategyType(SkipStrategy.class)
    void showError(int error);

    @StateStrategyType(SkipStrategy.class)
    void showNetworkError();

    void needLogin();

    @StateStrategyType(SkipStrategy.class)
    void complaintDone();
}
