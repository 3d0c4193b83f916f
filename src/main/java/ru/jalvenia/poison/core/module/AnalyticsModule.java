/*
 * Dagger module that hands out the six nested PoisonAnalytics interfaces, each built by one
 * Firefit instance. The constructor wraps the given Firebase and Google Analytics objects in that
 * Firefit. Each @Provides method asks it to create an implementation of one interface. @Singleton
 * lets a singleton-scoped component keep one instance of each.
 */
package ru.jalvenia.poison.core.module;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Provides;

import javax.inject.Singleton;

import ru.jalvenia.firefit.Firefit;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics.AddressSelect;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics.Auth;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics.Map;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics.PlaceAdd;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics.PlaceView;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics.ReviewView;

@dagger.Module
public class AnalyticsModule {

    /**
     * Shared by all six provide methods, so every interface comes from the same Firefit built in
     * the constructor.
     */
    private Firefit firefit;

    public AnalyticsModule(FirebaseAnalytics firebaseAnalytics, GoogleAnalytics googleAnalytics) {
        this.firefit = new Firefit(firebaseAnalytics, googleAnalytics);
    }

    @Provides @Singleton Map provideMap() {
        return firefit.create(Map.class);
    }

    @Provides @Singleton AddressSelect provideAddressSelect() {
        return firefit.create(AddressSelect.class);
    }

    @Provides @Singleton Auth provideAuth() {
        return firefit.create(Auth.class);
    }

    @Provides @Singleton PlaceAdd providePlaceAdd() {
        return firefit.create(PlaceAdd.class);
    }

    @Provides @Singleton PlaceView providePlaceView() {
        return firefit.create(PlaceView.class);
    }

    @Provides @Singleton ReviewView provideReviewView() {
        return firefit.create(ReviewView.class);
    }

}
