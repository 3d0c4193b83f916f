/*
 * Sets the place-add analytics field of a PlaceAddActivity by calling get() on its provider. It
 * does so either through injectMembers, which first rejects a null activity, or through the static
 * helper, which skips that check.
 */
package ru.jalvenia.poison.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class PlaceAddActivity_MembersInjector implements MembersInjector<PlaceAddActivity> {
  private final Provider<PoisonAnalytics.PlaceAdd> placeAddAnalyticsProvider;

  public PlaceAddActivity_MembersInjector(Provider<PoisonAnalytics.PlaceAdd> placeAddAnalyticsProvider) {
    // Because this is an assert, a null provider is caught here only when assertions are enabled;
    // otherwise the failure comes later, at get().
    assert placeAddAnalyticsProvider != null;
    this.placeAddAnalyticsProvider = placeAddAnalyticsProvider;
  }

  public static MembersInjector<PlaceAddActivity> create(
      Provider<PoisonAnalytics.PlaceAdd> placeAddAnalyticsProvider) {
    return new PlaceAddActivity_MembersInjector(placeAddAnalyticsProvider);
  }

  @Override
  public void injectMembers(PlaceAddActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.placeAddAnalytics = placeAddAnalyticsProvider.get();
  }

  public static void injectPlaceAddAnalytics(
      PlaceAddActivity instance, Provider<PoisonAnalytics.PlaceAdd> placeAddAnalyticsProvider) {
    instance.placeAddAnalytics = placeAddAnalyticsProvider.get();
  }
}
