// Stand-in for Realm, written for this app: base of the models. A managed object is the stored
// instance itself; it stays valid until it is deleted from its store.
package io.realm;

import java.util.Collections;
import java.util.Map;

public abstract class RealmObject {
    transient Map<Class<?>, Map<Object, RealmObject>> realmStore;

    public final boolean isValid() {
        return realmStore == null || Realm.contains(realmStore, this);
    }

    /** Queries here are answered at once, so every object is loaded. */
    public final boolean isLoaded() {
        return true;
    }

    public final void deleteFromRealm() {
        Realm.delete(realmStore, Collections.singletonList(this));
    }
}
