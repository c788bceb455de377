// Stands in for Realm's io.realm.RealmModel (Realm's native core runs only on Android).
package io.realm;

/**
 * Marks a class whose instances the in-memory store keeps.
 */
public interface RealmModel {
}
