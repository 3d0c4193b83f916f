/*
 * Keeps the sign-in screen's calls so that every attached view gets them and a view attached later
 * can catch up. Each public method wraps its arguments in a command. It runs that command's
 * strategy on the shared mViewCommands queue before and after calling the same method on every
 * view in mViews. restoreState then replays what the queue kept onto one view.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Iterator;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class SignInView$$State extends MvpViewState<SignInView> implements SignInView {
    /**
     * Command history shared by all four public methods and by restoreState. The strategy named in
     * each command decides whether that command stays here for replay.
     */
    private ViewCommands<SignInView> mViewCommands = new ViewCommands();

    public SignInView$$State() {
    }

    /**
     * Replays the stored commands, in order, onto a view being attached. Here only
     * SignInSuccessCommand uses AddToEndStrategy, so only signInSuccess calls can come back this
     * way.
     */
    public void restoreState(SignInView view) {
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

    public void showError(String errorMsg) {
        SignInView$$State.ShowErrorCommand command = new SignInView$$State.ShowErrorCommand(errorMsg);
        // The strategy runs before any view is touched, so an AddToEnd command is queued even when
        // no view is attached yet.
        this.mViewCommands.beforeApply(command);
        // With no view attached the call reaches no screen and afterApply is skipped. Since a
        // SkipStrategy command is not kept, such an error is lost rather than shown later.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SignInView view = (SignInView)iterator.next();
                view.showError(errorMsg);
            }

            // Runs once per call, after every view has been served, not once per view.
            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Unlike the three error calls, this command uses AddToEndStrategy, so it stays in
     * mViewCommands after the loop and a view attached afterwards still receives signInSuccess.
     */
    public void signInSuccess() {
        SignInView$$State.SignInSuccessCommand command = new SignInView$$State.SignInSuccessCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SignInView view = (SignInView)iterator.next();
                view.signInSuccess();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void showNetworkError() {
        SignInView$$State.ShowNetworkErrorCommand command = new SignInView$$State.ShowNetworkErrorCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SignInView view = (SignInView)iterator.next();
                view.showNetworkError();
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public void hideNetworkError(Crouton errorCrouton) {
        // The same Crouton instance goes to every view and sits in the command.
        SignInView$$State.HideNetworkErrorCommand command = new SignInView$$State.HideNetworkErrorCommand(errorCrouton);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SignInView view = (SignInView)iterator.next();
                view.hideNetworkError(errorCrouton);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Carries the Crouton so apply can hand it on unchanged. The "hideNetworkError" tag and
     * SkipStrategy tell the queue not to keep it.
     */
    private class HideNetworkErrorCommand extends ViewCommand<SignInView> {
        public final Crouton crouton;

        HideNetworkErrorCommand(Crouton crouton) {
            super("hideNetworkError", SkipStrategy.class);
            this.crouton = crouton;
        }

        public void apply(SignInView mvpView) {
            mvpView.hideNetworkError(this.crouton);
        }
    }

    private class ShowNetworkErrorCommand extends ViewCommand<SignInView> {
        ShowNetworkErrorCommand() {
            super("showNetworkError", SkipStrategy.class);
        }

        public void apply(SignInView mvpView) {
            mvpView.showNetworkError();
        }
    }

    /**
     * Appended to the history on each call. Two successful sign-ins would therefore replay
     * signInSuccess twice to a new view.
     */
    private class SignInSuccessCommand extends ViewCommand<SignInView> {
        SignInSuccessCommand() {
            super("signInSuccess", AddToEndStrategy.class);
        }

        public void apply(SignInView mvpView) {
            mvpView.signInSuccess();
        }
    }

    /**
     * The message is captured in a final field, so apply passes exactly the text given to the
     * original call.
     */
    private class ShowErrorCommand extends ViewCommand<SignInView> {
        public final String errorMsg;

        ShowErrorCommand(String errorMsg) {
            super("showError", SkipStrategy.class);
            this.errorMsg = errorMsg;
        }

        public void apply(SignInView mvpView) {
            mvpView.showError(this.errorMsg);
        }
    }
}
