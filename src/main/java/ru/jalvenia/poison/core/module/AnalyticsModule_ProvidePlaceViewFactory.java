package ru.jalvenia.poison.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics.PlaceView;

/**
 * Dagger factory for PlaceView: get() calls providePlaceView on the stored module each time. A
 * null return is rejected by checkNotNull rather than passed on.
 */
public final class AnalyticsModule_ProvidePlaceViewFactory implements Factory<PlaceView> {

  private final AnalyticsModule module;

  public AnalyticsModule_ProvidePlaceViewFactory(AnalyticsModule module) {
    // Checked only when assertions are enabled; otherwise a null module is detected first in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override public PlaceView get() {
    return Preconditions.checkNotNull(
        module.providePlaceView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaceView> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvidePlaceViewFactory(module);
  }
}
