package de.lordenor.sailogy.model.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.SailogyModule;
import de.lordenor.sailogy.kitty.KittyModule;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.sailoxx.SailoxxModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BookingTest {
    private Realm realm;
    private final Account account = new Account();

    @Before
    public void storeAccountWithBooking() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(1)
                .modules(new SailogyModule(), new KittyModule(), new SailoxxModule()).build());
        realm = Realm.getDefaultInstance();
        Booking booking = new Booking();
        booking.setId(10);
        account.setId(1);
        account.getBookings().add(booking);
        realm.executeTransaction(r -> r.copyToRealm(account));
    }

    @Test
    public void accountIsTheOneListingTheBooking() {
        assertSame(account, realm.where(Booking.class).equalTo("id", 10).findFirst().getAccount().first());
    }

    @Test
    public void aFetchedBookingUpdatesTheStoredOneWithItsId() {
        Booking stored = account.getBookings().get(0);
        Booking fetched = new Booking();
        fetched.setId(10);
        fetched.setCode("B-10");

        realm.executeTransaction(r -> assertSame(stored, r.copyToRealmOrUpdate(fetched)));

        assertEquals(1, realm.where(Booking.class).findAll().size());
        assertEquals("B-10", stored.getCode());
        assertSame(account, stored.getAccount().first());
    }
}
