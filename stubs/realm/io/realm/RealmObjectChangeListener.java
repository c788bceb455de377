// Stands in for Realm's io.realm.RealmObjectChangeListener (Realm's native core runs only on Android).
package io.realm;

/**
 * Called after a committed transaction changed fields of the observed object.
 */
public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
