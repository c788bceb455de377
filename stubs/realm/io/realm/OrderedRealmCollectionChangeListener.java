// Stands in for Realm's io.realm.OrderedRealmCollectionChangeListener (Realm's native core runs only
// on Android).
package io.realm;

/**
 * Called after a committed transaction changed the observed list or results.
 */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
