// Stands in for Realm's io.realm.RealmSchema (Realm's native core runs only on Android).
package io.realm;

import java.util.Set;

/**
 * The model classes of a configuration, looked up by their simple name as Realm names its tables.
 */
public class RealmSchema {
    private final Store store;
    private final Set<Class<?>> classes;

    RealmSchema(Store store, Set<Class<?>> classes) {
        this.store = store;
        this.classes = classes;
    }

    /**
     * Null when no class of the schema has that name.
     */
    public RealmObjectSchema get(String className) {
        for (Class<?> type : classes) {
            if (type.getSimpleName().equals(className)) {
                return new RealmObjectSchema(store, type);
            }
        }
        return null;
    }
}
