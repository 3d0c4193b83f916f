/*
 * Fills a MapActivity's map and place-add analytics fields by calling get() on each provider, so
 * the activity receives whatever that provider supplies at injection time. injectMembers sets both
 * fields after rejecting a null activity. The two static helpers each set one field and skip that
 * check.
 */
package ru.jalvenia.poison.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  private final Provider<PoisonAnalytics.Map> mapAnalyticsProvider;

  private final Provider<PoisonAnalytics.PlaceAdd> placeAddAnalyticsProvider;

  public MapActivity_MembersInjector(
      Provider<PoisonAnalytics.Map> mapAnalyticsProvider, Provider<PoisonAnalytics.PlaceAdd> placeAddAnalyticsProvider) {
    // These non-null checks are assert statements, so they only run when the JVM has assertions
    // enabled.
    assert mapAnalyticsProvider != null;
    this.mapAnalyticsProvider = mapAnalyticsProvider;
    assert placeAddAnalyticsProvider != null;
    this.placeAddAnalyticsProvider = placeAddAnalyticsProvider;
  }

  public static MembersInjector<MapActivity> create(
      Provider<PoisonAnalytics.Map> mapAnalyticsProvider, Provider<PoisonAnalytics.PlaceAdd> placeAddAnalyticsProvider) {
    return new MapActivity_MembersInjector(mapAnalyticsProvider, placeAddAnalyticsProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in order; if the second provider throws, the first field stays set.
    instance.mapAnalytics = mapAnalyticsProvider.get();
    instance.placeAddAnalytics = placeAddAnalyticsProvider.get();
  }

  public static void injectMapAnalytics(MapActivity instance, Provider<PoisonAnalytics.Map> mapAnalyticsProvider) {
    instance.mapAnalytics = mapAnalyticsProvider.get();
  }

  public static void injectPlaceAddAnalytics(
      MapActivity instance, Provider<PoisonAnalytics.PlaceAdd> placeAddAnalyticsProvider) {
    instance.placeAddAnalytics = placeAddAnalyticsProvider.get();
  }
}
