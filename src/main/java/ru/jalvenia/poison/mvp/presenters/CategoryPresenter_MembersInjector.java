/*
 * Assigns CategoryPresenter's package-visible apiFactory and realm fields from two Providers.
 * injectMembers sets both fields, and each static helper sets one. Every assignment calls
 * Provider.get() at injection time, so a presenter receives whatever the provider returns at that
 * moment.
 */
package ru.jalvenia.poison.mvp.presenters;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.ApiFactory;

public final class CategoryPresenter_MembersInjector implements MembersInjector<CategoryPresenter> {
  private final Provider<ApiFactory> apiFactoryProvider;
  private final Provider<Realm> realmProvider;

  public CategoryPresenter_MembersInjector(
      Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
    // These checks run only when assertions are enabled at runtime.
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  public static MembersInjector<CategoryPresenter> create(
      Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
    return new CategoryPresenter_MembersInjector(apiFactoryProvider, realmProvider);
  }

  @Override
  public void injectMembers(CategoryPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiFactory = apiFactoryProvider.get();
    instance.realm = realmProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do no null check, so a null instance fails on the
   * field assignment.
   */
  public static void injectApiFactory(
      CategoryPresenter instance, Provider<ApiFactory> apiFactoryProvider) {
    instance.apiFactory = apiFactoryProvider.get();
  }

  public static void injectRealm(
      CategoryPresenter instance, Provider<Realm> realmProvider) {
    instance.realm = realmProvider.get();
  }
}
