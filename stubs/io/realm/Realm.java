// Stand-in for Realm, written for this app: an in-memory object store, one table per model class
// keyed by the @PrimaryKey value (by the object itself without one), shared by every Realm of one
// configuration. Stored objects are kept by reference; async transactions run at once and report
// on the main looper.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public class Realm {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Map<Class<?>, Map<Object, RealmObject>> store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(Map<Class<?>, Map<Object, RealmObject>> store) {
        this.store = store;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        // Without setDefaultConfiguration this throws NullPointerException, where Realm throws
        // IllegalStateException.
        return new Realm(defaultConfiguration.store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
        return new RealmQuery<>(this, clazz);
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void executeTransaction(Transaction transaction) {
        // Nothing is rolled back: writes made before the transaction throws stay in the store,
        // unlike Realm, which cancels the transaction on an exception.
        transaction.execute(this);
    }

    /** Runs the transaction on a Realm of its own; the outcome is posted to the main looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            new Realm(store).executeTransaction(transaction);
        } catch (Throwable error) {
            main.post(() -> onError.onError(error));
            return;
        }
        main.post(onSuccess::onSuccess);
    }

    /** Stores the object and the objects it links to; one with a stored primary key overwrites that stored object. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Both overloads take classes without a @PrimaryKey, need no open write transaction and
        // turn a null object into null, unlike Realm, which throws IllegalArgumentException for a
        // missing primary key or a null object and IllegalStateException outside a write
        // transaction.
        return copyToRealmOrUpdate(Collections.singletonList(object)).get(0);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        synchronized (store) {
            for (E object : objects) stored.add((E) reflect(() -> put(object, done)));
        }
        return stored;
    }

    /** Plain copies, detached from the store, of the object and everything it links to. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copyFromRealm(Collections.singletonList(object)).get(0);
    }

    /**
     * Any object is copied, stored or not, unlike Realm, which throws IllegalArgumentException for
     * objects that are not valid managed ones.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add((E) reflect(() -> copy(object, done)));
        return copies;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> all(Class<E> clazz) {
        synchronized (store) {
            return new ArrayList<>((Collection<E>) (Collection<?>) table(store, clazz).values());
        }
    }

    private RealmObject put(RealmObject object, Map<RealmObject, RealmObject> done) throws ReflectiveOperationException {
        if (object == null) return null;
        RealmObject target = done.get(object);
        if (target != null) return target;
        Map<Object, RealmObject> table = table(store, object.getClass());
        Object key = key(object);
        target = table.getOrDefault(key, object);
        done.put(object, target);
        copyFields(object, target, o -> reflect(() -> put(o, done)));
        target.realmStore = store;
        table.put(key, target);
        return target;
    }

    private static RealmObject copy(RealmObject object, Map<RealmObject, RealmObject> done) throws ReflectiveOperationException {
        if (object == null) return null;
        RealmObject copy = done.get(object);
        if (copy != null) return copy;
        Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        copy = constructor.newInstance();
        done.put(object, copy);
        copyFields(object, copy, o -> reflect(() -> copy(o, done)));
        return copy;
    }

    /** Copies every field, passing linked objects (single or in a RealmList) through link. */
    private static void copyFields(RealmObject from, RealmObject to, UnaryOperator<RealmObject> link) throws ReflectiveOperationException {
        for (Field field : fields(from.getClass())) {
            Object value = field.get(from);
            if (value instanceof RealmObject) value = link.apply((RealmObject) value);
            else if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) for (Object e : (List<?>) value) list.add(e instanceof RealmObject ? link.apply((RealmObject) e) : e);
                value = list;
            }
            field.set(to, value);
        }
    }

    /** Removes the objects from the store and every link to them: to-one links become null, lists drop them. */
    static void delete(Map<Class<?>, Map<Object, RealmObject>> store, Collection<? extends RealmObject> objects) {
        Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        synchronized (store) {
            for (RealmObject object : objects) {
                if (contains(store, object)) {
                    table(store, object.getClass()).remove(key(object));
                    deleted.add(object);
                }
            }
            if (deleted.isEmpty()) return;
            for (Map<Object, RealmObject> table : store.values()) {
                for (RealmObject object : table.values()) {
                    reflect(() -> {
                        for (Field field : fields(object.getClass())) {
                            Object value = field.get(object);
                            if (deleted.contains(value)) field.set(object, null);
                            else if (value instanceof RealmList) ((RealmList<?>) value).removeIf(deleted::contains);
                        }
                        return null;
                    });
                }
            }
        }
    }

    static boolean contains(Map<Class<?>, Map<Object, RealmObject>> store, RealmObject object) {
        synchronized (store) {
            return table(store, object.getClass()).get(key(object)) == object;
        }
    }

    /** The value of a field, or of a path of fields through links ("geoPoint.lat"); null past a null link. */
    static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) return null;
            Object current = object;
            Field field = fields(current.getClass()).stream().filter(f -> f.getName().equals(name)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("No field '" + name + "' in " + current.getClass().getName()));
            object = reflect(() -> field.get(current));
        }
        return object;
    }

    private static Map<Object, RealmObject> table(Map<Class<?>, Map<Object, RealmObject>> store, Class<?> clazz) {
        return store.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    private static Object key(RealmObject object) {
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return reflect(() -> field.get(object));
        }
        return object;
    }

    /** The persisted fields of a model: not static, not transient, up to RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    private interface Reflective<T> {
        T run() throws ReflectiveOperationException;
    }

    private static <T> T reflect(Reflective<T> action) {
        try {
            return action.run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
