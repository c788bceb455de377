package app.handlers;

import java.util.Date;

public class BoatTimestampTransaction implements app.realm.B.a_2 {

    public final BoatFetchCallback parent;

    public BoatTimestampTransaction(BoatFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(app.realm.B realm) {
        // Stamps parent.boat itself, not an object returned by realm.b.
        parent.boat.setLastUpdate(new Date());
    }
}
