// Stand-in for Moxy, written for this app: base of the generated $$State classes; they send each
// command to the views in mViews and restoreState replays their queue to a view that attaches.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class MvpViewState<View extends MvpView> {
    protected Set<View> mViews = new LinkedHashSet<>();

    protected abstract void restoreState(View view);

    public void attachView(View view) {
        if (mViews.add(view)) restoreState(view);
    }

    public void detachView(View view) {
        mViews.remove(view);
    }
}
