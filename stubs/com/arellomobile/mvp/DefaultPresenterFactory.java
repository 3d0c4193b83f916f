// Stand-in for Moxy, written for this app: the factory the generated binders name; the presenter
// itself comes ready made from the binder's PresenterField.
package com.arellomobile.mvp;

public class DefaultPresenterFactory {
}
