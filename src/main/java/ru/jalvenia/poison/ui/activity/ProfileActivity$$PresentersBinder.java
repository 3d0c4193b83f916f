/*
 * Supplies the presenter-binding framework with the two presenters ProfileActivity needs and a way
 * to put each one into its field. getPresenterFields returns a new list with one PresenterField
 * per presenter, profile first and then vote. Each field creates its presenter instance as soon as
 * the field is constructed, so every call to getPresenterFields builds new presenter objects. The
 * framework later hands a presenter back through setValue, which casts it and stores it in the
 * matching field of the bound activity.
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

import ru.jalvenia.poison.mvp.presenters.ProfilePresenter;
import ru.jalvenia.poison.mvp.presenters.VotePresenter;

public class ProfileActivity$$PresentersBinder extends PresenterBinder<ProfileActivity> {
    @Override
    public List<PresenterField<? super ProfileActivity>> getPresenterFields() {
        List<PresenterField<? super ProfileActivity>> presenters = new ArrayList<>();

        presenters.add(new profilePresenter$$ViewStateClassNameProvider());
        presenters.add(new votePresenter$$ViewStateClassNameProvider());

        return presenters;
    }

    public class votePresenter$$ViewStateClassNameProvider extends PresenterField<ProfileActivity> {
        public votePresenter$$ViewStateClassNameProvider() {
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, VotePresenter.class, new VotePresenter());
        }

        /**
         * The cast expects the framework to return the presenter this field was built with; any
         * other type throws ClassCastException.
         */
        @Override
        public void setValue(MvpPresenter presenter) {
            (ProfileActivity$$PresentersBinder.this.mTarget).votePresenter = (VotePresenter) presenter;
        }
    }

    public class profilePresenter$$ViewStateClassNameProvider extends PresenterField<ProfileActivity> {
        public profilePresenter$$ViewStateClassNameProvider() {
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, ProfilePresenter.class, new ProfilePresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            (ProfileActivity$$PresentersBinder.this.mTarget).profilePresenter = (ProfilePresenter) presenter;
        }
    }
}
