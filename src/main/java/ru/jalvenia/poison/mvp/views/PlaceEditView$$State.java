/*
 * Relays PlaceEditView calls to each attached view and keeps a replay queue for views that attach
 * later. Each method wraps its arguments in a command and passes it to the shared queue before
 * delivering it to every attached view, then again afterwards; restoreState replays the queue in
 * order. needLogin, placeCreated and photoError use add-to-end, so each call is appended and
 * replayed. showError, placeEdited, photoAdded and the network notices use skip and are seen only
 * by views attached at call time.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class PlaceEditView$$State extends MvpViewState<PlaceEditView> implements PlaceEditView{

    private ViewCommands<PlaceEditView> mViewCommands = new ViewCommands<PlaceEditView>();

    @Override
    public void restoreState(PlaceEditView view) {
        if (!this.mViewCommands.isEmpty()) {
            // Replays stored commands in the order they were appended, so a reattached view sees,
            // for example, needLogin before placeCreated if that is how they arrived.
            this.mViewCommands.reapply(view);
        }
    }

    @Override
    public void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        // Skip: with no view attached the error is dropped.
        this.mViewCommands.beforeApply(showErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlaceEditView view : this.mViews) {
            view.showError();
        }

        this.mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void placeEdited() {
        PlaceEditedCommand placeEditedCommand = new PlaceEditedCommand();
        // Not stored, so an edit finishing while the screen is detached is never reported to it.
        this.mViewCommands.beforeApply(placeEditedCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlaceEditView view : this.mViews) {
            view.placeEdited();
        }

        this.mViewCommands.afterApply(placeEditedCommand);
    }

    @Override
    public void needLogin() {
        NeedLoginCommand needLoginCommand = new NeedLoginCommand();
        // Appended on every call; calling needLogin twice before a reattach replays it twice, in
        // queue order with the other stored commands.
        this.mViewCommands.beforeApply(needLoginCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlaceEditView view : this.mViews) {
            view.needLogin();
        }

        this.mViewCommands.afterApply(needLoginCommand);
    }

    @Override
    public void placeCreated(long id) {
        PlaceCreatedCommand placeCreatedCommand = new PlaceCreatedCommand(id);
        // The id travels inside the command, so a view attaching later still receives placeCreated
        // with the same id.
        this.mViewCommands.beforeApply(placeCreatedCommand);

        // With no attached view this returns without afterApply; the command already sits in the
        // queue for restoreState.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlaceEditView view : this.mViews) {
            view.placeCreated(id);
        }

        this.mViewCommands.afterApply(placeCreatedCommand);
    }

    @Override
    public void photoAdded() {
        PhotoAddedCommand photoAddedCommand = new PhotoAddedCommand();
        // Photo success uses skip, unlike photoError, so only an attached view learns of it.
        this.mViewCommands.beforeApply(photoAddedCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlaceEditView view : this.mViews) {
            view.photoAdded();
        }

        this.mViewCommands.afterApply(photoAddedCommand);
    }

    @Override
    public void photoError(int code) {
        PhotoErrorCommand photoErrorCommand = new PhotoErrorCommand(code);
        // Each failure code is appended; codes 3 then 7 replay as photoError(3) then
        // photoError(7).
        this.mViewCommands.beforeApply(photoErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlaceEditView view : this.mViews) {
            view.photoError(code);
        }

        this.mViewCommands.afterApply(photoErrorCommand);
    }

    @Override
    public void showNetworkError() {
        ShowNetworkErrorCommand showNetworkErrorCommand = new ShowNetworkErrorCommand();
        this.mViewCommands.beforeApply(showNetworkErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlaceEditView view : this.mViews) {
            view.showNetworkError();
        }

        this.mViewCommands.afterApply(showNetworkErrorCommand);
    }

    @Override
    public void hideNetworkError(Crouton crouton) {
        HideNetworkErrorCommand hideNetworkErrorCommand = new HideNetworkErrorCommand(crouton);
        // The Crouton reference is passed straight through to each view and not kept.
        this.mViewCommands.beforeApply(hideNetworkErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (PlaceEditView view : this.mViews) {
            view.hideNetworkError(crouton);
        }

        this.mViewCommands.afterApply(hideNetworkErrorCommand);
    }

    /**
     * Wraps the Crouton for one call only; skip means it is never held in the queue.
     */
    private class HideNetworkErrorCommand extends ViewCommand<PlaceEditView> {
        public final Crouton crouton;

        HideNetworkErrorCommand(Crouton crouton) {
            super("hideNetworkError", SkipStrategy.class);
            this.crouton = crouton;
        }

        public void apply(PlaceEditView mvpView) {
            mvpView.hideNetworkError(this.crouton);
        }
    }
    private class ShowNetworkErrorCommand extends ViewCommand<PlaceEditView> {
        ShowNetworkErrorCommand() {
            super("showNetworkError", SkipStrategy.class);
        }

        public void apply(PlaceEditView mvpView) {
            mvpView.showNetworkError();
        }
    }
    /**
     * Holds the HTTP status code passed to photoError.
     */
    private class PhotoErrorCommand extends ViewCommand<PlaceEditView> {
        public final int code;

        PhotoErrorCommand(int code) {
            // Add-to-end: kept in the queue after delivery, one entry per call.
            super("photoError", AddToEndStrategy.class);
            this.code = code;
        }

        public void apply(PlaceEditView mvpView) {
            mvpView.photoError(this.code);
        }
    }
    private class PhotoAddedCommand extends ViewCommand<PlaceEditView> {
        PhotoAddedCommand() {
            super("photoAdded", SkipStrategy.class);
        }

        public void apply(PlaceEditView mvpView) {
            mvpView.photoAdded();
        }
    }
    /**
     * Keeps the created id as a long so replay passes the same value to placeCreated.
     */
    private class PlaceCreatedCommand extends ViewCommand<PlaceEditView> {
        public final long placeId;

        PlaceCreatedCommand(long placeId) {
            super("placeCreated", AddToEndStrategy.class);
            this.placeId = placeId;
        }

        public void apply(PlaceEditView mvpView) {
            mvpView.placeCreated(this.placeId);
        }
    }
    /**
     * Carries no data; each instance is one queued request to log in.
     */
    private class NeedLoginCommand extends ViewCommand<PlaceEditView> {
        NeedLoginCommand() {
            super("needLogin", AddToEndStrategy.class);
        }

        public void apply(PlaceEditView mvpView) {
            mvpView.needLogin();
        }
    }
    private class PlaceEditedCommand extends ViewCommand<PlaceEditView> {

        PlaceEditedCommand() {
            super("placeEdited", SkipStrategy.class);
        }

        public void apply(PlaceEditView mvpView) {
            mvpView.placeEdited();
        }
    }

    /**
     * Skip commands like this one exist per call and are never kept in the queue.
     */
    private class ShowErrorCommand extends ViewCommand<PlaceEditView> {

        ShowErrorCommand() {
            super("showError", SkipStrategy.class);
        }

        public void apply(PlaceEditView mvpView) {
            mvpView.showError();
        }
    }
}
