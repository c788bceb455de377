package app.handlers;

import io.realm.Realm;

import java.util.Date;

public class BoatTimestampTransaction implements Realm.Transaction {

    public final BoatFetchCallback parent;

    public BoatTimestampTransaction(BoatFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void execute(Realm realm) {
        // Stamps parent.boat itself, not an object returned by copyToRealmOrUpdate.
        parent.boat.setLastUpdate(new Date());
    }
}
