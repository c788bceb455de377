// Stands in for the storage of Realm's native core, which runs only on Android: the model objects
// of one configuration, kept in memory.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The stored objects by class, the fields a migration made required, the schema version and the
 * change listeners. Objects are compared by identity (the models do not override equals).
 */
final class Store {
    /**
     * The stores last only as long as the process and are shared by every thread, whereas Realm
     * writes each store to its file and throws when a managed object is touched from a thread
     * other than its Realm's.
     */
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Class<?>, Set<String>> required = new HashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private long version = -1;

    /**
     * The store of the configuration's path; a higher schema version than the store's runs the
     * configuration's migration, then becomes the store's version.
     */
    static Store open(RealmConfiguration configuration) {
        Store store;
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.path, path -> new Store());
        }
        synchronized (store) {
            // Version -1 marks a store first opened in this process, so a store is never migrated
            // on its first open; Realm reads the version from the existing file and migrates from
            // that.
            if (store.version >= 0 && configuration.schemaVersion > store.version && configuration.migration != null) {
                Set<Class<?>> classes = new LinkedHashSet<>(configuration.classes);
                classes.addAll(store.objects.keySet());
                configuration.migration.migrate(new DynamicRealm(new RealmSchema(store, classes)),
                        store.version, configuration.schemaVersion);
            }
            // A configuration with a lower schema version than the store's opens it without error
            // and leaves the version as it is, whereas Realm throws IllegalArgumentException when
            // the file's version is higher than the configuration's.
            store.version = Math.max(store.version, configuration.schemaVersion);
        }
        return store;
    }

    /**
     * The store a RealmList or RealmResults belongs to, or null.
     */
    static Store of(Object collection) {
        if (collection instanceof RealmList) {
            return ((RealmList<?>) collection).store;
        }
        return collection instanceof RealmResults ? ((RealmResults<?>) collection).store : null;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> type) {
        return new ArrayList<>((List<E>) objects.getOrDefault(type, Collections.emptyList()));
    }

    /**
     * The stored object: the given one, or with update the one already stored under its primary
     * key, which takes the given one's values as a Realm row does (references to it stay live).
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E copy(E object, boolean update) {
        return (E) adopt(object, update);
    }

    synchronized void delete(Object object) {
        objects.get(object.getClass()).remove(object);
        managed.remove(object);
        replace(object, null);
    }

    synchronized void setRequired(Class<?> type, String fieldName, boolean isRequired) {
        Set<String> fields = required.computeIfAbsent(type, key -> new LinkedHashSet<>());
        if (!isRequired) {
            fields.remove(fieldName);
            return;
        }
        fields.add(fieldName);
        Field field = field(type, fieldName);
        for (Object object : all(type)) {
            if (get(field, object) == null) {
                set(field, object, defaultValue(field.getType()));
            }
        }
    }

    synchronized void watch(Object target, Object listener) {
        watches.add(new Watch(target, listener, snapshot(target)));
    }

    /**
     * A null listener removes all listeners of the target.
     */
    synchronized void unwatch(Object target, Object listener) {
        watches.removeIf(watch -> watch.target == target && (listener == null || watch.listener == listener));
    }

    /**
     * Only snapshots the watched targets: there is no write lock and nothing to roll back, and
     * managed objects can be changed or deleted outside any transaction, where Realm throws
     * IllegalStateException.
     */
    synchronized void begin() {
        for (Watch watch : watches) {
            watch.before = snapshot(watch.target);
        }
    }

    /**
     * Listeners are called outside the lock, after every change was looked at.
     */
    void commit() {
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            for (Object object : new ArrayList<>(managed)) {
                adoptLinks(object, true);
            }
            for (Watch watch : watches) {
                Runnable call = notification(watch);
                if (call != null) {
                    calls.add(call);
                }
                watch.before = snapshot(watch.target);
            }
        }
        for (Runnable call : calls) {
            call.run();
        }
    }

    static Object read(Object object, String fieldName) {
        return get(field(object.getClass(), fieldName), object);
    }

    private Object adopt(Object object, boolean update) {
        if (managed.contains(object)) {
            return object;
        }
        Class<?> type = object.getClass();
        for (String fieldName : required.getOrDefault(type, Collections.emptySet())) {
            if (read(object, fieldName) == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + fieldName + "' to null.");
            }
        }
        List<Object> stored = objects.computeIfAbsent(type, key -> new ArrayList<>());
        Object old = findByPrimaryKey(object);
        if (old != null) {
            if (!update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKey(object));
            }
            for (Field field : fields(type)) {
                Object value = get(field, object);
                Object current = get(field, old);
                if (field.isAnnotationPresent(LinkingObjects.class)) {
                    continue;
                } else if (current instanceof RealmList && value instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) current;
                    List<Object> items = new ArrayList<>((List<?>) value);
                    list.clear();
                    list.addAll(items);
                } else {
                    set(field, old, value);
                }
            }
            adoptLinks(old, update);
            return old;
        }
        stored.add(object);
        managed.add(object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).store = this;
        }
        adoptLinks(object, update);
        return object;
    }

    /**
     * Stores what the object links to, manages its lists and fills its backlinks.
     */
    private void adoptLinks(Object object, boolean update) {
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value == null && field.getType() == RealmList.class) {
                // a stored object's list is never null, as in Realm
                value = new RealmList<>();
                set(field, object, value);
            }
            if (field.isAnnotationPresent(LinkingObjects.class)) {
                if (!(value instanceof RealmResults)) {
                    set(field, object, backlinks(object, field));
                }
            } else if (value instanceof RealmList) {
                @SuppressWarnings("unchecked")
                RealmList<Object> list = (RealmList<Object>) value;
                list.store = this;
                for (int i = 0; i < list.size(); i++) {
                    Object item = list.get(i);
                    if (item instanceof RealmModel) {
                        Object stored = adopt(item, update);
                        if (stored != item) {
                            list.set(i, stored);
                        }
                    }
                }
            } else if (value instanceof RealmModel) {
                Object stored = adopt(value, update);
                if (stored != value) {
                    set(field, object, stored);
                }
            }
        }
    }

    private RealmResults<Object> backlinks(Object target, Field field) {
        String linkName = field.getAnnotation(LinkingObjects.class).value();
        Class<?> source = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return new RealmResults<>(this, () -> {
            List<Object> linking = new ArrayList<>();
            for (Object object : all(source)) {
                Object link = read(object, linkName);
                if (link == target || link instanceof RealmList && ((RealmList<?>) link).contains(target)) {
                    linking.add(object);
                }
            }
            return linking;
        });
    }

    /**
     * Points the stored links, lists and listeners at the new object; a null one removes them.
     */
    private void replace(Object old, Object object) {
        for (Object holder : managed) {
            for (Field field : fields(holder.getClass())) {
                Object value = get(field, holder);
                if (value == old) {
                    set(field, holder, object);
                } else if (value instanceof RealmList) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) value;
                    if (object == null) {
                        list.removeIf(item -> item == old);
                    } else {
                        list.replaceAll(item -> item == old ? object : item);
                    }
                }
            }
        }
        // Watches on a deleted object are dropped, so their listeners hear nothing, whereas Realm
        // calls an object's listeners once more on deletion, with a change set that reports it
        // deleted.
        watches.removeIf(watch -> watch.target == old && object == null);
        for (Watch watch : watches) {
            if (watch.target == old) {
                watch.target = object;
            }
        }
    }

    private Object findByPrimaryKey(Object object) {
        Field key = primaryKeyField(object.getClass());
        if (key == null) {
            return null;
        }
        for (Object stored : objects.get(object.getClass())) {
            if (Objects.equals(get(key, stored), get(key, object))) {
                return stored;
            }
        }
        return null;
    }

    private static Object primaryKey(Object object) {
        return get(primaryKeyField(object.getClass()), object);
    }

    private static Field primaryKeyField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Field values; lists are copied, so later changes to them show.
     */
    private static Map<String, Object> state(Object object) {
        Map<String, Object> state = new LinkedHashMap<>();
        for (Field field : fields(object.getClass())) {
            if (!field.isAnnotationPresent(LinkingObjects.class)) {
                Object value = get(field, object);
                state.put(field.getName(), value instanceof List ? new ArrayList<>((List<?>) value) : value);
            }
        }
        return state;
    }

    private static Object snapshot(Object target) {
        if (!(target instanceof List)) {
            return state(target);
        }
        Snapshot snapshot = new Snapshot(new ArrayList<>((List<?>) target));
        for (Object item : snapshot.items) {
            if (item instanceof RealmModel) {
                snapshot.states.put(item, state(item));
            }
        }
        return snapshot;
    }

    @SuppressWarnings("unchecked")
    private static Runnable notification(Watch watch) {
        Object target = watch.target;
        Object listener = watch.listener;
        if (!(target instanceof List)) {
            Map<String, Object> before = (Map<String, Object>) watch.before;
            Map<String, Object> after = state(target);
            List<String> changed = new ArrayList<>();
            for (String fieldName : after.keySet()) {
                if (!Objects.equals(before.get(fieldName), after.get(fieldName))) {
                    changed.add(fieldName);
                }
            }
            if (changed.isEmpty()) {
                return null;
            }
            ObjectChangeSet changeSet = new ObjectChangeSet(changed.toArray(new String[0]));
            if (listener instanceof RealmObjectChangeListener) {
                return () -> ((RealmObjectChangeListener<RealmModel>) listener).onChange((RealmModel) target, changeSet);
            }
            return () -> ((RealmChangeListener<Object>) listener).onChange(target);
        }
        Snapshot before = (Snapshot) watch.before;
        List<?> items = new ArrayList<>((List<?>) target);
        List<Integer> deletions = new ArrayList<>();
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        for (int i = 0; i < before.items.size(); i++) {
            if (!items.contains(before.items.get(i))) {
                deletions.add(i);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (!before.items.contains(item)) {
                insertions.add(i);
            } else if (item instanceof RealmModel && !state(item).equals(before.states.get(item))) {
                changes.add(i);
            }
        }
        if (items.equals(before.items) && changes.isEmpty()) {
            return null;
        }
        OrderedCollectionChangeSet changeSet = new OrderedCollectionChangeSet(ints(deletions), ints(insertions), ints(changes));
        if (listener instanceof OrderedRealmCollectionChangeListener) {
            return () -> ((OrderedRealmCollectionChangeListener<Object>) listener).onChange(target, changeSet);
        }
        return () -> ((RealmChangeListener<Object>) listener).onChange(target);
    }

    private static int[] ints(List<Integer> values) {
        return values.stream().mapToInt(Integer::intValue).toArray();
    }

    private static Object defaultValue(Class<?> type) {
        if (type == String.class) {
            return "";
        }
        if (type == Boolean.class) {
            return false;
        }
        if (type == Integer.class) {
            return 0;
        }
        if (type == Long.class) {
            return 0L;
        }
        if (type == Double.class) {
            return 0.0;
        }
        return type == Float.class ? 0f : null;
    }

    /**
     * The instance fields of the class and its superclasses below RealmObject, less transient and
     * ignored ones.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                        && !field.isAnnotationPresent(Ignore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field field(Class<?> type, String fieldName) {
        for (Field field : fields(type)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in class " + type.getSimpleName());
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Watch {
        Object target;
        final Object listener;
        Object before;

        Watch(Object target, Object listener, Object before) {
            this.target = target;
            this.listener = listener;
            this.before = before;
        }
    }

    private static final class Snapshot {
        final List<Object> items;
        final Map<Object, Map<String, Object>> states = new IdentityHashMap<>();

        Snapshot(List<Object> items) {
            this.items = items;
        }
    }
}
