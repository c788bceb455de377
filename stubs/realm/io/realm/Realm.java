// Stands in for Realm's io.realm.Realm (Realm's native core runs only on Android).
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A handle on the in-memory store of one configuration. The store keeps the model objects
 * themselves: a managed object is the stored instance. It outlives close() and is shared by every
 * Realm of the same configuration in this process. As with Realm, a thread gets one instance per
 * configuration, counted on each getDefaultInstance; it is closed once each of those has closed it.
 */
public class Realm {
    private static File directory;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<RealmConfiguration, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);

    private final Store store;
    private final RealmConfiguration configuration;
    private int references;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        store = Store.open(configuration);
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Stores live under the context's files directory, and the default configuration is reset.
     */
    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File directory() {
        if (directory == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
        }
        return directory;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Runs the configuration's migration first if the store was written at a lower schema version.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        Realm realm = OPEN.get().computeIfAbsent(configuration, Realm::new);
        realm.references++;
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, () -> store.all(clazz));
    }

    /**
     * When execute throws, nothing is committed and no listener is called.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void beginTransaction() {
        store.begin();
    }

    /**
     * Stores the objects newly linked from stored ones and calls the listeners of what changed.
     */
    public void commitTransaction() {
        store.commit();
    }

    /**
     * Stores the object and everything it links to. A primary key already stored throws
     * RealmPrimaryKeyConstraintException.
     */
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        return store.copy(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        return copyAll(objects, false);
    }

    /**
     * Like copyToRealm, but where an object with the same primary key is stored, that object takes
     * the given one's values and is returned, as a Realm row is updated.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        return store.copy(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        return copyAll(objects, true);
    }

    private <E extends RealmModel> List<E> copyAll(Iterable<E> objects, boolean update) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(store.copy(object, update));
        }
        return copies;
    }

    /**
     * Like copyToRealm, without handing back the stored object.
     */
    public void insert(RealmModel object) {
        store.copy(object, false);
    }

    public void insertOrUpdate(RealmModel object) {
        store.copy(object, true);
    }

    /**
     * The stored objects stay in the store.
     */
    public void close() {
        if (references > 0 && --references == 0) {
            closed = true;
            OPEN.get().remove(configuration, this);
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
