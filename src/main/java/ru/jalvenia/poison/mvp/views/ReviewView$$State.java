/*
 * Records and forwards ReviewView calls for the review-adding screen so that a view attached later
 * learns the lasting outcome. Each method wraps its arguments in a command, runs it through
 * mViewCommands.beforeApply, calls every attached view and then runs afterApply. The added-review
 * id and the login prompt are kept, one of each kind. The error, network-error and
 * hide-network-error calls are skipped. restoreState replays what is kept onto one view.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class ReviewView$$State extends MvpViewState<ReviewView> implements ReviewView {
    /**
     * Queue that holds at most one reviewAdded and one needLogin command, since both use
     * AddToEndSingleStrategy.
     */
    private ViewCommands<ReviewView> mViewCommands = new ViewCommands<>();

    /**
     * Skipped, so an error reaches only the views attached at call time.
     */
    private class ShowErrorCommand extends ViewCommand<ReviewView> {

        ShowErrorCommand() {
            super("showError", SkipStrategy.class);
        }

        @Override
        public void apply(ReviewView mvpView) {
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

        for(ReviewView view : mViews) {
            view.showError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Kept one per kind. Repeated calls leave a single needLogin that is replayed on each later
     * restore.
     */
    private class NeedLoginCommand extends ViewCommand<ReviewView> {

        NeedLoginCommand() {
            super("needLogin", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ReviewView mvpView) {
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

        for(ReviewView view : mViews) {
            view.needLogin();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Single-per-kind: reviewAdded(5) followed by reviewAdded(9) leaves only the command for 9 to
     * replay.
     */
    private class ReviewAddedCommand extends ViewCommand<ReviewView> {
        public final long reviewId;

        ReviewAddedCommand(long reviewId) {
            super("reviewAdded", AddToEndSingleStrategy.class);
            this.reviewId = reviewId;
        }

        @Override
        public void apply(ReviewView mvpView) {
            mvpView.reviewAdded(reviewId);
        }
    }

    @Override
    public void reviewAdded(long reviewId) {
        ReviewAddedCommand command = new ReviewAddedCommand(reviewId);
        // Recorded before the view check, so an id reported while no view is attached still
        // reaches the next one.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ReviewView view : mViews) {
            view.reviewAdded(reviewId);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Skipped, so the network error is shown once and not replayed.
     */
    private class ShowNetworkErrorCommand extends ViewCommand<ReviewView> {

        ShowNetworkErrorCommand() {
            super("showNetworkError", SkipStrategy.class);
        }

        @Override
        public void apply(ReviewView mvpView) {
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

        for(ReviewView view : mViews) {
            view.showNetworkError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The Crouton passes through unchanged. Because this command is skipped and never queued, a
     * hide call made while no view is attached has no later effect.
     */
    private class HideNetworkErrorCommand extends ViewCommand<ReviewView> {
        public final Crouton crouton;

        HideNetworkErrorCommand(Crouton crouton) {
            super("hideNetworkError", SkipStrategy.class);
            this.crouton = crouton;
        }

        @Override
        public void apply(ReviewView mvpView) {
            mvpView.hideNetworkError(crouton);
        }
    }

    @Override
    public void hideNetworkError(Crouton crouton) {
        HideNetworkErrorCommand command = new HideNetworkErrorCommand(crouton);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ReviewView view : mViews) {
            view.hideNetworkError(crouton);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void restoreState(ReviewView view) {
        // An empty queue means nothing to replay. Otherwise the kept login and review-added
        // commands reach this view in queue order.
        if (mViewCommands.isEmpty()){
            return;
        }

        mViewCommands.reapply(view);
    }
}
