package app.handlers;

import io.realm.Realm;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.api.LicensesList;
import de.lordenor.sailogy.model.booking.License;

import java.util.Date;
import java.util.List;

/**
 * Replaces the current booking's licences with a fetched licence list and records when that
 * happened.
 */
public class LicensesListSyncTransaction implements Realm.Transaction {
	public final LicensesListCallback owner;

	public final LicensesList list;

	public LicensesListSyncTransaction(LicensesListCallback owner, LicensesList list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void execute(Realm realm) {
		// Licences already stored take the fetched values; the list then holds just the fetched ones.
		List<License> licenses = realm.copyToRealmOrUpdate(list.getData());
		NavigationActivity.getBooking(owner.activity).getLicenses().clear();
		NavigationActivity.getBooking(owner.activity).getLicenses().addAll(licenses);
		// The date is set in the same transaction, so the licences and their update time commit
		// together.
		NavigationActivity.getBooking(owner.activity).setLastLicensesUpdate(new Date());
	}
}
