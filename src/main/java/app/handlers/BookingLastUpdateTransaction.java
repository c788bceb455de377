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
        // The booking reply carries no licences (they come in their own list), so the stored ones stay.
        Booking stored = realm.where(Booking.class).equalTo("id", booking.getId()).findFirst();
        if (stored != null) booking.setLicenses(stored.getLicenses());
        // Stamps the current time on the managed object copyToRealmOrUpdate returns, not on the fetched booking.
        realm.copyToRealmOrUpdate(booking).setLastUpdate(new Date());
    }
}
