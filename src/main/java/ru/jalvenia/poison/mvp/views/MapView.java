/*
 * Map screen contract: shows places and groups, details for a place at a position in a list, and
 * error or network notices. The class default keeps the last showPlaceInfo for replay. Every other
 * method is annotated skip and is delivered only to views attached at call time.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Group;
import ru.jalvenia.poison.mvp.models.db.Place;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface MapView extends MvpView{
    @StateStrategyType(SkipStrategy.class)
    void updatePlaces(List<Place> places, List<Group> groups);

    void showPlaceInfo(List<Place> places, int currentPosition);

    @StateStrategyType(SkipStrategy.class)
    void showError(String error);

    @StateStrategyType(SkipStrategy.class)
    void showNetworkError();

    @StateStrategyType(SkipStrategy.class)
    void hideNetworkError(Crouton crouton);
}
