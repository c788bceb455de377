/*
 * Writes the server's copy of a passenger to Realm inside the transaction that UploadCallback
 * starts. It chooses between update and insert from the passenger the submit listener was editing,
 * not from the server result.
 */
package app.crewmember;

import de.lordenor.sailogy.model.booking.Passenger;

import io.realm.ImportFlag;
import io.realm.Realm;

public class PassengerSaveTransaction implements Realm.Transaction {

    public final UploadCallback callback;
    public final Passenger passenger;

    public PassengerSaveTransaction(final UploadCallback callback, final Passenger passenger) {
        this.callback = callback;
        this.passenger = passenger;
    }

    @Override
    public void execute(final Realm realm) {
        // An edited passenger is updated in place, a new one is stored and added to the booking
        if (this.callback.submitter.passenger != null && this.callback.submitter.passenger.isManaged()) {
            realm.insertOrUpdate(this.passenger);
        } else {
            final Passenger newPassenger = realm.copyToRealm(this.passenger, new ImportFlag[0]);
            CrewmemberListFragment.getBooking(this.callback.submitter.fragment).getPassengers().add(newPassenger);
        }
    }

}
