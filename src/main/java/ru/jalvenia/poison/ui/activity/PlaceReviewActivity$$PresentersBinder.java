/*
 * Tells the MVP library which presenter fields PlaceReviewActivity has and how to fill them.
 * getPresenterFields returns one field descriptor, whose setValue stores the presenter supplied by
 * the library into the activity's votePresenter field.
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

import ru.jalvenia.poison.mvp.presenters.VotePresenter;

public class PlaceReviewActivity$$PresentersBinder extends PresenterBinder<PlaceReviewActivity> {

    @Override
    public List<PresenterField<? super PlaceReviewActivity>> getPresenterFields() {
        // A new list is built on every call.
        List<PresenterField<? super PlaceReviewActivity>> presenters = new ArrayList<>();
        presenters.add(new votePresenter$$ViewStateClassNameProvider());

        return presenters;
    }

    public class votePresenter$$ViewStateClassNameProvider extends PresenterField<PlaceReviewActivity> {

        public votePresenter$$ViewStateClassNameProvider() {
            // Declares a LOCAL presenter made by the default factory and params holder, typed as
            // VotePresenter, and supplies a fresh VotePresenter instance.
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null,
                    DefaultParamsHolder.class, VotePresenter.class, new VotePresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // The cast relies on the library returning the VotePresenter declared above.
            mTarget.votePresenter = (VotePresenter) presenter;
        }

    }

}
