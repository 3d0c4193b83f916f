// Stand-in for Moxy, written for this app: base of the generated <Target>$$PresentersBinder, which
// lists the target's presenter fields; MvpDelegate sets mTarget before asking for them.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

public abstract class PresenterBinder<PresentersContainer> {
    protected PresentersContainer mTarget;

    public abstract List<PresenterField<? super PresentersContainer>> getPresenterFields();
}
