package app.crewmember;

import app.realm.B;

/**
 * Deletes from the local database the passenger held by the delete callback's click listener.
 */
public class DeleteActionTransaction implements B.a_2 {

    public final DeletePassengerCallback owner;

    public DeleteActionTransaction(final DeletePassengerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(final B realm) {
        this.owner.clickListener.passenger.deleteFromRealm();
    }

}
