/*
 * A Dagger members injector that sets ReviewsAdapter.placeViewAnalytics from a provider. The
 * adapter's constructor reaches it through the core component's inject call.
 */
package ru.jalvenia.poison.ui.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class ReviewsAdapter_MembersInjector implements MembersInjector<ReviewsAdapter> {
  private final Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider;

  public ReviewsAdapter_MembersInjector(Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {  
    // This is checked only when assertions are enabled, so otherwise a null provider fails later,
    // inside injectMembers.
    assert placeViewAnalyticsProvider != null;
    this.placeViewAnalyticsProvider = placeViewAnalyticsProvider;
  }

  public static MembersInjector<ReviewsAdapter> create(Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {  
      return new ReviewsAdapter_MembersInjector(placeViewAnalyticsProvider);
  }

  @Override
  public void injectMembers(ReviewsAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.placeViewAnalytics = placeViewAnalyticsProvider.get();
  }

  /**
   * A static form of the same assignment without the null-instance check. It asks the provider for
   * a value on each call.
   */
  public static void injectPlaceViewAnalytics(ReviewsAdapter instance, Provider<PoisonAnalytics.PlaceView> placeViewAnalyticsProvider) {  
    instance.placeViewAnalytics = placeViewAnalyticsProvider.get();
  }
}
