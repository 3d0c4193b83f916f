package ru.jalvenia.poison.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics.Auth;

/**
 * Dagger factory for Auth: get() calls provideAuth on the stored module every time and throws if
 * the module returns null.
 */
public final class AnalyticsModule_ProvideAuthFactory implements Factory<Auth> {

  private final AnalyticsModule module;

  public AnalyticsModule_ProvideAuthFactory(AnalyticsModule module) {
    // Only enforced when assertions are on, so a null module otherwise surfaces as a failure in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override public Auth get() {
    return Preconditions.checkNotNull(
        module.provideAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Auth> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideAuthFactory(module);
  }
}
