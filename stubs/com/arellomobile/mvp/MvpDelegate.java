// Stand-in for Moxy, written for this app: fills the presenter fields of an activity or fragment
// from the <Class>$$PresentersBinder of its class and superclasses, attaches it as the view of
// each presenter on onStart, detaches and destroys them on onDestroy.
package com.arellomobile.mvp;

import android.os.Bundle;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class MvpDelegate<Delegated> {
    private final Delegated mDelegated;
    private final List<MvpPresenter<MvpView>> mPresenters = new ArrayList<>();
    private boolean mAttached;
    private boolean mDestroyed;

    public MvpDelegate(Delegated delegated) {
        mDelegated = delegated;
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        for (Class<?> c = mDelegated.getClass(); c != null; c = c.getSuperclass()) {
            PresenterBinder<Object> binder;
            try {
                binder = (PresenterBinder<Object>) Class.forName(c.getName() + "$$PresentersBinder", true,
                        c.getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            binder.mTarget = mDelegated;
            for (PresenterField<?> field : binder.getPresenterFields()) {
                MvpPresenter<MvpView> presenter = field.providePresenter();
                field.setValue(presenter);
                mPresenters.add(presenter);
            }
        }
    }

    public void onStart() {
        if (mAttached || mDestroyed) return;
        mAttached = true;
        for (MvpPresenter<MvpView> presenter : mPresenters) presenter.attachView((MvpView) mDelegated);
    }

    /** Detaches the view but keeps the presenters (a fragment whose view goes away). */
    public void onDetach() {
        if (!mAttached) return;
        mAttached = false;
        for (MvpPresenter<MvpView> presenter : mPresenters) presenter.detachView((MvpView) mDelegated);
    }

    /** Presenters live as long as their target, so there is no state to keep across recreation. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (mDestroyed) return;
        onDetach();
        mDestroyed = true;
        for (MvpPresenter<MvpView> presenter : mPresenters) presenter.onDestroy();
    }
}
