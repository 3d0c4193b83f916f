// Stand-in for Realm, written for this app: conditions on field names (a path like "geoPoint.lat"
// follows links), all of which an object must meet.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        conditions.add(o -> {
            Object v = Realm.value(o, fieldName);
            return v instanceof Number && value instanceof Number
                    ? ((Number) v).doubleValue() == ((Number) value).doubleValue() : Objects.equals(v, value);
        });
        return this;
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        conditions.add(o -> Realm.value(o, fieldName) instanceof Number v && v.doubleValue() >= value);
        return this;
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        conditions.add(o -> Realm.value(o, fieldName) instanceof Number v && v.doubleValue() <= value);
        return this;
    }

    /**
     * In this stub the result is a fixed list built once, while Realm's results update live as the
     * store later changes.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E o : realm.all(clazz)) if (conditions.stream().allMatch(c -> c.test(o))) found.add(o);
        return new RealmResults<>(realm.store, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
