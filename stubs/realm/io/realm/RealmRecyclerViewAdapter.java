// Stands in for io.realm.RealmRecyclerViewAdapter of realm-android-adapters, which no registry
// serves (Realm's native core runs only on Android).
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a RealmList or RealmResults. With autoUpdate it redraws all rows
 * whenever a committed transaction changes the collection.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean autoUpdate;
    private final OrderedRealmCollectionChangeListener<Object> listener = (collection, changes) -> notifyDataSetChanged();
    private OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        updateData(data);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int index) {
        return data == null ? null : data.get(index);
    }

    public OrderedRealmCollection<T> getData() {
        return data;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (autoUpdate && Store.of(this.data) != null) {
            Store.of(this.data).unwatch(this.data, listener);
        }
        this.data = data;
        if (autoUpdate && Store.of(data) != null) {
            Store.of(data).watch(data, listener);
        }
        notifyDataSetChanged();
    }
}
