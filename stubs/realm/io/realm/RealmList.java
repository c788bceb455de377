// Stands in for Realm's io.realm.RealmList (Realm's native core runs only on Android).
package io.realm;

import java.util.ArrayList;

/**
 * A plain list. It is managed once the object holding it is stored; the unmanaged objects added
 * to a managed list are stored when the transaction commits.
 */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    transient Store store;

    public RealmList() {
    }

    public void move(int oldPos, int newPos) {
        add(newPos, remove(oldPos));
    }

    public RealmQuery<E> where() {
        if (store == null) {
            throw new IllegalStateException("This method is only available in managed mode");
        }
        return new RealmQuery<>(store, () -> new ArrayList<>(this));
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (store == null) {
            throw new IllegalStateException("Only a managed RealmList can be observed");
        }
        store.watch(this, listener);
    }

    public void removeAllChangeListeners() {
        if (store != null) {
            store.unwatch(this, null);
        }
    }

    public boolean isManaged() {
        return store != null;
    }
}
