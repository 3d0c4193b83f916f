/*
 * Fills the activity's reviewViewAnalytics field from a Dagger provider. injectMembers rejects a
 * null activity and then assigns a value from the provider. create and the static
 * injectReviewViewAnalytics give other code the same assignment without holding an instance.
 */
package ru.jalvenia.poison.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jalvenia.poison.core.analytics.PoisonAnalytics;

public final class PlaceReviewAddActivity_MembersInjector
		implements MembersInjector<PlaceReviewAddActivity> {
	private final Provider<PoisonAnalytics.ReviewView> reviewViewAnalyticsProvider;

	public PlaceReviewAddActivity_MembersInjector(
			Provider<PoisonAnalytics.ReviewView> reviewViewAnalyticsProvider) {
		// Checked only when assertions are enabled; otherwise a null provider fails later, in
		// injectMembers.
		assert reviewViewAnalyticsProvider != null;
		this.reviewViewAnalyticsProvider = reviewViewAnalyticsProvider;
	}

	public static MembersInjector<PlaceReviewAddActivity> create(
			Provider<PoisonAnalytics.ReviewView> reviewViewAnalyticsProvider) {
		return new PlaceReviewAddActivity_MembersInjector(
				reviewViewAnalyticsProvider);
	}

	@Override
	public void injectMembers(PlaceReviewAddActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Asks the provider for a value on each injection, so provider scoping decides whether
		// instances are shared.
		instance.reviewViewAnalytics =
				reviewViewAnalyticsProvider.get();
	}

	/**
	 * Unlike injectMembers, this has no explicit null check on the activity.
	 */
	public static void injectReviewViewAnalytics(
			PlaceReviewAddActivity instance,
			Provider<PoisonAnalytics.ReviewView> reviewViewAnalyticsProvider) {
		instance.reviewViewAnalytics =
				reviewViewAnalyticsProvider.get();
	}
}
