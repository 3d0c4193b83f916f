/*
 * Supplies the presenter binder that fills SignInActivity's signInPresenter field.
 * getPresenterFields returns a single field descriptor. That descriptor's constructor builds a
 * local SignInPresenter, and its setValue writes whatever presenter it is handed into the activity
 * held by the enclosing binder.
 */
package ru.jalvenia.poison.ui.activity;

import com.arellomobile.mvp.DefaultParamsHolder;
import com.arellomobile.mvp.DefaultPresenterFactory;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.poison.mvp.presenters.SignInPresenter;

// Generated code from Moxy. Do not modify!
public class SignInActivity$$PresentersBinder extends PresenterBinder<SignInActivity> {
  public class signInPresenter$$ViewStateClassNameProvider extends PresenterField {
    public signInPresenter$$ViewStateClassNameProvider() {
      // A new SignInPresenter is constructed together with each descriptor, so every
      // getPresenterFields call yields a fresh presenter instance.
      super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, SignInPresenter.class, new SignInPresenter());
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      ((SignInActivity) SignInActivity$$PresentersBinder.this.mTarget).signInPresenter = (SignInPresenter) presenter;
    }
  }

  @Override
  public List<PresenterField<? super SignInActivity>> getPresenterFields() {
    List<PresenterField<? super SignInActivity>> presenters = new ArrayList<PresenterField<? super SignInActivity>>();
    presenters.add(new signInPresenter$$ViewStateClassNameProvider());
    return presenters;
  }
}
