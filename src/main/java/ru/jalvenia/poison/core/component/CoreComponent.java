/*
 * Declares the singleton-scoped Dagger component whose object graph comes from the network, Realm
 * and analytics modules. Its inject overloads do members injection into objects created elsewhere:
 * presenters, a JSON type adapter, activities, list adapters, a fragment and helpers. Each caller
 * first needs a built instance of this component and must call inject with itself before reading
 * any injected member. Bindings scoped @Singleton in the modules are created once per component
 * instance and shared by all injected targets.
 */
package ru.jalvenia.poison.core.component;

import dagger.Component;

import javax.inject.Singleton;

import ru.jalvenia.poison.core.module.AnalyticsModule;
import ru.jalvenia.poison.core.module.NetworkModule;
import ru.jalvenia.poison.core.module.RealmModule;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.presenters.CategoryPresenter;
import ru.jalvenia.poison.mvp.presenters.ComplaintPresenter;
import ru.jalvenia.poison.mvp.presenters.LocationPresenter;
import ru.jalvenia.poison.mvp.presenters.LoginPresenter;
import ru.jalvenia.poison.mvp.presenters.MapPresenter;
import ru.jalvenia.poison.mvp.presenters.PlaceEditPresenter;
import ru.jalvenia.poison.mvp.presenters.PlacePhotoPresenter;
import ru.jalvenia.poison.mvp.presenters.PlacePresenter;
import ru.jalvenia.poison.mvp.presenters.ProfilePresenter;
import ru.jalvenia.poison.mvp.presenters.RestorePasswordPresenter;
import ru.jalvenia.poison.mvp.presenters.ReviewPresenter;
import ru.jalvenia.poison.mvp.presenters.SearchPresenter;
import ru.jalvenia.poison.mvp.presenters.SignInPresenter;
import ru.jalvenia.poison.mvp.presenters.SignUpPresenter;
import ru.jalvenia.poison.mvp.presenters.UserPresenter;
import ru.jalvenia.poison.mvp.presenters.VotePresenter;
import ru.jalvenia.poison.remote.typeadapters.UserFullDeserializer;
import ru.jalvenia.poison.ui.activity.ChooseAddressActivity;
import ru.jalvenia.poison.ui.activity.ComplaintActivity;
import ru.jalvenia.poison.ui.activity.LoginActivity;
import ru.jalvenia.poison.ui.activity.MapActivity;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.ui.activity.PlaceAddActivity;
import ru.jalvenia.poison.ui.activity.PlacePhotoActivity;
import ru.jalvenia.poison.ui.activity.PlaceReviewAddActivity;
import ru.jalvenia.poison.ui.activity.PlaceSearchActivity;
import ru.jalvenia.poison.ui.adapter.CategoriesAdapter;
import ru.jalvenia.poison.ui.adapter.CategoriesPriceAdapter;
import ru.jalvenia.poison.ui.adapter.PlaceCardAdapter;
import ru.jalvenia.poison.ui.adapter.ReviewsAdapter;
import ru.jalvenia.poison.ui.fragment.PlacePhotoFragment;
import ru.jalvenia.poison.utils.LocationHelper;

/**
 * Реестр зависимостей
 */
@Singleton
@Component(modules = {
        NetworkModule.class,
        RealmModule.class,
        AnalyticsModule.class
})
public interface CoreComponent {
    /*
        Presenter
     */

    void inject(Utils target);
    // Members injection does not create the presenter: the caller passes an existing instance, and
    // Dagger sets only its @Inject fields and methods, so they stay null until this call is made.
    void inject(CategoryPresenter target);
    void inject(ComplaintPresenter target);
    void inject(LocationPresenter target);
    void inject(LoginPresenter target);
    void inject(MapPresenter target);
    void inject(PlaceEditPresenter target);
    void inject(PlacePhotoPresenter target);
    void inject(PlacePresenter target);
    void inject(ProfilePresenter target);
    void inject(RestorePasswordPresenter target);
    void inject(ReviewPresenter target);
    void inject(SearchPresenter target);
    void inject(SignInPresenter target);
    void inject(SignUpPresenter target);
    void inject(UserPresenter target);
    void inject(VotePresenter target);

    /*
        TypeAdapter
     */
    void inject(UserFullDeserializer target);

    /*
        Activity
     */
    void inject(ChooseAddressActivity target);
    // Activities are built by the Android framework, so constructor injection is impossible here;
    // each activity must call its overload itself before using injected fields.
    void inject(ComplaintActivity target);
    void inject(LoginActivity target);
    void inject(MapActivity target);
    void inject(PlaceActivity target);
    void inject(PlaceAddActivity target);
    void inject(PlacePhotoActivity target);
    void inject(PlaceReviewAddActivity target);
    void inject(PlaceSearchActivity target);

    /*
        Adapter
     */
    void inject(CategoriesAdapter target);
    // Dagger picks the overload by the argument's static type, so passing a subclass through a
    // superclass reference injects only the superclass's members.
    void inject(CategoriesPriceAdapter target);
    void inject(PlaceCardAdapter target);
    void inject(ReviewsAdapter target);

    /*
        Fragment
     */
    void inject(PlacePhotoFragment target);

    /*
        Helper
     */
    void inject(LocationHelper target);
}
