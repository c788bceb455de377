package app.handlers;

import io.realm.Realm;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.api.LicensesList;
import de.lordenor.sailogy.model.booking.License;

import java.util.Date;
import java.util.List;

/**
 * Adds a fetched licence list to the current booking and records when that happened.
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
		// addAll appends; licences already on the booking are not removed first.
		List<License> licenses = realm.copyToRealm(list.getData());
		NavigationActivity.getBooking(owner.activity).getLicenses().addAll(licenses);
		// The date is set in the same transaction, so the licences and their update time commit
		// together.
		NavigationActivity.getBooking(owner.activity).setLastLicensesUpdate(new Date());
	}
}
