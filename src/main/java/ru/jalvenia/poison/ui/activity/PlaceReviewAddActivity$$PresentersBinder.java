/*
 * Tells the MVP library which presenter the review-adding activity needs and how to hand it back.
 * getPresenterFields returns a list with exactly one field descriptor. The library later passes
 * the presenter it resolved to that descriptor's setValue, which stores it in the activity's
 * reviewPresenter field.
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

import ru.jalvenia.poison.mvp.presenters.ReviewPresenter;

public class PlaceReviewAddActivity$$PresentersBinder extends PresenterBinder<PlaceReviewAddActivity> {
    @Override
    public List<PresenterField<? super PlaceReviewAddActivity>> getPresenterFields() {
        List<PresenterField<? super PlaceReviewAddActivity>> presenters = new ArrayList<PresenterField<? super PlaceReviewAddActivity>>();
        // Each call builds a new descriptor, and each descriptor's constructor creates a new
        // ReviewPresenter.
        presenters.add(new PlaceReviewAddActivity$$PresentersBinder.reviewPresenter$$ViewStateClassNameProvider());
        return presenters;
    }

    public PlaceReviewAddActivity$$PresentersBinder() {
        super();
    }

    /**
     * An inner class rather than a static nested one, so setValue can reach the enclosing binder's
     * mTarget.
     */
    public class reviewPresenter$$ViewStateClassNameProvider extends PresenterField {
        public reviewPresenter$$ViewStateClassNameProvider() {
            // Declares a LOCAL presenter of class ReviewPresenter, built through the default
            // factory and params holder, with a fresh instance supplied.
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, ReviewPresenter.class, new ReviewPresenter());
        }

        /**
         * Needs mTarget to be set on the binder first; the casts fail if the target is not a
         * PlaceReviewAddActivity or the presenter is not a ReviewPresenter.
         */
        @Override
        public void setValue(MvpPresenter presenter) {
            ((PlaceReviewAddActivity) PlaceReviewAddActivity$$PresentersBinder.this.mTarget).reviewPresenter = (ReviewPresenter) presenter;
        }
    }

}
