/*
 * Keeps the replay queue for CategoryView; that contract declares no commands, so the queue stays
 * empty and restoreState replays nothing.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommands;

public class CategoryView$$State extends MvpViewState<CategoryView> implements CategoryView{

    private ViewCommands<CategoryView> mViewCommands = new ViewCommands<CategoryView>();

    @Override
    public void restoreState(CategoryView view) {
        if (!this.mViewCommands.isEmpty()) {
            this.mViewCommands.reapply(view);
        }
    }

}
