// Stands in for Realm's io.realm.ObjectChangeSet (Realm's native core runs only on Android).
package io.realm;

import java.util.Arrays;

/**
 * The fields of one object whose values differ from before the transaction.
 */
public class ObjectChangeSet {
    private final String[] changedFields;

    ObjectChangeSet(String[] changedFields) {
        this.changedFields = changedFields;
    }

    public String[] getChangedFields() {
        return changedFields;
    }

    public boolean isFieldChanged(String fieldName) {
        return Arrays.asList(changedFields).contains(fieldName);
    }
}
