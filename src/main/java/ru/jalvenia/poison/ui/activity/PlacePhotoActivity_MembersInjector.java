/*
 * Fills PlacePhotoActivity's realm and placeViewAnalytics fields from two providers. It can set
 * both together through injectMembers or one at a time through the static helpers. The providers
 * are checked for null only by assert, which runs only when assertions are enabled. Each injection
 * calls get() again instead of keeping a value.
 */
package ru.jalvenia.poison.ui.activity;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class PlacePhotoActivity_MembersInjector implements MembersInjector<PlacePhotoActivity> {
  private final Provider<Realm> realmProvider;
  private final Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider;

  public PlacePhotoActivity_MembersInjector(Provider<Realm> realmProvider, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {  
    assert realmProvider != null;
    this.realmProvider = realmProvider;  
    assert placeViewAnalyticsProvider != null;
    this.placeViewAnalyticsProvider = placeViewAnalyticsProvider;
  }

  public static MembersInjector<PlacePhotoActivity> create(Provider<Realm> realmProvider, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {  
      return new PlacePhotoActivity_MembersInjector(realmProvider, placeViewAnalyticsProvider);
  }

  @Override
  public void injectMembers(PlacePhotoActivity instance) {  
    // A null activity is rejected with NullPointerException before either provider is touched.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Sets realm before placeViewAnalytics, so a failing analytics provider still leaves realm
    // set.
    instance.realm = realmProvider.get();
    instance.placeViewAnalytics = placeViewAnalyticsProvider.get();
  }

  /**
   * The static helpers take the provider as an argument, so they work without an injector
   * instance.
   */
  public static void injectRealm(PlacePhotoActivity instance, Provider<Realm> realmProvider) {
    instance.realm = realmProvider.get();
  }

  public static void injectPlaceViewAnalytics(PlacePhotoActivity instance, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {
    instance.placeViewAnalytics = placeViewAnalyticsProvider.get();
  }
}
