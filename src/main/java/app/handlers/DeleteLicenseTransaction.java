/*
 * Realm transaction that deletes, from the database, the licence held by the confirm listener
 * behind the given delete callback.
 */
package app.handlers;

import io.realm.Realm;

public class DeleteLicenseTransaction implements Realm.Transaction {
	public final LicenseDeleteCallback owner;

	public DeleteLicenseTransaction(LicenseDeleteCallback owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Realm realm) {
		owner.owner.license.deleteFromRealm();
	}
}
