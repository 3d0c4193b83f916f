/*
 * Bundles the REST base URL with the Realm database setup used to build the app's dependency
 * graph. The default takes the URL from the baseUrl string resource, while the two forced variants
 * hard-code a debug or a release endpoint.
 */
package ru.jalvenia.poison.core;

import android.content.Context;

import io.realm.RealmConfiguration;

import ru.jalvenia.poison.R;

public class Configuration {
    public final String baseApiUrl;
    public final RealmConfiguration realmConfiguration;

    public Configuration(String baseApiUrl, RealmConfiguration realmConfiguration) {
        this.baseApiUrl = baseApiUrl;
        this.realmConfiguration = realmConfiguration;
    }

    public static Configuration defaultConfiguration(Context context) {
        // Every variant deletes the stored Realm when its schema needs migrating, so local data is
        // dropped rather than converted.
        return new Configuration(context.getString(R.string.baseUrl),
                new RealmConfiguration.Builder(context)
                        .deleteRealmIfMigrationNeeded()
                        .build());
    }

    public static Configuration forceDebugApiConfiguraton(Context context) {
        return new Configuration(
                "https://debug-api.example/v2/",
                new RealmConfiguration.Builder(context)
                        .deleteRealmIfMigrationNeeded()
                        .build());
    }

    public static Configuration forceReleaseApiConfiguration(Context context) {
        return new Configuration(
                "https://release-api.example/api/v1/",
                new RealmConfiguration.Builder(context)
                        .deleteRealmIfMigrationNeeded()
                        .build());
    }
}
