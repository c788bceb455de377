// Stands in for Realm's io.realm.DynamicRealm (Realm's native core runs only on Android).
package io.realm;

/**
 * The store as a migration sees it: only its schema.
 */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
