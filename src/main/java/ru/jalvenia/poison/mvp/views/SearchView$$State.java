/*
 * Records and forwards SearchView calls so that a view attached later can show the latest search
 * results. Each method wraps its arguments in a command, runs beforeApply, calls every attached
 * view and then runs afterApply. The place list and its search string are kept as one command that
 * each new call replaces, while both error notices are skipped. restoreState replays the queue
 * onto one view.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Place;

public class SearchView$$State extends MvpViewState<SearchView> implements SearchView {
    /**
     * Queue that holds at most one updatePlaces command, the latest. Skipped commands never enter
     * it.
     */
    private ViewCommands<SearchView> mViewCommands = new ViewCommands<>();

    /**
     * Skipped, so a network error reaches only the views attached at call time.
     */
    private class ShowNetworkErrorCommand extends ViewCommand<SearchView> {

        ShowNetworkErrorCommand() {
            super("showNetworkError", SkipStrategy.class);
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.showNetworkError();
        }
    }

    @Override
    public void showNetworkError() {
        ShowNetworkErrorCommand command = new ShowNetworkErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(SearchView view : mViews) {
            view.showNetworkError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Also skipped, so an error is not shown again on restore.
     */
    private class ShowErrorCommand extends ViewCommand<SearchView> {

        ShowErrorCommand() {
            super("showError", SkipStrategy.class);
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(SearchView view : mViews) {
            view.showError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Keeps the places and the search string together, so a restored view gets the pair from the
     * same call. A new search replaces the older one in the queue.
     */
    private class UpdatePlacesCommand extends ViewCommand<SearchView> {
        public final List<Place> places;
        public final String searchString;

        UpdatePlacesCommand(List<Place> places, String searchString) {
            super("updatePlaces", AddToEndSingleStrategy.class);
            this.places = places;
            this.searchString = searchString;
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.updatePlaces(places,searchString);
        }
    }

    @Override
    public void updatePlaces(List<Place> places, String searchString) {
        UpdatePlacesCommand command = new UpdatePlacesCommand(places,searchString);
        // Recorded even when no view is attached, so results that arrive early reach the next view
        // through restoreState.
        mViewCommands.beforeApply(command);


        // The early return skips afterApply, which runs only after some view received the update.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(SearchView view : mViews) {
            view.updatePlaces(places,searchString);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void restoreState(SearchView view) {
        // An empty queue returns early. Otherwise reapply hands this view the latest kept
        // updatePlaces.
        if (mViewCommands.isEmpty()){
            return;
        }

        mViewCommands.reapply(view);
    }
}
