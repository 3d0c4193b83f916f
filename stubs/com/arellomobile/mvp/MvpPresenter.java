// Stand-in for Moxy, written for this app: a presenter owns the $$State named by its
// $$ViewStateClassNameProvider and gets onFirstViewAttach once, with its first view.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

public abstract class MvpPresenter<View extends MvpView> {
    private final MvpViewState<View> mViewState = createViewState();
    private boolean mFirstLaunch = true;

    @SuppressWarnings("unchecked")
    private MvpViewState<View> createViewState() {
        for (Class<?> c = getClass(); c != MvpPresenter.class; c = c.getSuperclass()) {
            try {
                ClassLoader loader = c.getClassLoader();
                ViewStateClassNameProvider provider = (ViewStateClassNameProvider) Class.forName(
                        c.getName() + "$$ViewStateClassNameProvider", true, loader).getDeclaredConstructor().newInstance();
                return (MvpViewState<View>) Class.forName(provider.getViewStateClassName(), true, loader)
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // no provider generated for this class: try its superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No view state for " + getClass().getName());
    }

    /**
     * Package-private in this stub, so only classes in this package, such as MvpDelegate, can
     * attach a view, unlike Moxy, where attachView and detachView are public.
     */
    void attachView(View view) {
        mViewState.attachView(view);
        if (mFirstLaunch) {
            mFirstLaunch = false;
            onFirstViewAttach();
        }
    }

    void detachView(View view) {
        mViewState.detachView(view);
    }

    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) mViewState;
    }

    protected void onFirstViewAttach() {
    }

    public void onDestroy() {
    }
}
