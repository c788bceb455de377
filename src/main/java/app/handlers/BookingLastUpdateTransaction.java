package app.handlers;

import de.lordenor.sailogy.model.booking.Booking;

import java.util.Date;

public class BookingLastUpdateTransaction implements app.realm.B.a_2 {

    public final Booking booking;

    public BookingLastUpdateTransaction(BookingFetchCallback callback, Booking booking) {
        this.booking = booking;
    }

    @Override
    public void a(app.realm.B realm) {
        // Stamps the current time on the object realm.b returns, not on the fetched booking.
        realm.b(booking, new e.b.q[0]).setLastUpdate(new Date());
    }
}
