/*
 * Realm transaction run after a successful licence upload: it copies the returned licence into the
 * database, appends the managed copy to the current booking's licence list, and notifies the list
 * adapter of an insertion.
 */
package app.handlers;

import io.realm.Realm;
import de.lordenor.sailogy.activities.LicensesActivity;
import de.lordenor.sailogy.model.booking.License;

public class LicenseAddTransaction implements Realm.Transaction {
	public final LicenseUploadCallback owner;
	public final License license;

	public LicenseAddTransaction(LicenseUploadCallback owner, License license) {
		this.owner = owner;
		this.license = license;
	}

	@Override
	public void execute(Realm realm) {
		License delete = realm.copyToRealm(license);
		owner.activity.booking.getLicenses().add(delete);
		owner.activity.adapter.notifyItemInserted(owner.activity.booking.getLicenses().size());
	}
}
