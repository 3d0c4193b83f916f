/*
 * Sets ComplaintActivity's reviewViewAnalytics field from a Provider. injectMembers rejects a null
 * activity with a NullPointerException and then assigns a value fetched from the provider; the
 * static injectReviewViewAnalytics makes the same assignment without the null check. Each call
 * asks the provider again, so whether activities share one instance depends on that provider.
 */
package ru.jalvenia.poison.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class ComplaintActivity_MembersInjector implements MembersInjector<ComplaintActivity> {
  private final Provider<PoisonAnalytics.ReviewView> reviewViewAnalyticsProvider;

  public ComplaintActivity_MembersInjector(Provider<PoisonAnalytics.ReviewView> reviewViewAnalyticsProvider) {  
    // This check only runs when Java assertions are enabled.
    assert reviewViewAnalyticsProvider != null;
    this.reviewViewAnalyticsProvider = reviewViewAnalyticsProvider;
  }

  public static MembersInjector<ComplaintActivity> create(Provider<PoisonAnalytics.ReviewView> reviewViewAnalyticsProvider) {  
      return new ComplaintActivity_MembersInjector(reviewViewAnalyticsProvider);
  }

  @Override
  public void injectMembers(ComplaintActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reviewViewAnalytics = reviewViewAnalyticsProvider.get();
  }

  public static void injectReviewViewAnalytics(ComplaintActivity instance, Provider<PoisonAnalytics.ReviewView> reviewViewAnalyticsProvider) {  
    instance.reviewViewAnalytics = reviewViewAnalyticsProvider.get();
  }
}
