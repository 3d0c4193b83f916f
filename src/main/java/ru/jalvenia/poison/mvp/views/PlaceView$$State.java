/*
 * Records and forwards every PlaceView call so that a view attached later can be brought back to
 * the place screen's lasting state. Each public method wraps its arguments in a command and passes
 * it to mViewCommands.beforeApply, where the command's strategy decides whether it is queued. It
 * then calls the same method on every attached view in mViews and finishes with afterApply.
 * restoreState replays the queued commands onto a single view. The place, the reviews and the
 * login prompt are kept, one of each kind, while the error, network error and complaint notices
 * are delivered once and dropped.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;

public class PlaceView$$State extends MvpViewState<PlaceView> implements PlaceView {
    /**
     * Command queue shared by every method here. Each call passes through beforeApply and, when a
     * view is attached, through afterApply; restoreState reads from the same queue.
     */
    private ViewCommands<PlaceView> mViewCommands = new ViewCommands<>();

    /**
     * Uses AddToEndSingleStrategy, so a new place removes the earlier queued showPlace and goes to
     * the end of the queue. After two calls, a restored view gets only the second place.
     */
    private class ShowPlaceCommand extends ViewCommand<PlaceView> {
        /**
         * The place is kept exactly as passed, so a replay hands the view this same object.
         */
        public final Place place;

        ShowPlaceCommand(Place place) {
            super("showPlace", AddToEndSingleStrategy.class);
            this.place = place;
        }

        @Override
        public void apply(PlaceView mvpView) {
            mvpView.showPlace(place);
        }
    }

    @Override
    public void showPlace(Place place) {
        ShowPlaceCommand command = new ShowPlaceCommand(place);
        // beforeApply runs before the view check, so the command is recorded under its strategy
        // even when no view is attached and the method returns early.
        mViewCommands.beforeApply(command);

        // With no view attached, nothing is shown now. A queued command still reaches the next
        // view through restoreState.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Attached views get the call directly, with the original arguments, rather than through
        // command.apply.
        for(PlaceView view : mViews) {
            view.showPlace(place);
        }

        // Reached only when at least one view received the call, because the early return above
        // skips afterApply.
        mViewCommands.afterApply(command);
    }

    /**
     * Single-per-kind like the place command. For example, showPlace(p1), showReviews(r),
     * showPlace(p2) leaves the queue as showReviews(r) then showPlace(p2).
     */
    private class ShowReviewsCommand extends ViewCommand<PlaceView> {
        public final List<PlaceReview> placeReviews;

        ShowReviewsCommand(List<PlaceReview> placeReviews) {
            super("showReviews", AddToEndSingleStrategy.class);
            this.placeReviews = placeReviews;
        }

        @Override
        public void apply(PlaceView mvpView) {
            mvpView.showReviews(placeReviews);
        }
    }

    @Override
    public void showReviews(List<PlaceReview> placeReviews) {
        ShowReviewsCommand command = new ShowReviewsCommand(placeReviews);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PlaceView view : mViews) {
            view.showReviews(placeReviews);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * SkipStrategy keeps this command out of the queue. An error reaches only the views attached
     * at the time of the call, and a view restored later sees no error.
     */
    private class ShowErrorCommand extends ViewCommand<PlaceView> {
        public final int errorStringId;

        ShowErrorCommand(int errorStringId) {
            super("showError", SkipStrategy.class);
            this.errorStringId = errorStringId;
        }

        @Override
        public void apply(PlaceView mvpView) {
            mvpView.showError(errorStringId);
        }
    }

    @Override
    public void showError(int errorStringId) {
        ShowErrorCommand command = new ShowErrorCommand(errorStringId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PlaceView view : mViews) {
            view.showError(errorStringId);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Has no arguments and keeps one queued instance however often it is called. It is therefore
     * replayed on every later restore.
     */
    private class NeedLoginCommand extends ViewCommand<PlaceView> {

        NeedLoginCommand() {
            super("needLogin", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PlaceView mvpView) {
            mvpView.needLogin();
        }
    }

    @Override
    public void needLogin() {
        NeedLoginCommand command = new NeedLoginCommand();
       mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

       for(PlaceView view : mViews) {
            view.needLogin();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Skipped like showError, so a network failure is shown once and never replayed.
     */
    private class ShowNetworkErrorCommand extends ViewCommand<PlaceView> {

        ShowNetworkErrorCommand() {
            super("showNetworkError", SkipStrategy.class);
        }

        @Override
        public void apply(PlaceView mvpView) {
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

        for(PlaceView view : mViews) {
            view.showNetworkError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Also skipped, so a completed complaint is not confirmed a second time when a view is
     * restored.
     */
    private class ComplaintDoneCommand extends ViewCommand<PlaceView> {

        ComplaintDoneCommand() {
            super("complaintDone", SkipStrategy.class);
        }

        @Override
        public void apply(PlaceView mvpView) {
            mvpView.complaintDone();
        }
    }

    @Override
    public void complaintDone() {
        ComplaintDoneCommand command = new ComplaintDoneCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PlaceView view : mViews) {
            view.complaintDone();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void restoreState(PlaceView view) {
        // An empty queue needs no replay. Otherwise reapply delivers the kept commands in queue
        // order to this one view only.
        if (mViewCommands.isEmpty()){
            return;
        }

        mViewCommands.reapply(view);
    }
}
