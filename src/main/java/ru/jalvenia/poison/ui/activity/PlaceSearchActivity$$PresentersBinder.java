/*
 * Lists the three presenter fields the MVP library must fill on a PlaceSearchActivity, and writes
 * each presenter it is handed into the matching activity field. getPresenterFields builds one
 * PresenterField per presenter. The library later calls setValue on each one, which casts the
 * outer binder's mTarget to PlaceSearchActivity and assigns the typed presenter. Every field is
 * declared LOCAL with the default factory and params holder, and each constructor also passes a
 * freshly built presenter instance.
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

import ru.jalvenia.poison.mvp.presenters.CategoryPresenter;
import ru.jalvenia.poison.mvp.presenters.LocationPresenter;
import ru.jalvenia.poison.mvp.presenters.SearchPresenter;

public class PlaceSearchActivity$$PresentersBinder extends PresenterBinder<PlaceSearchActivity> {

    @Override
    public List<PresenterField<? super PlaceSearchActivity>> getPresenterFields() {
        // A new list is built on each call, in search, location, category order; the field classes
        // are inner, so each instance keeps a reference to this binder for setValue.
        List<PresenterField<? super PlaceSearchActivity>> presenters = new ArrayList<>();
        presenters.add(new searchPresenter$$ViewStateClassNameProvider());
        presenters.add(new locationPresenter$$ViewStateClassNameProvider());
        presenters.add(new categoryPresenter$$ViewStateClassNameProvider());
        return presenters;
    }

    public class searchPresenter$$ViewStateClassNameProvider extends PresenterField {

        public searchPresenter$$ViewStateClassNameProvider() {
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, SearchPresenter.class, new SearchPresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((PlaceSearchActivity) PlaceSearchActivity$$PresentersBinder.this.mTarget).searchPresenter = (SearchPresenter)presenter;
        }
    }

    public class locationPresenter$$ViewStateClassNameProvider extends PresenterField {

        public locationPresenter$$ViewStateClassNameProvider() {
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, LocationPresenter.class, new LocationPresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((PlaceSearchActivity) PlaceSearchActivity$$PresentersBinder.this.mTarget).locationPresenter = (LocationPresenter)presenter;
        }
    }

    public class categoryPresenter$$ViewStateClassNameProvider extends PresenterField {

        public categoryPresenter$$ViewStateClassNameProvider() {
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, CategoryPresenter.class, new CategoryPresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((PlaceSearchActivity) PlaceSearchActivity$$PresentersBinder.this.mTarget).categoryPresenter = (CategoryPresenter)presenter;
        }
    }
}
