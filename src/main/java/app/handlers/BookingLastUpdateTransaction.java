package app.handlers;

import io.realm.Realm;

import de.lordenor.sailogy.model.booking.Booking;

import java.util.Date;

public class BookingLastUpdateTransaction implements Realm.Transaction {

    public final Booking booking;

    public BookingLastUpdateTransaction(BookingFetchCallback callback, Booking booking) {
        this.booking = booking;
    }

    @Override
    public void execute(Realm realm) {
        // Stamps the current time on the managed object copyToRealmOrUpdate returns, not on the fetched booking.
        realm.copyToRealmOrUpdate(booking).setLastUpdate(new Date());
    }
}
