// Stands in for Realm's io.realm.exceptions.RealmPrimaryKeyConstraintException (Realm's native core
// runs only on Android).
package io.realm.exceptions;

/**
 * Thrown when copyToRealm meets a primary key that is already stored.
 */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
