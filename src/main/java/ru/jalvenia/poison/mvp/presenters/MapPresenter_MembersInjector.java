/*
 * Fills a MapPresenter's apiFactory and realm fields by calling get on the matching Dagger
 * provider each time a presenter is injected.
 */
package ru.jalvenia.poison.mvp.presenters;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.ApiFactory;

public final class MapPresenter_MembersInjector implements MembersInjector<MapPresenter> {
  private final Provider<ApiFactory> apiFactoryProvider;
  private final Provider<Realm> realmProvider;

  /**
   * These asserts only run when Java assertions are enabled.
   */
  public MapPresenter_MembersInjector(
      Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  public static MembersInjector<MapPresenter> create(
      Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
    return new MapPresenter_MembersInjector(apiFactoryProvider, realmProvider);
  }

  @Override
  public void injectMembers(MapPresenter instance) {
    // A null presenter throws an NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiFactory = apiFactoryProvider.get();
    instance.realm = realmProvider.get();
  }

  /**
   * Sets one field each, without the null check of injectMembers.
   */
  public static void injectApiFactory(
      MapPresenter instance, Provider<ApiFactory> apiFactoryProvider) {
    instance.apiFactory = apiFactoryProvider.get();
  }

  public static void injectRealm(MapPresenter instance, Provider<Realm> realmProvider) {
    instance.realm = realmProvider.get();
  }
}
