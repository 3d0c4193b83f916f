/*
 * Records and forwards ProfileView calls so that a view attached later can be brought up to date.
 * Each method builds a command, hands it to mViewCommands.beforeApply, forwards the call to every
 * attached view, and then calls afterApply. restoreState replays the queue onto one view. Error
 * and network-error notices are skipped. Reviews, sign-out and new-photo calls use
 * AddToEndStrategy, so every call is appended and none replaces an earlier one.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.PlaceReview;

public class ProfileView$$State extends MvpViewState<ProfileView> implements ProfileView {
    /**
     * Holds every appended command, and restoreState replays all of them. The queue grows by one
     * with each reviews, sign-out or new-photo call.
     */
    private ViewCommands<ProfileView> mViewCommands = new ViewCommands<>();

    /**
     * SkipStrategy: shown only to views attached at call time and never replayed.
     */
    private class ShowErrorCommand extends ViewCommand<ProfileView> {

        ShowErrorCommand() {
            super("showError", SkipStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        // Recording happens before the view check, so a call made while no view is attached is
        // still handled by the strategy.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileView view : mViews) {
            view.showError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * With AddToEndStrategy, three calls mean a restored view receives showReviews three times, in
     * call order, each with the list from its own call.
     */
    private class ShowReviewsCommand extends ViewCommand<ProfileView> {
        public final List<PlaceReview> reviews;

        ShowReviewsCommand(List<PlaceReview> reviews) {
            super("showReviews", AddToEndStrategy.class);
            this.reviews = reviews;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showReviews(reviews);
        }
    }

    @Override
    public void showReviews(List<PlaceReview> reviews) {
        ShowReviewsCommand command = new ShowReviewsCommand(reviews);
        // Queued even when mViews is empty, so reviews loaded before any view attaches still reach
        // it on restore.
        mViewCommands.beforeApply(command);

        // The early return skips afterApply. It runs only when a view received the call.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileView view : mViews) {
            view.showReviews(reviews);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Appended on each call, so a restored view replays signOut once for every time it was called,
     * in order with the other kept calls.
     */
    private class SignOutCommand extends ViewCommand<ProfileView> {

        SignOutCommand() {
            super("signOut", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.signOut();
        }
    }

    @Override
    public void signOut() {
        SignOutCommand command = new SignOutCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileView view : mViews) {
            view.signOut();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Appended like signOut. Two photo updates replay as two showNewPhoto calls.
     */
    private class ShowNewPhotoCommand extends ViewCommand<ProfileView> {

        ShowNewPhotoCommand() {
            super("showNewPhoto", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showNewPhoto();
        }
    }

    @Override
    public void showNewPhoto() {
        ShowNewPhotoCommand command = new ShowNewPhotoCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileView view : mViews) {
            view.showNewPhoto();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Skipped, so a network failure is not shown again on restore.
     */
    private class ShowNetworkErrorCommand extends ViewCommand<ProfileView> {

        ShowNetworkErrorCommand() {
            super("showNetworkError", SkipStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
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

        for(ProfileView view : mViews) {
            view.showNetworkError();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void restoreState(ProfileView view) {
        // When nothing was kept, no replay is needed. Otherwise all appended commands are
        // delivered to this view in the order they were called.
        if (mViewCommands.isEmpty()){
            return;
        }

        mViewCommands.reapply(view);
    }
}
