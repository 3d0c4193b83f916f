/*
 * Fills PlacePresenter's apiFactory and realm fields from Dagger providers. injectMembers sets
 * both fields and rejects a null target, while the two static helpers each set one field.
 */
package ru.jalvenia.poison.mvp.presenters;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.ApiFactory;

public final class PlacePresenter_MembersInjector implements MembersInjector<PlacePresenter> {
    private final Provider<ApiFactory> apiFactoryProvider;
    private final Provider<Realm> realmProvider;

    /**
     * These asserts run only when the JVM has assertions enabled; otherwise a null provider is
     * stored and fails at its first get().
     */
    public PlacePresenter_MembersInjector(Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
        assert apiFactoryProvider != null;
        this.apiFactoryProvider = apiFactoryProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
    }

    public static MembersInjector<PlacePresenter> create(Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
        return new PlacePresenter_MembersInjector(apiFactoryProvider, realmProvider);
    }

    @Override
    public void injectMembers(PlacePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection asks the provider again, so whether presenters share one ApiFactory
            // or Realm depends on the provider's scope.
            instance.apiFactory = apiFactoryProvider.get();
            instance.realm = realmProvider.get();
        }
    }

    /**
     * Sets a single field without the null check that injectMembers performs.
     */
    public static void injectApiFactory(PlacePresenter instance, Provider<ApiFactory> apiFactoryProvider) {
        instance.apiFactory = apiFactoryProvider.get();

    }

    public static void injectRealm(PlacePresenter instance, Provider<Realm> realmProvider) {
        instance.realm = realmProvider.get();

    }
}
