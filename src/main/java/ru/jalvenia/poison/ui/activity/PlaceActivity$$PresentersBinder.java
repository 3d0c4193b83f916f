/*
 * Tells the MVP library which presenters PlaceActivity holds and how to put them into its fields.
 * getPresenterFields returns one PresenterField per presenter, in the order place, location, vote,
 * login. Each entry is LOCAL, uses DefaultPresenterFactory and DefaultParamsHolder, names its
 * presenter class and carries a presenter instance made in its constructor. Each entry's setValue
 * casts its target to PlaceActivity and writes the given presenter into the matching activity
 * field.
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
import ru.jalvenia.poison.mvp.presenters.LoginPresenter;
import ru.jalvenia.poison.mvp.presenters.PlacePresenter;
import ru.jalvenia.poison.mvp.presenters.VotePresenter;

public class PlaceActivity$$PresentersBinder extends PresenterBinder<ru.jalvenia.poison.ui.activity.PlaceActivity> {

    @Override
    public List<PresenterField<? super ru.jalvenia.poison.ui.activity.PlaceActivity>> getPresenterFields() {
        List<PresenterField<? super ru.jalvenia.poison.ui.activity.PlaceActivity>> presenters = new ArrayList<>();
        // Each call builds a fresh list and, through the constructors below, four new presenter
        // objects. The entries are inner instances tied to this binder.
        presenters.add(new placePresenter$$ViewStateClassNameProvider());
        presenters.add(new locationPresenter$$ViewStateClassNameProvider());
        presenters.add(new votePresenter$$ViewStateClassNameProvider());
        presenters.add(new loginPresenter$$ViewStateClassNameProvider());
        return presenters;
    }


    public class loginPresenter$$ViewStateClassNameProvider extends PresenterField {

        public loginPresenter$$ViewStateClassNameProvider() {
            // The LoginPresenter is created when this entry is constructed, not when setValue
            // runs.
            super(
                    null,
                    PresenterType.LOCAL,
                    DefaultPresenterFactory.class,
                    null,
                    DefaultParamsHolder.class,
                    LoginPresenter.class,
                    new LoginPresenter()
            );
        }

        /**
         * The casts need mTarget to be a PlaceActivity and presenter to be a LoginPresenter, or
         * they throw ClassCastException. A null presenter passes the cast and clears the field.
         */
        @Override
        public void setValue(MvpPresenter presenter) {
            ((PlaceActivity) mTarget).loginPresenter = (LoginPresenter) presenter;
        }
    }


    /**
     * Same shape as the login entry, binding votePresenter; only the presenter class, the instance
     * and the target field differ.
     */
    public class votePresenter$$ViewStateClassNameProvider extends PresenterField {

        public votePresenter$$ViewStateClassNameProvider() {
            super(
                    null,
                    PresenterType.LOCAL,
                    DefaultPresenterFactory.class,
                    null,
                    DefaultParamsHolder.class,
                    VotePresenter.class,
                    new VotePresenter()
            );
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((PlaceActivity) mTarget).votePresenter = (VotePresenter) presenter;
        }
    }


    /**
     * Same shape as the login entry, binding locationPresenter to a new LocationPresenter.
     */
    public class locationPresenter$$ViewStateClassNameProvider extends PresenterField {

        public locationPresenter$$ViewStateClassNameProvider() {
            super(
                    null,
                    PresenterType.LOCAL,
                    DefaultPresenterFactory.class,
                    null,
                    DefaultParamsHolder.class,
                    LocationPresenter.class,
                    new LocationPresenter()
            );
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((PlaceActivity) mTarget).locationPresenter = (LocationPresenter) presenter;
        }
    }


    /**
     * Same shape as the login entry, binding placePresenter; this entry is added first to the
     * list.
     */
    public class placePresenter$$ViewStateClassNameProvider extends PresenterField {

        public placePresenter$$ViewStateClassNameProvider() {
            super(
                    null,
                    PresenterType.LOCAL,
                    DefaultPresenterFactory.class,
                    null,
                    DefaultParamsHolder.class,
                    PlacePresenter.class,
                    new PlacePresenter()
            );
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((PlaceActivity) mTarget).placePresenter = (PlacePresenter) presenter;
        }
    }

}
