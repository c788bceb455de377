/*
 * Stores a Passenger under a schema version 0 configuration, then lets the application's start
 * install its own configuration so that the next opening of the store runs its migration.
 */
package de.lordenor.sailogy;

import static org.junit.Assert.assertEquals;

import de.lordenor.sailogy.model.booking.Passenger;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PassengerSexMigrationTest {

    @Test
    public void theAppsConfigurationMakesSexRequiredInAVersionZeroStore() {
        Realm.init(RuntimeEnvironment.getApplication());
        // Version 0 with only the app's module makes a store as an older install would have left
        // it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(0)
                .modules(new SailogyModule()).build());
        Passenger passenger = new Passenger();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(passenger));

        // MainApplication sets up the app's configuration (schema version 1 with the migration)
        RuntimeEnvironment.getApplication().onCreate();
        // Opening the default instance applies the configuration that the start set, which is
        // where the migration runs.
        Realm.getDefaultInstance();

        assertEquals("", passenger.getSex());
    }
}
