/*
 * Fills the apiFactory and realm fields of a PlacePhotoPresenter from Dagger providers.
 * injectMembers sets both fields, and injectApiFactory and injectRealm each set one. Each call
 * fetches a fresh value from the provider.
 */
package ru.jalvenia.poison.mvp.presenters;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.ApiFactory;

public final class PlacePhotoPresenter_MembersInjector implements MembersInjector<PlacePhotoPresenter> {

    private final Provider<ApiFactory> apiFactoryProvider;
    private final Provider<Realm> realmProvider;

    /**
     * The asserts reject null providers only when Java assertions are enabled; otherwise a null
     * provider fails later when injection calls get().
     */
    public PlacePhotoPresenter_MembersInjector(Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
        assert apiFactoryProvider != null;
        this.apiFactoryProvider = apiFactoryProvider;

        assert realmProvider != null;
        this.realmProvider = realmProvider;
    }

    public static MembersInjector<PlacePhotoPresenter> create(Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
        return new PlacePhotoPresenter_MembersInjector(apiFactoryProvider, realmProvider);
    }

    @Override
    public void injectMembers(PlacePhotoPresenter instance) {
        // A null target throws NullPointerException before either provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.apiFactory = apiFactoryProvider.get();
        instance.realm = realmProvider.get();
    }

    public static void injectApiFactory(PlacePhotoPresenter instance, Provider<ApiFactory> apiFactoryProvider) {
        instance.apiFactory = apiFactoryProvider.get();
    }

    public static void injectRealm(PlacePhotoPresenter instance, Provider<Realm> realmProvider) {
        instance.realm = realmProvider.get();
    }
}
