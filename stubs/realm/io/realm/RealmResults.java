// Stands in for Realm's io.realm.RealmResults (Realm's native core runs only on Android).
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * A read-only, live list: query results or backlinks, computed again on every access.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final Store store;
    private final Supplier<List<E>> query;

    RealmResults(Store store, Supplier<List<E>> query) {
        this.store = store;
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.get().get(index);
    }

    @Override
    public int size() {
        return query.get().size();
    }

    @Override
    public Iterator<E> iterator() {
        return query.get().iterator();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        store.watch(this, listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        store.watch(this, listener);
    }

    public void removeAllChangeListeners() {
        store.unwatch(this, null);
    }
}
