/*
 * Fills PlacePhotoFragment's injected fields from two providers. The constructor, or the create
 * method, stores the providers. injectMembers rejects a null fragment, then asks each provider for
 * a value and assigns realm before placeViewAnalytics. The static inject methods each set a single
 * field from the provider they are given.
 */
package ru.jalvenia.poison.ui.fragment;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class PlacePhotoFragment_MembersInjector implements MembersInjector<PlacePhotoFragment> {
  private final Provider<Realm> realmProvider;

  private final Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider;

  public PlacePhotoFragment_MembersInjector(
      Provider<Realm> realmProvider, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert placeViewAnalyticsProvider != null;
    this.placeViewAnalyticsProvider = placeViewAnalyticsProvider;
  }

  public static MembersInjector<PlacePhotoFragment> create(
      Provider<Realm> realmProvider, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {
    return new PlacePhotoFragment_MembersInjector(realmProvider, placeViewAnalyticsProvider);
  }

  @Override
  public void injectMembers(PlacePhotoFragment instance) {
    // A null fragment is rejected before either provider is queried, so no values are fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.realm = realmProvider.get();
    instance.placeViewAnalytics = placeViewAnalyticsProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on the instance, so a null one fails on the
   * field assignment.
   */
  public static void injectRealm(PlacePhotoFragment instance, Provider<Realm> realmProvider) {
    instance.realm = realmProvider.get();
  }

  public static void injectPlaceViewAnalytics(
      PlacePhotoFragment instance, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {
    instance.placeViewAnalytics = placeViewAnalyticsProvider.get();
  }
}
