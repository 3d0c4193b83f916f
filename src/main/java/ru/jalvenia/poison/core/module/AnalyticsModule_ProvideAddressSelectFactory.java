/*
 * Dagger factory that supplies AddressSelect by calling provideAddressSelect on the held module.
 * get() does no caching itself, so each call runs the module method again, and a null result is
 * turned into an exception by checkNotNull.
 */
package ru.jalvenia.poison.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics.AddressSelect;

public final class AnalyticsModule_ProvideAddressSelectFactory implements Factory<AddressSelect> {

  private final AnalyticsModule module;

  public AnalyticsModule_ProvideAddressSelectFactory(AnalyticsModule module) {
    // This check only runs with assertions enabled; otherwise a null module fails later, inside
    // get().
    assert module != null;
    this.module = module;
  }

  @Override public AddressSelect get() {
    return Preconditions.checkNotNull(
        module.provideAddressSelect(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressSelect> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideAddressSelectFactory(module);
  }
}
