/*
 * Application subclass that starts the SDKs the app uses and owns the Dagger CoreComponent,
 * exposed through Core.instance().getCoreComponent(). onCreate starts Fabric, stores the static
 * instance and builds the Configuration. It then wires the Realm, network and analytics modules,
 * and finally initializes Fresco, VK, Facebook and Yandex Metrica.
 */
package ru.jalvenia.poison.core;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKSdk;
import com.yandex.metrica.YandexMetrica;

import io.fabric.sdk.android.Fabric;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.component.CoreComponent;
import ru.jalvenia.poison.core.component.DaggerCoreComponent;
import ru.jalvenia.poison.core.module.AnalyticsModule;
import ru.jalvenia.poison.core.module.NetworkModule;
import ru.jalvenia.poison.core.module.RealmModule;
import ru.jalvenia.poison.utils.ThisDevice;

public class Core extends MultiDexApplication {

    /**
     * Set in onCreate, so instance() returns null if called before the application is created.
     */
    private static Core instance;

    private Configuration configuration;
    private CoreComponent coreComponent;

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Fabric with Crashlytics and Answers starts first; ServiceMethod sends every analytics
        // event through Answers.getInstance().
        Fabric.with(this, new Crashlytics(), new Answers());

        ThisDevice.init(this);

        instance = this;

        // The default configuration is used, so the API URL comes from the baseUrl resource.
        configuration = Configuration.defaultConfiguration(this);

        //Injection
        coreComponent = DaggerCoreComponent.builder()
                .realmModule(new RealmModule(configuration.realmConfiguration))
                .networkModule(new NetworkModule(configuration.baseApiUrl))
                .analyticsModule(new AnalyticsModule(FirebaseAnalytics.getInstance(this), GoogleAnalytics.getInstance(this)))
                .build();

        // Enables downsampling and WebP support for images loaded through Fresco.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setWebpSupportEnabled(true)
                .build();
        Fresco.initialize(this, config);

        // The tracker is a field initializer, so it already exists here, and tracking starts
        // before VKSdk.initialize.
        vkAccessTokenTracker.startTracking();
        VKSdk.initialize(this);

        FacebookSdk.sdkInitialize(this);

        YandexMetrica.activate(getApplicationContext(), getResources().getString(R.string.appmetrica_key));
        YandexMetrica.enableActivityAutoTracking(this);
    }

    public static Core instance() {
        return instance;
    }

    public CoreComponent getCoreComponent() {
        return coreComponent;
    }

    /**
     * Lazily creates a tracker from the same g_tracker resource, independent of the tracker each
     * Firefit builds. The method is synchronized so concurrent first calls share one instance.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.g_tracker);
        }
        return mTracker;
    }

    @SuppressWarnings("FieldCanBeLocal")
    VKAccessTokenTracker vkAccessTokenTracker = new VKAccessTokenTracker() {
        @Override
        public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
            // A null new token is ignored, so nothing stored is cleared here.
            if (newToken != null) {
                newToken.save();
            }
        }
    };
}
