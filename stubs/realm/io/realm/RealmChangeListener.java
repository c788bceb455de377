// Stands in for Realm's io.realm.RealmChangeListener (Realm's native core runs only on Android).
package io.realm;

/**
 * Called after a committed transaction changed the observed object or collection.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
