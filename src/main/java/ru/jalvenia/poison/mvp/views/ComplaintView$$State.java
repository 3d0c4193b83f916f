/*
 * Keeps the replay queue for ComplaintView; that contract declares no commands, so the queue stays
 * empty and restoreState replays nothing.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommands;

public class ComplaintView$$State extends MvpViewState<ComplaintView> implements ComplaintView{

    private ViewCommands<ComplaintView> mViewCommands = new ViewCommands<ComplaintView>();

    @Override
    public void restoreState(ComplaintView view) {
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

}
