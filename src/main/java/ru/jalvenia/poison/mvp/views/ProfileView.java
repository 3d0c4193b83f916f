/*
 * Declares the profile screen's calls. Only the error notices are marked SkipStrategy; the rest
 * carry no annotation and are appended to the replay queue.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.PlaceReview;

/**
 * No type-level strategy is given, and ProfileView$$State records the unannotated methods with
 * AddToEndStrategy.
 */
public interface ProfileView extends MvpView{
    @StateStrategyType(SkipStrategy.class)
    void showError();

    void showReviews(List<PlaceReview> reviews);

    void signOut();

    void showNewPhoto();

    @StateStrategyType(SkipStrategy.class)
    void showNetworkError();
}
