/*
 * Relays PlacePhotoView calls to each attached view and keeps a replay queue for views that attach
 * later. Each method wraps its arguments in a command and hands it to the shared queue before and
 * after delivering it to every attached view; restoreState replays what was stored. needLogin and
 * complaintDone are appended on every call, while showError uses skip and is shown only to views
 * attached at that moment.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class PlacePhotoView$$State extends MvpViewState<PlacePhotoView> implements PlacePhotoView{

    private ViewCommands<PlacePhotoView> mViewCommands = new ViewCommands<PlacePhotoView>();

    @Override
    public void restoreState(PlacePhotoView view) {
        // Replay happens only when something was queued; an empty queue leaves the view untouched.
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

    @Override
    public void showError(int errorStringId) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorStringId);
        // Not stored: an error id sent while no view is attached is dropped.
        this.mViewCommands.beforeApply(showErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlacePhotoView view : this.mViews) {
            view.showError(errorStringId);
        }

        this.mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void needLogin() {
        NeedLoginCommand needLoginCommand = new NeedLoginCommand();
        // Appended even when no view is attached, so a later view is still asked to log in.
        this.mViewCommands.beforeApply(needLoginCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlacePhotoView view : this.mViews) {
            view.needLogin();
        }

        this.mViewCommands.afterApply(needLoginCommand);
    }

    @Override
    public void complaintDone() {
        ComplaintDoneCommand complaintDoneCommand = new ComplaintDoneCommand();
        // Each completed complaint adds an entry; two completions replay complaintDone twice.
        this.mViewCommands.beforeApply(complaintDoneCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            // The early return skips afterApply; the command stays queued for restoreState.
            return;
        }

        for (PlacePhotoView view : this.mViews) {
            view.complaintDone();
        }

        this.mViewCommands.afterApply(complaintDoneCommand);
    }

    private class ComplaintDoneCommand extends ViewCommand<PlacePhotoView> {
        ComplaintDoneCommand() {
            super("complaintDone", AddToEndStrategy.class);
        }

        public void apply(PlacePhotoView mvpView) {
            mvpView.complaintDone();
        }
    }
    private class NeedLoginCommand extends ViewCommand<PlacePhotoView> {
        NeedLoginCommand() {
            super("needLogin", AddToEndStrategy.class);
        }

        public void apply(PlacePhotoView mvpView) {
            mvpView.needLogin();
        }
    }
    private class ShowErrorCommand extends ViewCommand<PlacePhotoView> {
        public final int errorStringId;

        ShowErrorCommand(int errorStringId) {
            super("showError", SkipStrategy.class);
            this.errorStringId = errorStringId;
        }

        public void apply(PlacePhotoView mvpView) {
            mvpView.showError(this.errorStringId);
        }
    }
}
