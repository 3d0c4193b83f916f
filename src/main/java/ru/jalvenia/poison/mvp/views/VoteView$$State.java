/*
 * Passes vote-screen calls to every attached view and keeps a replay history. showError and
 * updateReviews each build a command and run mViewCommands.beforeApply. They then call the
 * matching method on each view in mViews and, if any view was there, afterApply. restoreState
 * replays the kept updateReviews commands onto a newly attached view.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Iterator;

public class VoteView$$State extends MvpViewState<VoteView> implements VoteView {
    /**
     * Shared by both public methods and restoreState. Only AddToEnd commands remain in it for
     * replay.
     */
    private ViewCommands<VoteView> mViewCommands = new ViewCommands();

    public VoteView$$State() {
    }

    public void restoreState(VoteView view) {
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

    /**
     * The int is passed through unchanged and stored in the command.
     */
    public void showError(int errorStringId) {
        VoteView$$State.ShowErrorCommand command = new VoteView$$State.ShowErrorCommand(errorStringId);
        this.mViewCommands.beforeApply(command);
        // With no view attached, an error is dropped. The AddToEnd updateReviews is already queued
        // by beforeApply, so it still reaches the view later.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                VoteView view = (VoteView)iterator.next();
                view.showError(errorStringId);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Each call adds an entry. Five calls before a view attaches replay as five updateReviews
     * calls.
     */
    public void updateReviews() {
        VoteView$$State.UpdateReviewsCommand command = new VoteView$$State.UpdateReviewsCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                VoteView view = (VoteView)iterator.next();
                view.updateReviews();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Holds no data; replay simply calls updateReviews again.
     */
    private class UpdateReviewsCommand extends ViewCommand<VoteView> {
        UpdateReviewsCommand() {
            super("updateReviews", AddToEndStrategy.class);
        }

        public void apply(VoteView mvpView) {
            mvpView.updateReviews();
        }
    }

    /**
     * Keeps the int for apply. SkipStrategy stops it from being replayed.
     */
    private class ShowErrorCommand extends ViewCommand<VoteView> {
        public final int errorStringId;

        ShowErrorCommand(int errorStringId) {
            super("showError", SkipStrategy.class);
            this.errorStringId = errorStringId;
        }

        public void apply(VoteView mvpView) {
            mvpView.showError(this.errorStringId);
        }
    }
}
