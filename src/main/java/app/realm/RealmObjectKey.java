/*
 * Empty interface; it serves as the key type of the object maps used by copyOrUpdate, insert and
 * insertNew.
 */
package app.realm;

public interface RealmObjectKey {
}
