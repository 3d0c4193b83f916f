package ru.jalvenia.poison.mvp.common;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jalvenia.poison.core.ApiFactory;

/**
 * Dagger members injector that sets the apiFactory field of a Utils object from an ApiFactory
 * provider. injectMembers throws NullPointerException for a null instance before assigning. The
 * static injectApiFactory makes the same assignment without that check.
 */
public final class Utils_MembersInjector implements MembersInjector<Utils> {
  private final Provider<ApiFactory> apiFactoryProvider;

  public Utils_MembersInjector(Provider<ApiFactory> apiFactoryProvider) {  
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  public static MembersInjector<Utils> create(Provider<ApiFactory> apiFactoryProvider) {  
      return new Utils_MembersInjector(apiFactoryProvider);
  }

  @Override
  public void injectMembers(Utils instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is taken from the provider on each injection, so scoping of that provider decides
    // whether instances share one ApiFactory.
    instance.apiFactory = apiFactoryProvider.get();
  }

  public static void injectApiFactory(Utils instance, Provider<ApiFactory> apiFactoryProvider) {
    instance.apiFactory = apiFactoryProvider.get();
  }
}
