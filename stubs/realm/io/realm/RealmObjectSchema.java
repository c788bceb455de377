// Stands in for Realm's io.realm.RealmObjectSchema (Realm's native core runs only on Android).
package io.realm;

/**
 * One model class of a store's schema.
 */
public class RealmObjectSchema {
    private final Store store;
    private final Class<?> type;

    RealmObjectSchema(Store store, Class<?> type) {
        this.store = store;
        this.type = type;
    }

    /**
     * Making a field required turns its null values in the stored objects into the type's
     * default ("" for a String), as Realm does; later copies with null there are refused.
     */
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        store.setRequired(type, fieldName, !nullable);
        return this;
    }
}
