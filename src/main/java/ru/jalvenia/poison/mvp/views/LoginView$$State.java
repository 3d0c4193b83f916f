/*
 * Relays LoginView calls to every attached view and decides which ones survive for replay. Each
 * method builds a command and passes it to the shared queue before delivery and again after it;
 * restoreState replays the queue. loginSuccess is queued with add-to-end, so it reaches a view
 * that attaches later, while showError uses skip and is never stored.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class LoginView$$State extends MvpViewState<LoginView> implements LoginView{

    private ViewCommands<LoginView> mViewCommands = new ViewCommands<LoginView>();

    @Override
    public void restoreState(LoginView view) {
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

    @Override
    public void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        // The skip strategy stores nothing, so an error raised while no view is attached is
        // dropped.
        this.mViewCommands.beforeApply(showErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (LoginView view : this.mViews) {
            view.showError();
        }

        this.mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void loginSuccess() {
        LoginSuccessCommand loginSuccessCommand = new LoginSuccessCommand();
        // Every call appends a command; two successes before a reattach replay loginSuccess twice.
        this.mViewCommands.beforeApply(loginSuccessCommand);

        // Returning here also skips afterApply, which only runs once the call was delivered.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (LoginView view : this.mViews) {
            view.loginSuccess();
        }

        this.mViewCommands.afterApply(loginSuccessCommand);
    }

    private class LoginSuccessCommand extends ViewCommand<LoginView> {
        LoginSuccessCommand() {
            super("loginSuccess", AddToEndStrategy.class);
        }

        public void apply(LoginView mvpView) {
            mvpView.loginSuccess();
        }
    }
    private class ShowErrorCommand extends ViewCommand<LoginView> {

        ShowErrorCommand() {
            super("showError", SkipStrategy.class);
        }

        public void apply(LoginView mvpView) {
            mvpView.showError();
        }
    }
}
