/*
 * Assigns the ApiFactory and Realm fields of a SearchPresenter from two providers. injectMembers
 * fills both fields, asks each provider for a value on every call, and rejects a null presenter
 * with a NullPointerException. The static injectApiFactory and injectRealm set one field each with
 * no null check. The constructor's non-null checks run only when Java assertions are enabled.
 */
package ru.jalvenia.poison.mvp.presenters;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.ApiFactory;

/**
 * @see ru.jalvenia.poison.mvp.presenters.SearchPresenter#apiFactory
 * @see ru.jalvenia.poison.mvp.presenters.SearchPresenter#realm
 *
 */
public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<ApiFactory> apiFactoryProvider;
  private final Provider<Realm> realmProvider;

  public SearchPresenter_MembersInjector(
      Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  /**
   * Keeps the providers themselves, not values, so each injection gets whatever the providers
   * return at that moment.
   */
  public static MembersInjector<SearchPresenter> create(Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
    return new SearchPresenter_MembersInjector(apiFactoryProvider, realmProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiFactory = apiFactoryProvider.get();
    instance.realm = realmProvider.get();
  }

  public static void injectApiFactory(SearchPresenter instance, Provider<ApiFactory> apiFactoryProvider) {
    instance.apiFactory = apiFactoryProvider.get();
  }

  public static void injectRealm(SearchPresenter instance, Provider<Realm> realmProvider) {
    instance.realm = realmProvider.get();
  }
}
