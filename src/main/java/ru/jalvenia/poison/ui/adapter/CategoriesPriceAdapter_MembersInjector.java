/*
 * Sets the realm field of a CategoriesPriceAdapter from a Realm provider, following Dagger's
 * members-injector contract, and create only wraps the given provider in a new injector.
 */
package ru.jalvenia.poison.ui.adapter;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class CategoriesPriceAdapter_MembersInjector implements MembersInjector<CategoriesPriceAdapter> {
  private final Provider<Realm> realmProvider;

  public CategoriesPriceAdapter_MembersInjector(Provider<Realm> realmProvider) {  
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  public static MembersInjector<CategoriesPriceAdapter> create(Provider<Realm> realmProvider) {  
      return new CategoriesPriceAdapter_MembersInjector(realmProvider);
  }

  @Override
  public void injectMembers(CategoriesPriceAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.realm = realmProvider.get();
  }

  /**
   * Static form of injectMembers for this one field, without the null check, so a null instance
   * ends in a NullPointerException when the field is written.
   */
  public static void injectRealm(CategoriesPriceAdapter instance, Provider<Realm> realmProvider) {  
    instance.realm = realmProvider.get();
  }
}
