// Stand-in for Moxy, written for this app: base of the generated <Presenter>$$ViewStateClassNameProvider,
// naming the presenter's $$State class.
package com.arellomobile.mvp;

public class ViewStateClassNameProvider {
    private final String mViewStateClassName;

    public ViewStateClassNameProvider(String viewStateClassName) {
        mViewStateClassName = viewStateClassName;
    }

    public String getViewStateClassName() {
        return mViewStateClassName;
    }
}
