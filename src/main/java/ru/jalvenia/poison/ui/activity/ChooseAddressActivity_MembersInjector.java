/*
 * Dagger members injector that sets ChooseAddressActivity's addressSelectAnalytics field from a
 * provider. The instance method rejects a null target and asks the provider on every injection.
 * The static helper does the same assignment for a given provider without the null check.
 */
package ru.jalvenia.poison.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class ChooseAddressActivity_MembersInjector implements MembersInjector<ChooseAddressActivity> {
    private final Provider<PoisonAnalytics.AddressSelect> addressSelectAnalyticsProvider;

    public ChooseAddressActivity_MembersInjector(Provider<PoisonAnalytics.AddressSelect> addressSelectAnalyticsProvider) {
        // The assert runs only when JVM assertions are enabled; otherwise a null provider fails
        // later, at injection.
        assert addressSelectAnalyticsProvider != null;
        this.addressSelectAnalyticsProvider = addressSelectAnalyticsProvider;
    }

    public static MembersInjector<ChooseAddressActivity> create(Provider<PoisonAnalytics.AddressSelect> addressSelectAnalyticsProvider) {
        return new ChooseAddressActivity_MembersInjector(addressSelectAnalyticsProvider);
    }

    @Override
    public void injectMembers(ChooseAddressActivity instance) {
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        // Whether each injection gets a new object depends on how the provider's binding is
        // scoped.
        instance.addressSelectAnalytics = addressSelectAnalyticsProvider.get();
    }

    public static void injectAddressSelectAnalytics(ChooseAddressActivity instance,
            Provider<PoisonAnalytics.AddressSelect> addressSelectAnalyticsProvider) {
        instance.addressSelectAnalytics = addressSelectAnalyticsProvider.get();
    }
}
