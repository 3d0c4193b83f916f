// Stand-in for Realm, written for this app: the objects a query found, in store order.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * This list can be changed with add and remove, unlike Realm's results, which reject both.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Map<Class<?>, Map<Object, RealmObject>> store;

    RealmResults(Map<Class<?>, Map<Object, RealmObject>> store, Collection<E> objects) {
        super(objects);
        this.store = store;
    }

    public void deleteAllFromRealm() {
        Realm.delete(store, this);
        clear();
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String fieldName) {
        RealmResults<E> sorted = new RealmResults<>(store, this);
        sorted.sort((a, b) -> ((Comparable<Object>) Realm.value(a, fieldName)).compareTo(Realm.value(b, fieldName)));
        return sorted;
    }
}
