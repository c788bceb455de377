package app.main;

import de.lordenor.sailogy.model.api.BookingsList;

import app.realm.Realm;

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
        List list = realm.a(bookingsList.getData());

        // New bookings are appended, never replacing existing ones. The update time set next feeds
        // the one-day check in MainFragment.
        MainFragment.getAccount(parent.fragment).getBookings().addAll(list);
        MainFragment.getAccount(parent.fragment).setLastBookingsUpdate(new Date());
    }
}
