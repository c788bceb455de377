// Stands in for Realm's io.realm.RealmQuery (Realm's native core runs only on Android).
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Conditions on fields (read by name), joined by "and"; or() starts another group of them.
 */
public class RealmQuery<E> {
    private final Store store;
    private final Supplier<List<E>> source;
    private final List<List<Predicate<Object>>> groups = new ArrayList<>();

    RealmQuery(Store store, Supplier<List<E>> source) {
        this.store = store;
        this.source = source;
        groups.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return where(fieldName, fieldValue -> !Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, Objects::nonNull);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public E findFirst() {
        for (E object : source.get()) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    /**
     * Live: the results are searched again on every access.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(store, () -> {
            List<E> found = new ArrayList<>();
            for (E object : source.get()) {
                if (matches(object)) {
                    found.add(object);
                }
            }
            return found;
        });
    }

    /**
     * The field is only looked up when an object is tested, so an unknown name throws at findFirst
     * or on reading the results, or never when nothing is stored; Realm throws when the condition
     * is added.
     */
    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        groups.get(groups.size() - 1).add(object -> test.test(Store.read(object, fieldName)));
        return this;
    }

    private boolean matches(Object object) {
        for (List<Predicate<Object>> group : groups) {
            if (group.stream().allMatch(test -> test.test(object))) {
                return true;
            }
        }
        return false;
    }
}
