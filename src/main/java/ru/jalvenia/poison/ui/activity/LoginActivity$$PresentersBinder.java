/*
 * Tells the MVP library which presenter fields LoginActivity has. getPresenterFields returns a new
 * list holding one PresenterField that describes loginPresenter. The library then hands a
 * presenter to that descriptor's setValue, which stores it in the activity's field.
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

import ru.jalvenia.poison.mvp.presenters.LoginPresenter;

public class LoginActivity$$PresentersBinder extends PresenterBinder<ru.jalvenia.poison.ui.activity.LoginActivity> {
  @Override public List<PresenterField<? super LoginActivity>> getPresenterFields() {
    List<PresenterField<? super LoginActivity>> presenters =
        new ArrayList<PresenterField<? super LoginActivity>>();
    // Each call builds a new descriptor, and with it a new LoginPresenter passed to the
    // PresenterField constructor.
    presenters.add(new loginPresenter$$ViewStateClassNameProvider());
    return presenters;
  }


  public class loginPresenter$$ViewStateClassNameProvider extends PresenterField<LoginActivity> {
    public loginPresenter$$ViewStateClassNameProvider() {
      // The descriptor is LOCAL, uses DefaultPresenterFactory and DefaultParamsHolder, and names
      // LoginPresenter as the presenter class.
      super(null, 
            PresenterType.LOCAL,
            DefaultPresenterFactory.class,
            null,
            DefaultParamsHolder.class,
            LoginPresenter.class,
            new LoginPresenter());
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      // mTarget is inherited from PresenterField; the cast needs the supplied presenter to be a
      // LoginPresenter.
      mTarget.loginPresenter = (LoginPresenter) presenter;
    }
  }
}
