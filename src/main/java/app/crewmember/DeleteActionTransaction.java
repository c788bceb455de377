/*
 * Deletes the passenger held by the owner's click listener from Realm. It must run as a Realm
 * transaction, which executeTransaction supplies.
 */
package app.crewmember;

import io.realm.Realm;

public class DeleteActionTransaction implements Realm.Transaction {

    public final DeletePassengerCallback owner;

    public DeleteActionTransaction(final DeletePassengerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void execute(final Realm realm) {
        this.owner.clickListener.passenger.deleteFromRealm();
    }

}
