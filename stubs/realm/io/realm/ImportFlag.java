// Stands in for Realm's io.realm.ImportFlag (Realm's native core runs only on Android).
package io.realm;

/**
 * Accepted by the copy methods and ignored: the store keeps the given objects themselves.
 */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
