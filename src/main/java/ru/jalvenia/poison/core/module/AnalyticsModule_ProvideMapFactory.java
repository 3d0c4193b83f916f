package ru.jalvenia.poison.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics.Map;

/**
 * Dagger factory for the Map analytics interface; each get() delegates to provideMap on the module
 * and refuses a null result through checkNotNull.
 */
public final class AnalyticsModule_ProvideMapFactory implements Factory<Map> {

  private final AnalyticsModule module;

  public AnalyticsModule_ProvideMapFactory(AnalyticsModule module) {
    // Active only with assertions enabled; without them a null module breaks at the first get().
    assert module != null;
    this.module = module;
  }

  @Override public Map get() {
    return Preconditions.checkNotNull(
        module.provideMap(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Map> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideMapFactory(module);
  }
}
