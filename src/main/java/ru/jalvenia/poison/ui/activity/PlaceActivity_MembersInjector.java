/*
 * Supplies a PlaceActivity with a Realm and a place-view analytics object, each obtained by
 * calling get() on its provider. injectMembers rejects a null activity, then sets realm before the
 * analytics field. The two static helpers each set one field without the null check.
 */
package ru.jalvenia.poison.ui.activity;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class PlaceActivity_MembersInjector implements MembersInjector<PlaceActivity> {
  private final Provider<Realm> realmProvider;

  private final Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider;

  public PlaceActivity_MembersInjector(
      Provider<Realm> realmProvider, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {
    // These checks are assert statements and only run when the JVM has assertions enabled.
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert placeViewAnalyticsProvider != null;
    this.placeViewAnalyticsProvider = placeViewAnalyticsProvider;
  }

  public static MembersInjector<PlaceActivity> create(
      Provider<Realm> realmProvider, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {
    return new PlaceActivity_MembersInjector(realmProvider, placeViewAnalyticsProvider);
  }

  @Override
  public void injectMembers(PlaceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two activities share one Realm depends on
    // what the provider returns.
    instance.realm = realmProvider.get();
    instance.placeViewAnalytics = placeViewAnalyticsProvider.get();
  }

  public static void injectRealm(PlaceActivity instance, Provider<Realm> realmProvider) {
    instance.realm = realmProvider.get();
  }

  public static void injectPlaceViewAnalytics(
      PlaceActivity instance, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {
    instance.placeViewAnalytics = placeViewAnalyticsProvider.get();
  }
}
