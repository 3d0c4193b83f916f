/*
 * Supplies the presenter binder that fills ViewUserActivity's userPresenter and votePresenter
 * fields. Each inner field descriptor constructs its own local presenter. Through setValue, each
 * writes the presenter it is given into the matching field of the activity held by the enclosing
 * binder. getPresenterFields builds a new list each call, with the user presenter's descriptor
 * first and the vote presenter's second.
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

import ru.jalvenia.poison.mvp.presenters.UserPresenter;
import ru.jalvenia.poison.mvp.presenters.VotePresenter;

// Generated code from Moxy. Do not modify!
public class ViewUserActivity$$PresentersBinder extends PresenterBinder<ViewUserActivity> {
  public class userPresenter$$ViewStateClassNameProvider extends PresenterField {
    public userPresenter$$ViewStateClassNameProvider() {
      // Constructing this descriptor also constructs a new UserPresenter, so each
      // getPresenterFields call creates fresh presenter instances.
      super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, UserPresenter.class, new UserPresenter());
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      ((ViewUserActivity) ViewUserActivity$$PresentersBinder.this.mTarget).userPresenter = (UserPresenter) presenter;
    }
  }

  public class votePresenter$$ViewStateClassNameProvider extends PresenterField {
    public votePresenter$$ViewStateClassNameProvider() {
      // Same pattern as above for VotePresenter; its setValue casts and assigns to the
      // votePresenter field.
      super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, VotePresenter.class, new VotePresenter());
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      ((ViewUserActivity) ViewUserActivity$$PresentersBinder.this.mTarget).votePresenter = (VotePresenter) presenter;
    }
  }

  @Override
  public List<PresenterField<? super ViewUserActivity>> getPresenterFields() {
    List<PresenterField<? super ViewUserActivity>> presenters = new ArrayList<PresenterField<? super ViewUserActivity>>();
    presenters.add(new userPresenter$$ViewStateClassNameProvider());
    presenters.add(new votePresenter$$ViewStateClassNameProvider());
    return presenters;
  }
}
