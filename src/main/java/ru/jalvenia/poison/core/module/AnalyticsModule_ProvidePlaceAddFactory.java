package ru.jalvenia.poison.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics.PlaceAdd;

/**
 * Dagger factory for PlaceAdd that forwards every get() to providePlaceAdd on the module it was
 * created with, failing with an exception instead of returning null.
 */
public final class AnalyticsModule_ProvidePlaceAddFactory implements Factory<PlaceAdd> {

  private final AnalyticsModule module;

  public AnalyticsModule_ProvidePlaceAddFactory(AnalyticsModule module) {
    // Skipped when assertions are disabled, in which case a null module only fails once get() is
    // called.
    assert module != null;
    this.module = module;
  }

  @Override public PlaceAdd get() {
    return Preconditions.checkNotNull(
        module.providePlaceAdd(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaceAdd> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvidePlaceAddFactory(module);
  }
}
