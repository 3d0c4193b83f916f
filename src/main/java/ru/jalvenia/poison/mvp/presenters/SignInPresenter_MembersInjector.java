/*
 * Fills the two injected fields of a SignInPresenter from the providers given at creation. create
 * and the constructor only store the providers. injectMembers rejects a null target, then takes
 * one value from each provider and writes it into apiFactory and realm. The static
 * injectApiFactory and injectRealm each set a single field from a provider passed in directly, and
 * do not check the instance for null.
 */
package ru.jalvenia.poison.mvp.presenters;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.ApiFactory;

public final class SignInPresenter_MembersInjector implements MembersInjector<SignInPresenter> {
  private final Provider<ApiFactory> apiFactoryProvider;
  private final Provider<Realm> realmProvider;

  public SignInPresenter_MembersInjector(
      Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
    // These checks take effect only when the JVM runs with assertions enabled.
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  public static MembersInjector<SignInPresenter> create(
      Provider<ApiFactory> apiFactoryProvider, Provider<Realm> realmProvider) {
    return new SignInPresenter_MembersInjector(apiFactoryProvider, realmProvider);
  }

  @Override
  public void injectMembers(SignInPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called again on every injection, so whether presenters share one ApiFactory or Realm
    // depends on the provider.
    instance.apiFactory = apiFactoryProvider.get();
    instance.realm = realmProvider.get();
  }

  public static void injectApiFactory(
      SignInPresenter instance, Provider<ApiFactory> apiFactoryProvider) {
    instance.apiFactory = apiFactoryProvider.get();
  }

  public static void injectRealm(SignInPresenter instance, Provider<Realm> realmProvider) {
    instance.realm = realmProvider.get();
  }
}
