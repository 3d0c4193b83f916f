/*
 * Sets the realm field of a CategoriesAdapter from a Realm provider. injectMembers rejects a null
 * adapter with a NullPointerException before assigning. The static injectRealm does the same
 * assignment for a given provider, without that null check.
 */
package ru.jalvenia.poison.ui.adapter;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class CategoriesAdapter_MembersInjector implements MembersInjector<CategoriesAdapter> {
  private final Provider<Realm> realmProvider;

  public CategoriesAdapter_MembersInjector(Provider<Realm> realmProvider) {  
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  public static MembersInjector<CategoriesAdapter> create(Provider<Realm> realmProvider) {  
      return new CategoriesAdapter_MembersInjector(realmProvider);
  }

  @Override
  public void injectMembers(CategoriesAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a value from the provider on each call.
    instance.realm = realmProvider.get();
  }

  public static void injectRealm(CategoriesAdapter instance, Provider<Realm> realmProvider) {  
    instance.realm = realmProvider.get();
  }
}
