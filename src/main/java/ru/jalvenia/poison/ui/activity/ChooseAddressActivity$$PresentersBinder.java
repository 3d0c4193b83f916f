/*
 * Tells the Moxy MVP library which presenter fields ChooseAddressActivity has and how to fill
 * them. getPresenterFields returns a single descriptor, for locationPresenter. That descriptor's
 * setValue casts the presenter and writes it into the target activity's field.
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

import ru.jalvenia.poison.mvp.presenters.LocationPresenter;

public class ChooseAddressActivity$$PresentersBinder extends PresenterBinder<ChooseAddressActivity> {
  @Override public List<PresenterField<? super ChooseAddressActivity>> getPresenterFields() {
    List<PresenterField<? super ChooseAddressActivity>> list = new ArrayList<>();
    list.add(new ChooseAddressActivity$$PresentersBinder.locationPresenter$$ViewStateClassNameProvider());
    return list;
  }

  public class locationPresenter$$ViewStateClassNameProvider extends PresenterField {
    public locationPresenter$$ViewStateClassNameProvider() {
      // Describes a local presenter of type LocationPresenter with the default factory and params
      // holder. The tag and id arguments are null, and a new LocationPresenter instance is passed
      // along.
      super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class,
          LocationPresenter.class, new LocationPresenter());
    }

    @Override public void setValue(MvpPresenter presenter) {
      ((ChooseAddressActivity) mTarget).locationPresenter = (LocationPresenter) presenter;
    }
  }
}
