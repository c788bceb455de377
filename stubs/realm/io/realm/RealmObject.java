// Stands in for Realm's io.realm.RealmObject (Realm's native core runs only on Android).
package io.realm;

/**
 * Base class of the models. The fields here are transient so that Gson and the store's field
 * walk pass them by.
 */
public abstract class RealmObject implements RealmModel {
    transient Store store;
    transient boolean deleted;

    public boolean isManaged() {
        return store != null;
    }

    /**
     * False once deleted from the store.
     */
    public boolean isValid() {
        return !deleted;
    }

    /**
     * Removes the object from the store, from the stored lists holding it and from the stored
     * links to it.
     */
    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
        deleted = true;
    }

    public <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        managedStore().watch(this, listener);
    }

    public <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        managedStore().watch(this, listener);
    }

    public <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        if (store != null) {
            store.unwatch(this, listener);
        }
    }

    public void removeAllChangeListeners() {
        if (store != null) {
            store.unwatch(this, null);
        }
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).isManaged();
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        ((RealmObject) object).removeAllChangeListeners();
    }

    private Store managedStore() {
        if (store == null) {
            throw new IllegalArgumentException("Cannot add a listener to an unmanaged RealmObject");
        }
        return store;
    }
}
