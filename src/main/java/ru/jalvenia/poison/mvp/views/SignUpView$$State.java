/*
 * Fans sign-up screen calls out to every attached view and keeps a history for views attached
 * later. Each public method builds a command holding its arguments. It passes the command through
 * mViewCommands.beforeApply, calls the matching method on each view in mViews, then calls
 * afterApply. restoreState replays the kept commands onto one view, and how much is kept depends
 * on each command's strategy.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Iterator;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class SignUpView$$State extends MvpViewState<SignUpView> implements SignUpView {
    /**
     * Single queue shared by the public methods and restoreState. Its contents are only what the
     * strategies leave behind.
     */
    private ViewCommands<SignUpView> mViewCommands = new ViewCommands();

    public SignUpView$$State() {
    }

    /**
     * An empty queue means nothing to replay. Otherwise each kept command's apply is called on the
     * view in order.
     */
    public void restoreState(SignUpView view) {
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

    /**
     * SkipStrategy error: shown only to views attached now, never replayed.
     */
    public void showError(String error) {
        SignUpView$$State.ShowErrorCommand command = new SignUpView$$State.ShowErrorCommand(error);
        // Must run before the loop so an AddToEnd command is already recorded if no view is
        // attached.
        this.mViewCommands.beforeApply(command);
        // A null or empty mViews means the loop and afterApply are both skipped. The command then
        // survives only if its strategy kept it in beforeApply.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SignUpView view = (SignUpView)iterator.next();
                view.showError(error);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * AddToEndStrategy here means the success signal is kept. A view attached after sign-up
     * completed still gets signUpSuccess from restoreState.
     */
    public void signUpSuccess() {
        SignUpView$$State.SignUpSuccessCommand command = new SignUpView$$State.SignUpSuccessCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SignUpView view = (SignUpView)iterator.next();
                view.signUpSuccess();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void showNetworkError() {
        SignUpView$$State.ShowNetworkErrorCommand command = new SignUpView$$State.ShowNetworkErrorCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SignUpView view = (SignUpView)iterator.next();
                view.showNetworkError();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void hideNetworkError(Crouton errorCrouton) {
        // The Crouton reference is captured once and shared by every view the loop reaches.
        SignUpView$$State.HideNetworkErrorCommand command = new SignUpView$$State.HideNetworkErrorCommand(errorCrouton);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SignUpView view = (SignUpView)iterator.next();
                view.hideNetworkError(errorCrouton);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Stores the Crouton so apply can pass the same object back to the view. Its SkipStrategy
     * keeps it out of the replay history.
     */
    private class HideNetworkErrorCommand extends ViewCommand<SignUpView> {
        public final Crouton crouton;

        HideNetworkErrorCommand(Crouton crouton) {
            super("hideNetworkError", SkipStrategy.class);
            this.crouton = crouton;
        }

        public void apply(SignUpView mvpView) {
            mvpView.hideNetworkError(this.crouton);
        }
    }

    private class ShowNetworkErrorCommand extends ViewCommand<SignUpView> {
        ShowNetworkErrorCommand() {
            super("showNetworkError", SkipStrategy.class);
        }

        public void apply(SignUpView mvpView) {
            mvpView.showNetworkError();
        }
    }

    /**
     * Each call appends one more entry. Replay calls signUpSuccess as many times as it was called.
     */
    private class SignUpSuccessCommand extends ViewCommand<SignUpView> {
        SignUpSuccessCommand() {
            super("signUpSuccess", AddToEndStrategy.class);
        }

        public void apply(SignUpView mvpView) {
            mvpView.signUpSuccess();
        }
    }

    /**
     * Stores the message text in a final field for apply to pass on.
     */
    private class ShowErrorCommand extends ViewCommand<SignUpView> {
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", SkipStrategy.class);
            this.error = error;
        }

        public void apply(SignUpView mvpView) {
            mvpView.showError(this.error);
        }
    }
}
