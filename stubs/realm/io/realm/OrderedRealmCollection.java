// Stands in for Realm's io.realm.OrderedRealmCollection (Realm's native core runs only on Android).
package io.realm;

import java.util.List;

/**
 * What RealmList and RealmResults share: a list with Realm's first/last accessors.
 */
public interface OrderedRealmCollection<E> extends List<E> {
    /**
     * Throws IndexOutOfBoundsException when empty, as Realm does.
     */
    default E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    default E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    default E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }
}
