package ru.jalvenia.poison.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics.ReviewView;

/**
 * Dagger factory for ReviewView. Every get() calls provideReviewView on the held module anew and
 * converts a null result into an exception through checkNotNull.
 */
public final class AnalyticsModule_ProvideReviewViewFactory implements Factory<ReviewView> {

  private final AnalyticsModule module;

  public AnalyticsModule_ProvideReviewViewFactory(AnalyticsModule module) {
    // Evaluated only with assertions enabled, so a null module otherwise fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override public ReviewView get() {
    return Preconditions.checkNotNull(
        module.provideReviewView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReviewView> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideReviewViewFactory(module);
  }
}
