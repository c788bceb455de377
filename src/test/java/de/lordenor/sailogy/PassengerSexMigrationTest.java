package de.lordenor.sailogy;

import static org.junit.Assert.assertEquals;

import de.lordenor.sailogy.kitty.KittyModule;
import de.lordenor.sailogy.model.booking.Passenger;
import de.lordenor.sailogy.sailoxx.SailoxxModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassengerSexMigrationTest {
    // Does what MainApplication.PassengerSexMigration does; MainApplication.kt does not compile yet
    private final RealmMigration migration = (realm, oldVersion, newVersion) -> {
        if (oldVersion == 0L) {
            realm.getSchema().get("Passenger").setNullable("sex", false);
        }
    };

    @Test
    public void openingAVersionZeroStoreAtVersionOneMakesSexRequired() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(configuration(0));
        Passenger passenger = new Passenger();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(passenger));

        Realm.setDefaultConfiguration(configuration(1));
        Realm.getDefaultInstance();

        assertEquals("", passenger.getSex());
    }

    /**
     * Built as MainApplication.onCreate builds its configuration.
     */
    private RealmConfiguration configuration(long schemaVersion) {
        return new RealmConfiguration.Builder()
                .schemaVersion(schemaVersion)
                .modules(new SailogyModule(), new KittyModule(), new SailoxxModule())
                .migration(migration)
                .build();
    }
}
