/*
 * Forwards user-screen calls to all attached views and keeps the review results for views attached
 * later. Each method wraps its arguments in a command and runs the strategy hooks on mViewCommands
 * around a loop over mViews. restoreState replays kept commands onto one view. Only showReviews
 * uses AddToEndStrategy, so only review lists are replayed.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Iterator;
import java.util.List;

import ru.jalvenia.poison.mvp.models.db.PlaceReview;

public class UserView$$State extends MvpViewState<UserView> implements UserView {
    /**
     * History of commands that the strategies chose to keep, read by restoreState.
     */
    private ViewCommands<UserView> mViewCommands = new ViewCommands();

    public UserView$$State() {
    }

    /**
     * Reapplies kept commands in call order. With three earlier showReviews calls, the view
     * receives showReviews three times, oldest list first.
     */
    public void restoreState(UserView view) {
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

    public void showError() {
        UserView$$State.ShowErrorCommand command = new UserView$$State.ShowErrorCommand();
        // Queues the command first, so with no view attached an AddToEnd command is still
        // available for restoreState.
        this.mViewCommands.beforeApply(command);
        // Only when some view is attached is the call delivered and afterApply run.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                UserView view = (UserView)iterator.next();
                view.showError();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * The list is kept by reference in the command. A later replay shows the list's contents as
     * they are at replay time, including any changes made after this call.
     */
    public void showReviews(List<PlaceReview> placeReviews) {
        UserView$$State.ShowReviewsCommand command = new UserView$$State.ShowReviewsCommand(placeReviews);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                UserView view = (UserView)iterator.next();
                view.showReviews(placeReviews);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void showNetworkError() {
        UserView$$State.ShowNetworkErrorCommand command = new UserView$$State.ShowNetworkErrorCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                UserView view = (UserView)iterator.next();
                view.showNetworkError();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Not kept in history: a view attached later sees no network error.
     */
    private class ShowNetworkErrorCommand extends ViewCommand<UserView> {
        ShowNetworkErrorCommand() {
            super("showNetworkError", SkipStrategy.class);
        }

        public void apply(UserView mvpView) {
            mvpView.showNetworkError();
        }
    }

    private class ShowReviewsCommand extends ViewCommand<UserView> {
        /**
         * Same List instance the caller passed, with no copy made in the constructor.
         */
        public final List<PlaceReview> placeReviews;

        ShowReviewsCommand(List<PlaceReview> placeReviews) {
            super("showReviews", AddToEndStrategy.class);
            this.placeReviews = placeReviews;
        }

        public void apply(UserView mvpView) {
            mvpView.showReviews(this.placeReviews);
        }
    }

    /**
     * Carries no data, so a replay of it would need nothing but the view.
     */
    private class ShowErrorCommand extends ViewCommand<UserView> {
        ShowErrorCommand() {
            super("showError", SkipStrategy.class);
        }

        public void apply(UserView mvpView) {
            mvpView.showError();
        }
    }
}
