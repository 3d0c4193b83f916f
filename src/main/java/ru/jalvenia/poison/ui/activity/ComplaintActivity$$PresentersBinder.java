/*
 * Registers one presenter field for ComplaintActivity with the Moxy MVP library.
 * getPresenterFields returns a list holding a single field object, whose constructor passes the
 * LOCAL type, the default factory and params holder, the ComplaintPresenter class and a new
 * ComplaintPresenter. setValue then writes whatever presenter the library hands back into the
 * activity's complaintPresenter field.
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

import ru.jalvenia.poison.mvp.presenters.ComplaintPresenter;

public class ComplaintActivity$$PresentersBinder extends PresenterBinder<ComplaintActivity> {

    @Override
    public List<PresenterField<? super ComplaintActivity>> getPresenterFields() {
        List<PresenterField<? super ComplaintActivity>> presenters = new ArrayList<>();
        // Each call builds a new field object and, through its constructor, a new
        // ComplaintPresenter instance.
        presenters.add(new complaintPresenter$$ViewStateClassNameProvider());
        return presenters;
    }

    public class complaintPresenter$$ViewStateClassNameProvider extends PresenterField {

        public complaintPresenter$$ViewStateClassNameProvider() {
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null,DefaultParamsHolder.class, ComplaintPresenter.class,new ComplaintPresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((ComplaintActivity) mTarget).complaintPresenter = (ComplaintPresenter) presenter;
        }
    }
}
