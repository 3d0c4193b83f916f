/*
 * Relays MapView calls to each attached view and keeps a replay queue for views that attach later.
 * Every method wraps its arguments in a command object and passes it to the shared queue before
 * delivery. It then calls each view and passes the command to the queue again afterwards. Only
 * showPlaceInfo uses add-to-end-single, so after a reattach restoreState replays just the latest
 * place info. Place lists, errors and network notices use skip and reach only views attached when
 * they are sent.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Group;
import ru.jalvenia.poison.mvp.models.db.Place;

public class MapView$$State extends MvpViewState<MapView> implements MapView{

    /**
     * Holds only commands whose strategy stores them; shared by every relay method and
     * restoreState.
     */
    private ViewCommands<MapView> mViewCommands = new ViewCommands<MapView>();

    @Override
    public void restoreState(MapView view) {
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

    @Override
    public void updatePlaces(List<Place> places, List<Group> groups) {
        UpdatePlacesCommand updatePlacesCommand = new UpdatePlacesCommand(places, groups);
        // Skip strategy: if no view is attached now, these places and groups are lost and must be
        // sent again.
        this.mViewCommands.beforeApply(updatePlacesCommand);

        // The early return also bypasses afterApply, so the command is neither delivered nor
        // finalized.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MapView view : this.mViews) {
            view.updatePlaces(places, groups);
        }

        this.mViewCommands.afterApply(updatePlacesCommand);
    }

    @Override
    public void showPlaceInfo(List<Place> places, int currentPosition) {
        ShowPlaceInfoCommand showPlaceInfoCommand = new ShowPlaceInfoCommand(places, currentPosition);
        // Add-to-end-single drops any earlier showPlaceInfo command before adding this one: calls
        // with positions 0, 2 and 5 leave only position 5 to replay.
        this.mViewCommands.beforeApply(showPlaceInfoCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MapView view : this.mViews) {
            view.showPlaceInfo(places, currentPosition);
        }

        this.mViewCommands.afterApply(showPlaceInfoCommand);
    }

    @Override
    public void showError(String error) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        // Not stored, so an error string sent while the map is detached is never shown.
        this.mViewCommands.beforeApply(showErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MapView view : this.mViews) {
            view.showError(error);
        }

        this.mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showNetworkError() {
        ShowNetworkErrorCommand showNetworkErrorCommand = new ShowNetworkErrorCommand();
        this.mViewCommands.beforeApply(showNetworkErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MapView view : this.mViews) {
            view.showNetworkError();
        }

        this.mViewCommands.afterApply(showNetworkErrorCommand);
    }

    @Override
    public void hideNetworkError(Crouton crouton) {
        // The same Crouton instance goes to every attached view; nothing is kept for later.
        HideNetworkErrorCommand hideNetworkErrorCommand = new HideNetworkErrorCommand(crouton);
        this.mViewCommands.beforeApply(hideNetworkErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MapView view : this.mViews) {
            view.hideNetworkError(crouton);
        }

        this.mViewCommands.afterApply(hideNetworkErrorCommand);
    }

    /**
     * Carries the Crouton to hide; it is created per call and not held in the queue because of the
     * skip strategy.
     */
    private class HideNetworkErrorCommand extends ViewCommand<MapView> {
        public final Crouton crouton;

        HideNetworkErrorCommand(Crouton crouton) {
            super("hideNetworkError", SkipStrategy.class);
            this.crouton = crouton;
        }

        public void apply(MapView mvpView) {
            mvpView.hideNetworkError(this.crouton);
        }
    }
    private class ShowNetworkErrorCommand extends ViewCommand<MapView> {
        ShowNetworkErrorCommand() {
            super("showNetworkError", SkipStrategy.class);
        }

        public void apply(MapView mvpView) {
            mvpView.showNetworkError();
        }
    }
    private class ShowErrorCommand extends ViewCommand<MapView> {
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", SkipStrategy.class);
            this.error = error;
        }

        public void apply(MapView mvpView) {
            mvpView.showError(this.error);
        }
    }
    /**
     * Stores references to the list and the position; the list is not copied, so changes made to
     * it later show up when the command is replayed.
     */
    private class ShowPlaceInfoCommand extends ViewCommand<MapView> {
        public final List<Place> places;
        public final int position;

        ShowPlaceInfoCommand(List<Place> places, int position) {
            super("showPlaceInfo", AddToEndSingleStrategy.class);
            this.places = places;
            this.position = position;
        }

        public void apply(MapView mvpView) {
            mvpView.showPlaceInfo(this.places, this.position);
        }
    }
    /**
     * Holds the whole list of places passed to updatePlaces.
     */
    private class UpdatePlacesCommand extends ViewCommand<MapView> {
        public final List<Place> places;
        public final List<Group> groups;

        UpdatePlacesCommand(List<Place> places, List<Group> groups) {
            super("updatePlaces", SkipStrategy.class);
            this.places = places;
            this.groups = groups;
        }

        /**
         * The relay method calls views directly; apply is the path the queue uses when it replays
         * a command.
         */
        public void apply(MapView mvpView) {
            mvpView.updatePlaces(this.places, this.groups);
        }
    }
}
