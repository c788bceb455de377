// Stands in for Realm's io.realm.RealmMigration (Realm's native core runs only on Android).
package io.realm;

/**
 * Run when a configuration opens a store written at a lower schema version.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
