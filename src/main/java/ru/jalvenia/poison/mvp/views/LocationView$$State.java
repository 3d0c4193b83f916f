/*
 * Records location updates for LocationView and passes them on to attached views. updateLocation
 * wraps the argument in a command and hands it to the shared queue's strategy. It then calls each
 * attached view, and restoreState replays the queue into a view that attaches later. With the
 * add-to-end-single strategy the queue holds at most one location command, the newest.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;

public class LocationView$$State extends MvpViewState<LocationView> implements LocationView{

    private ViewCommands<LocationView> mViewCommands = new ViewCommands<LocationView>();

    @Override
    public void restoreState(LocationView view) {
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

    @Override
    public void updateLocation(GeocodedLocation location) {
        UpdateLocationCommand updateLocationCommand = new UpdateLocationCommand(location);
        // The command is queued before the attachment check, so a location sent while no view is
        // attached is still replayed on restore.
        this.mViewCommands.beforeApply(updateLocationCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (LocationView view : this.mViews) {
            view.updateLocation(location);
        }

        this.mViewCommands.afterApply(updateLocationCommand);
    }

    private class UpdateLocationCommand extends ViewCommand<LocationView> {
        public final GeocodedLocation location;

        UpdateLocationCommand(GeocodedLocation location) {
            super("updateLocation", AddToEndSingleStrategy.class);
            this.location = location;
        }

        public void apply(LocationView mvpView) {
            mvpView.updateLocation(this.location);
        }
    }
}
