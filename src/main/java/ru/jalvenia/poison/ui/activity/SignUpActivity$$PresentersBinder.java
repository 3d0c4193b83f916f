/*
 * Tells the Moxy library how to supply SignUpActivity's presenter: a single LOCAL field of type
 * SignUpPresenter, whose setValue writes the presenter into the activity's signUpPresenter field.
 * getPresenterFields builds a fresh one-entry list on each call.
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

import ru.jalvenia.poison.mvp.presenters.SignUpPresenter;

// Generated code from Moxy. Do not modify!
public class SignUpActivity$$PresentersBinder extends PresenterBinder<SignUpActivity> {
  public class signUpPresenter$$ViewStateClassNameProvider extends PresenterField {
    public signUpPresenter$$ViewStateClassNameProvider() {
      // A new SignUpPresenter is constructed each time this field object is, that is, on every
      // getPresenterFields call.
      super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, SignUpPresenter.class, new SignUpPresenter());
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      ((SignUpActivity) SignUpActivity$$PresentersBinder.this.mTarget).signUpPresenter = (SignUpPresenter) presenter;
    }
  }

  @Override
  public List<PresenterField<? super SignUpActivity>> getPresenterFields() {
    List<PresenterField<? super SignUpActivity>> presenters = new ArrayList<PresenterField<? super SignUpActivity>>();
    presenters.add(new signUpPresenter$$ViewStateClassNameProvider());
    return presenters;
  }
}
