/*
 * Callback given an old schema version. Only for a version of 0 or below, and only when
 * configuration.e_4.p is false, does it go on to read and set the native schema version. AppRealm
 * hands one to D.a along with its configuration's e_4.
 */
package app.realm;

import app.realm.D;

import io.realm.internal.OsObjectStore;

public class SchemaVersionInitializer implements D.a_2 {

    public final AppRealm realm;
    public final D configuration;

    public SchemaVersionInitializer(AppRealm realm, D configuration) {
        this.realm = realm;
        this.configuration = configuration;
    }

    @Override
    public void a(int oldVersion) {
        // Any positive oldVersion, for example 3, returns without touching the store.
        if (oldVersion > 0) {
            return;
        }
        if (configuration.e_4.p) {
            return;
        }
        // Writes schema version -1 into an unversioned file, checking again inside the transaction.
        if (OsObjectStore.nativeGetSchemaVersion(realm.f.getNativePtr()) != -1) {
            return;
        }
        realm.f.beginTransaction();
        if (OsObjectStore.nativeGetSchemaVersion(realm.f.getNativePtr()) == -1) {
            OsObjectStore.nativeSetSchemaVersion(realm.f.getNativePtr(), -1);
        }
        realm.f.commitTransaction();
    }
}
