/*
 * Stand-in for Realm's query (io.realm): part of the in-memory Realm replacement. Filters the
 * stored objects of one class by field equality.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public E findFirst() {
        for (E object : realm.all(clazz)) {
            boolean matches = true;
            for (Object[] condition : conditions) {
                // Here a bad field name throws only in findFirst and only when objects are stored;
                // real Realm rejects it in equalTo.
                Object actual = Realm.fieldValue(object, (String) condition[0]);
                if (actual == null ? condition[1] != null : !actual.equals(condition[1])) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return object;
            }
        }
        return null;
    }
}
