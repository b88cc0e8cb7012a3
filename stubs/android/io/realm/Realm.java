/*
 * Stand-in for the Realm database (io.realm), which the registry does not serve and whose native
 * library cannot run on the JVM. This is a small in-memory replacement: objects are kept per class
 * under their @PrimaryKey, queries match fields by name, and transactions are serialised. Only the
 * members the app calls are here.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm implements Closeable {

    /** The objects of one configuration: class → (primary key → object). */
    static final class Store {
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    }

    private static RealmConfiguration defaultConfiguration;
    /**
     * RealmConfiguration has no equals here, so each configuration object gets its own store; real
     * Realm shares data between configurations naming the same file.
     */
    private static final Map<RealmConfiguration, Store> STORES = new HashMap<>();

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a Realm instance");
        }
        Store store = STORES.get(defaultConfiguration);
        if (store == null) {
            store = new Store();
            STORES.put(defaultConfiguration, store);
        }
        return new Realm(store);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        // This stub has no rollback: if the transaction throws, its earlier writes stay, unlike
        // Realm, which cancels them.
        synchronized (store) {
            transaction.execute(this);
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.tables.get(object.getClass());
            if (table == null) {
                table = new LinkedHashMap<>();
                store.tables.put(object.getClass(), table);
            }
            // This stub keeps the caller's object itself and needs no open transaction; real Realm
            // requires a write transaction and returns a managed copy.
            table.put(primaryKey(object), object);
            return object;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> java.util.List<E> all(Class<E> clazz) {
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.tables.get(clazz);
            return table == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>((java.util.Collection<E>) table.values());
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    private static Object primaryKey(Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    return fieldValue(object, field.getName());
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
    }
}
