/*
 * Assigns UserFullDeserializer's realm field from a Provider given at construction or through
 * create; each injectMembers call asks the provider anew, and injectRealm does the same with a
 * provider passed on each call.
 */
package ru.jalvenia.poison.remote.typeadapters;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class UserFullDeserializer_MembersInjector implements MembersInjector<UserFullDeserializer> {
  private final Provider<Realm> realmProvider;

  public UserFullDeserializer_MembersInjector(Provider<Realm> realmProvider) {  
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  public static MembersInjector<UserFullDeserializer> create(Provider<Realm> realmProvider) {  
      return new UserFullDeserializer_MembersInjector(realmProvider);
  }

  @Override
  public void injectMembers(UserFullDeserializer instance) {  
    // A null instance is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.realm = realmProvider.get();
  }

  public static void injectRealm(UserFullDeserializer instance, Provider<Realm> realmProvider) {  
    instance.realm = realmProvider.get();
  }
}
