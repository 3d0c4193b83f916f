/*
 * Sets the mapAnalytics field of a LocationHelper from a Provider. injectMembers rejects a null
 * instance with a NullPointerException, while the static injectMapAnalytics writes the field
 * without checking. Both call the provider's get on every injection.
 */
package ru.jalvenia.poison.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class LocationHelper_MembersInjector
    implements MembersInjector<LocationHelper> {
  private final Provider<PoisonAnalytics.Map> mapAnalyticsProvider;

  public LocationHelper_MembersInjector(Provider<PoisonAnalytics.Map> mapAnalyticsProvider) {
    // This check runs only when the runtime has assertions enabled.
    assert mapAnalyticsProvider != null;
    this.mapAnalyticsProvider = mapAnalyticsProvider;
  }

  public static MembersInjector<LocationHelper> create(
      Provider<PoisonAnalytics.Map> mapAnalyticsProvider) {
    return new LocationHelper_MembersInjector(mapAnalyticsProvider);
  }

  @Override
  public void injectMembers(LocationHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mapAnalytics = mapAnalyticsProvider.get();
  }

  public static void injectMapAnalytics(
      LocationHelper instance, Provider<PoisonAnalytics.Map> mapAnalyticsProvider) {
    instance.mapAnalytics = mapAnalyticsProvider.get();
  }
}
