package app.handlers;

import de.lordenor.sailogy.model.port.Port;

import java.util.Date;

public class PortTimestampTransaction implements app.realm.B.a_2 {

    public final Port port;

    public PortTimestampTransaction(PortFetchCallback callback, Port port) {
        this.port = port;
    }

    @Override
    public void a(app.realm.B realm) {
        // Stamps the current time on the object realm.b returns for the fetched port.
        realm.b(port, new e.b.q[0]).setLastUpdate(new Date());
    }
}
