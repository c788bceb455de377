package app.handlers;

import io.realm.Realm;

import de.lordenor.sailogy.model.port.Port;

import java.util.Date;

public class PortTimestampTransaction implements Realm.Transaction {

    public final Port port;

    public PortTimestampTransaction(PortFetchCallback callback, Port port) {
        this.port = port;
    }

    @Override
    public void execute(Realm realm) {
        // Stamps the current time on the managed object copyToRealmOrUpdate returns for the fetched port.
        realm.copyToRealmOrUpdate(port).setLastUpdate(new Date());
    }
}
