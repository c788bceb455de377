package app.main;

import de.lordenor.sailogy.model.api.BookingsList;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Date;
import java.util.List;

/**
 * Transaction class for appending bookings to the current account in the Realm.
 */
public class BookingsAppendTransaction implements Realm.Transaction {

    /**
     * Runs inside a Realm transaction, so the account's booking list may be changed here.
     */
    public final BookingsLoadCallback parent;
    public final BookingsList bookingsList;

    public BookingsAppendTransaction(BookingsLoadCallback parent, BookingsList bookingsList) {
        this.parent = parent;
        this.bookingsList = bookingsList;
    }

    @Override
    public void execute(Realm realm) {
        List<Booking> list = realm.copyToRealmOrUpdate(bookingsList.getData());

        // Bookings already in the list were updated in place, so only new ones are appended. The
        // update time set next feeds the one-day check in MainFragment.
        RealmList<Booking> bookings = MainFragment.getAccount(parent.fragment).getBookings();
        for (Booking booking : list) {
            if (!bookings.contains(booking)) bookings.add(booking);
        }
        MainFragment.getAccount(parent.fragment).setLastBookingsUpdate(new Date());
    }
}
