/*
 * Binds three presenters (map, login and category) into a MapActivity for the Moxy MVP library.
 * getPresenterFields returns one PresenterField per presenter. Each field is created as LOCAL with
 * the default factory and params holder, and gets its own new presenter instance. The library then
 * passes a presenter back through setValue, which writes it into the matching package-visible
 * field of the activity held in mTarget.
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
import ru.jalvenia.poison.mvp.presenters.LoginPresenter;
import ru.jalvenia.poison.mvp.presenters.MapPresenter;

public class MapActivity$$PresentersBinder extends PresenterBinder<MapActivity> {

    @Override
    public List<PresenterField<? super MapActivity>> getPresenterFields() {
        // Each call builds three new field objects, and each of those constructs a fresh
        // presenter.
        List<PresenterField<? super MapActivity>> presenters = new ArrayList<>();
        presenters.add(new mapPresenter$$ViewStateClassNameProvider());
        presenters.add(new loginPresenter$$ViewStateClassNameProvider());
        presenters.add(new categoryPresenter$$ViewStateClassNameProvider());
        return presenters;
    }

    /**
     * Supplies a MapPresenter. setValue casts mTarget, so the target must be a MapActivity.
     */
    public class mapPresenter$$ViewStateClassNameProvider extends PresenterField {

        public mapPresenter$$ViewStateClassNameProvider() {
            super(null,PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, MapPresenter.class,
                    new MapPresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((MapActivity) mTarget).mapPresenter = (MapPresenter) presenter;
        }
    }

    /**
     * Supplies a LoginPresenter and stores it in MapActivity.loginPresenter, which the activity
     * reads for login checks.
     */
    public class loginPresenter$$ViewStateClassNameProvider extends PresenterField {

        public loginPresenter$$ViewStateClassNameProvider() {
            super(null,PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, LoginPresenter.class,
                    new LoginPresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((MapActivity) mTarget).loginPresenter = (LoginPresenter) presenter;
        }
    }

    /**
     * Supplies a CategoryPresenter. The activity uses it in onViewCreated to load categories.
     */
    public class categoryPresenter$$ViewStateClassNameProvider extends PresenterField {

        public categoryPresenter$$ViewStateClassNameProvider() {
            super(null,
                    PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class,
                    CategoryPresenter.class, new CategoryPresenter());
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((MapActivity) mTarget).categoryPresenter = (CategoryPresenter) presenter;
        }
    }
}
