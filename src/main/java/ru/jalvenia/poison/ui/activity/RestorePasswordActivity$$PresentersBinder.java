/*
 * Registers RestorePasswordActivity's single presenter with the presenter-binding framework.
 * getPresenterFields returns a new list holding one field, and that field's constructor creates a
 * RestorePasswordPresenter, so each call produces a new presenter instance. setValue then casts
 * the presenter the framework passes back and stores it in the activity.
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

import ru.jalvenia.poison.mvp.presenters.RestorePasswordPresenter;

public class RestorePasswordActivity$$PresentersBinder extends PresenterBinder<RestorePasswordActivity> {
    @Override
    public List<PresenterField<? super RestorePasswordActivity>> getPresenterFields() {
        List<PresenterField<? super RestorePasswordActivity>> presenters = new ArrayList<>();

        presenters.add(new restorePasswordPresenter$$ViewStateClassNameProvider());

        return presenters;
    }

    public class restorePasswordPresenter$$ViewStateClassNameProvider extends PresenterField<RestorePasswordActivity> {
        public restorePasswordPresenter$$ViewStateClassNameProvider() {
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, RestorePasswordPresenter.class, new RestorePasswordPresenter());
        }

        /**
         * The cast throws ClassCastException if anything other than a RestorePasswordPresenter is
         * passed in.
         */
        @Override
        public void setValue(MvpPresenter presenter) {
            (RestorePasswordActivity$$PresentersBinder.this.mTarget).restorePasswordPresenter = (RestorePasswordPresenter) presenter;
        }
    }
}
