/*
 * Tells the MVP library which presenters PlacePhotoActivity holds and how to store them.
 * getPresenterFields returns one PresenterField per presenter, each built with its own new
 * presenter instance. When the library passes a presenter back through setValue, it is written
 * into the matching field of the bound activity, reached through mTarget. The list order is
 * placePhotoPresenter first, then loginPresenter.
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
import ru.jalvenia.poison.mvp.presenters.PlacePhotoPresenter;

// Binder for appropriate class
public class PlacePhotoActivity$$PresentersBinder extends PresenterBinder<PlacePhotoActivity> {

    // Presenter field
    public class placePhotoPresenter$$ViewStateClassNameProvider extends PresenterField<PlacePhotoActivity> {
        /**
         * Each construction creates a new PlacePhotoPresenter, so every call to getPresenterFields
         * also yields new presenter objects.
         */
        public placePhotoPresenter$$ViewStateClassNameProvider() {
            super(
                null,
                PresenterType.LOCAL,
                DefaultPresenterFactory.class,
                null,
                DefaultParamsHolder.class,
                        PlacePhotoPresenter.class,
                new PlacePhotoPresenter());
        }

        /**
         * The cast expects the value to be a PlacePhotoPresenter; any other presenter type throws
         * ClassCastException here.
         */
        @Override
        public void setValue(MvpPresenter value) {
            ((PlacePhotoActivity) PlacePhotoActivity$$PresentersBinder.this.mTarget).placePhotoPresenter = (PlacePhotoPresenter) value;
        }
    }
    public class loginPresenter$$ViewStateClassNameProvider extends PresenterField<PlacePhotoActivity> {
        public loginPresenter$$ViewStateClassNameProvider() {
            super(
                null,
                PresenterType.LOCAL,
                DefaultPresenterFactory.class,
                null,
                DefaultParamsHolder.class,
                        LoginPresenter.class,
                new LoginPresenter());
        }

        /**
         * Same pattern as above: the value is cast to LoginPresenter and stored in the activity's
         * loginPresenter field.
         */
        @Override
        public void setValue(MvpPresenter value) {
            ((PlacePhotoActivity) PlacePhotoActivity$$PresentersBinder.this.mTarget).loginPresenter = (LoginPresenter) value;
        }
    }

    @Override
    public List<PresenterField<? super PlacePhotoActivity>> getPresenterFields() {
        // Double-brace initialisation: an anonymous ArrayList subclass is filled from its instance
        // initialiser, so each call returns a new list.
        return new ArrayList<PresenterField<? super PlacePhotoActivity>>() {{
            add(new placePhotoPresenter$$ViewStateClassNameProvider());
            add(new loginPresenter$$ViewStateClassNameProvider());
        }};
    }
}
