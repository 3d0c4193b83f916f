package ru.jalvenia.poison;

import ru.jalvenia.poison.core.Core;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's Core on a phone without Google's advertising-id service, which AppMetrica binds to
 * (Robolectric would otherwise connect it with a null binder). Named in robolectric.properties.
 */
public class TestCore extends Core {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
