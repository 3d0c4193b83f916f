/*
 * Sets LoginActivity's authAnalytics field from a Provider. injectMembers rejects a null activity
 * with NullPointerException and then assigns provider.get(). The static injectAuthAnalytics makes
 * the same assignment without the null check. create just wraps the constructor, whose assert on
 * the provider runs only when assertions are enabled.
 */
package ru.jalvenia.poison.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<PoisonAnalytics.Auth> authAnalyticsProvider;

  public LoginActivity_MembersInjector(Provider<PoisonAnalytics.Auth> authAnalyticsProvider) {
    assert authAnalyticsProvider != null;
    this.authAnalyticsProvider = authAnalyticsProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<PoisonAnalytics.Auth> authAnalyticsProvider) {
    return new LoginActivity_MembersInjector(authAnalyticsProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; whether it returns a shared instance depends on how the
    // provider is bound.
    instance.authAnalytics = authAnalyticsProvider.get();
  }

  public static void injectAuthAnalytics(
      LoginActivity instance, Provider<PoisonAnalytics.Auth> authAnalyticsProvider) {
    instance.authAnalytics = authAnalyticsProvider.get();
  }
}
