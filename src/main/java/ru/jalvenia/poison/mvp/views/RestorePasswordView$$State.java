/*
 * Records and forwards RestorePasswordView calls so that a view attached later sees the outcome of
 * a password-reset request. Each method builds a command, runs beforeApply, calls every attached
 * view and then runs afterApply. The "no such email" and "email sent" results are appended to the
 * queue, while errors are skipped.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class RestorePasswordView$$State extends MvpViewState<RestorePasswordView> implements RestorePasswordView {
    /**
     * Queue of appended result commands that restoreState replays onto a newly attached view.
     */
    private ViewCommands<RestorePasswordView> mViewCommands = new ViewCommands<>();

    /**
     * Skipped: an error reaches only the views attached at call time.
     */
    private class ShowErrorCommand extends ViewCommand<RestorePasswordView> {

        ShowErrorCommand() {
            super("showError", SkipStrategy.class);
        }

        @Override
        public void apply(RestorePasswordView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        // Recorded first, so a call made with no view attached is still handled by its strategy.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RestorePasswordView view : mViews) {
            view.showError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Appended, not replaced. showNoSuchEmail followed by showEmailSend replays both, in that
     * order.
     */
    private class ShowNoSuchEmailCommand extends ViewCommand<RestorePasswordView> {

        ShowNoSuchEmailCommand() {
            super("showNoSuchEmail", AddToEndStrategy.class);
        }

        @Override
        public void apply(RestorePasswordView mvpView) {
            mvpView.showNoSuchEmail();
        }
    }

    @Override
    public void showNoSuchEmail() {
        ShowNoSuchEmailCommand command = new ShowNoSuchEmailCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RestorePasswordView view : mViews) {
            view.showNoSuchEmail();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Also appended on each call. Two sends replay as two showEmailSend calls.
     */
    private class ShowEmailSendCommand extends ViewCommand<RestorePasswordView> {

        ShowEmailSendCommand() {
            super("showEmailSend", AddToEndStrategy.class);
        }

        @Override
        public void apply(RestorePasswordView mvpView) {
            mvpView.showEmailSend();
        }
    }

    @Override
    public void showEmailSend() {
        ShowEmailSendCommand command = new ShowEmailSendCommand();
        mViewCommands.beforeApply(command);

        // When no view is attached, the call waits in the queue for restoreState, and afterApply
        // is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RestorePasswordView view : mViews) {
            view.showEmailSend();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void restoreState(RestorePasswordView view) {
        // An empty queue ends here. Otherwise every appended result is replayed onto this view in
        // call order.
        if (mViewCommands.isEmpty()){
            return;
        }

        mViewCommands.reapply(view);
    }
}
