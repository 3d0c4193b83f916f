// Stand-in for Realm, written for this app: a configuration names a realm file; every
// configuration of one file shares that file's in-memory store.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RealmConfiguration {
    private static final Map<String, Map<Class<?>, Map<Object, RealmObject>>> FILES = new HashMap<>();

    final Map<Class<?>, Map<Object, RealmObject>> store;

    private RealmConfiguration(String path) {
        synchronized (FILES) {
            store = FILES.computeIfAbsent(path, p -> new HashMap<>());
        }
    }

    public static class Builder {
        private final String path;

        public Builder(Context context) {
            path = new File(context.getFilesDir(), "default.realm").getPath();
        }

        /** The store always has the schema of the running model classes, so it never needs a migration. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(path);
        }
    }
}
