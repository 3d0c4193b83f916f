/*
 * Declares the search screen's calls. By the type-level default, updatePlaces is kept for replay,
 * and the method-level SkipStrategy makes showError and showNetworkError one-off notices.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Place;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface SearchView extends MvpView{
    /**
     * The second argument is named lastString here, while SearchView$$State receives and passes it
     * under the name searchString.
     */
    void updatePlaces(List<Place> places, String lastString);

    @StateStrategyType(SkipStrategy.class)
    void showError();

    @StateStrategyType(SkipStrategy.class)
    void showNetworkError();
}
