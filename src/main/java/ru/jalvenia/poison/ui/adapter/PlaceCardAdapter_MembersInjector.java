/*
 * Fills PlaceCardAdapter's mapAnalytics and realm fields from two providers, following Dagger's
 * members-injector contract. injectMembers rejects a null target, then sets analytics before
 * realm. The static injectMapAnalytics and injectRealm each set one field, without the null check.
 * The constructor's asserts on the providers take effect only when Java assertions are enabled.
 */
package ru.jalvenia.poison.ui.adapter;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class PlaceCardAdapter_MembersInjector implements MembersInjector<PlaceCardAdapter> {
  private final Provider<PoisonAnalytics.Map> mapAnalyticsProvider;

  private final Provider<Realm> realmProvider;

  public PlaceCardAdapter_MembersInjector(
      Provider<PoisonAnalytics.Map> mapAnalyticsProvider, Provider<Realm> realmProvider) {  
    assert mapAnalyticsProvider != null;
    this.mapAnalyticsProvider = mapAnalyticsProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  public static MembersInjector<PlaceCardAdapter> create(
      Provider<PoisonAnalytics.Map> mapAnalyticsProvider, Provider<Realm> realmProvider) {  
      return new PlaceCardAdapter_MembersInjector(mapAnalyticsProvider, realmProvider);
  }

  @Override
  public void injectMembers(PlaceCardAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether adapters share one Realm or one analytics
    // object depends on how the providers are scoped.
    instance.mapAnalytics = mapAnalyticsProvider.get();
    instance.realm = realmProvider.get();
  }

  public static void injectMapAnalytics(PlaceCardAdapter instance, Provider<PoisonAnalytics.Map> mapAnalyticsProvider) {  
    instance.mapAnalytics = mapAnalyticsProvider.get();
  }

  public static void injectRealm(PlaceCardAdapter instance, Provider<Realm> realmProvider) {  
    instance.realm = realmProvider.get();
  }
}
