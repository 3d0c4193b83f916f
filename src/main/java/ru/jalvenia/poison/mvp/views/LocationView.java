/*
 * View contract for showing a geocoded location; the class-level strategy keeps only the newest
 * updateLocation call for replay to reattached views.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface LocationView extends MvpView{
    void updateLocation(GeocodedLocation location);
}
