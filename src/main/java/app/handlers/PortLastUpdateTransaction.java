/*
 * Realm transaction that inserts or updates a downloaded port, then sets its update time on the
 * returned managed copy within the same transaction.
 */
package app.handlers;

import io.realm.Realm;
import de.lordenor.sailogy.model.port.Port;

import java.util.Date;

public class PortLastUpdateTransaction implements Realm.Transaction {
	public final Port port;

	public PortLastUpdateTransaction(DeparturePortFetchCallback owner, Port port) {
		this.port = port;
	}

	@Override
	public void execute(Realm realm) {
		realm.copyToRealmOrUpdate(port).setLastUpdate(new Date());
	}
}
