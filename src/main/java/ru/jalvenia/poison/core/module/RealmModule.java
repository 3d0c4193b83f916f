/*
 * Dagger module that sets Realm's default configuration when constructed and provides Realm
 * instances. provideRealm returns one cached instance for calls on the main thread and opens a new
 * default instance for each call from any other thread.
 */
package ru.jalvenia.poison.core.module;

import android.os.Looper;

import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@dagger.Module
public class RealmModule {

    /**
     * Main-thread Realm, opened on the first main-thread call and kept for later ones; nothing in
     * this class closes or clears it.
     */
    private Realm realmUi;

    public RealmModule(RealmConfiguration realmConfiguration) {
        // Must run before any provideRealm call, because getDefaultInstance uses the default
        // configuration set here.
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    @Provides
    Realm provideRealm() {
        Realm realm;
        // Realm instances belong to the thread that opened them, so only main-thread callers share
        // the cached one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (this.realmUi == null) {
                realm = Realm.getDefaultInstance();
                realmUi = realm;
            } else {
                realm = this.realmUi;
            }
        } else {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

}
