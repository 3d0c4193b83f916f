/*
 * Tells the MVP library which presenter fields PlacePhotosAddActivity has and how to fill them.
 * getPresenterFields returns a list with a single field descriptor, and the library later calls
 * that descriptor's setValue to store the presenter it supplies into the activity's
 * placeEditPresenter field.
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

import ru.jalvenia.poison.mvp.presenters.PlaceEditPresenter;

public class PlacePhotosAddActivity$$PresentersBinder extends PresenterBinder<PlacePhotosAddActivity> {

    @Override
    public List<PresenterField<? super PlacePhotosAddActivity>> getPresenterFields() {
        // A new list is built on every call, so callers never share or change one another's copy.
        List<PresenterField<? super PlacePhotosAddActivity>> presenters = new ArrayList<>();
        presenters.add(new placeEditPresenter$$ViewStateClassNameProvider());

        return presenters;
    }

    public class placeEditPresenter$$ViewStateClassNameProvider extends PresenterField<PlacePhotosAddActivity> {

        public placeEditPresenter$$ViewStateClassNameProvider() {
            // Declares a LOCAL presenter made by the default factory and params holder, typed as
            // PlaceEditPresenter, and supplies a fresh PlaceEditPresenter instance.
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null,
                    DefaultParamsHolder.class, PlaceEditPresenter.class, new PlaceEditPresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // mTarget is the activity this field belongs to; the cast relies on the library
            // returning the PlaceEditPresenter declared above.
            mTarget.placeEditPresenter = (PlaceEditPresenter) presenter;
        }

    }

}
