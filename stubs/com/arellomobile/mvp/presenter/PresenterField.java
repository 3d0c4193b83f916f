// Stand-in for Moxy, written for this app: one presenter field of a target, as the generated
// $$PresentersBinder describes it; it carries the presenter made with it and writes it into the field.
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

public abstract class PresenterField<PresentersContainer> {
    private final MvpPresenter<?> mPresenter;

    public PresenterField(String tag, PresenterType presenterType, Class<?> factory, String presenterId,
                          Class<?> paramsHolder, Class<? extends MvpPresenter> presenterClass, MvpPresenter<?> presenter) {
        mPresenter = presenter;
    }

    @SuppressWarnings("unchecked")
    public <P extends MvpPresenter<?>> P providePresenter() {
        return (P) mPresenter;
    }

    public abstract void setValue(MvpPresenter presenter);
}
