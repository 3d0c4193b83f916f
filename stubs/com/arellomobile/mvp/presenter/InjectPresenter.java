// Stand-in for Moxy, written for this app: marks a presenter field that the generated
// $$PresentersBinder fills.
package com.arellomobile.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface InjectPresenter {
}
