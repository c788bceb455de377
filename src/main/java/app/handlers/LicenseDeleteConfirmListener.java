/*
 * Dialog button handler that starts deleting a licence: it shows an indeterminate progress dialog
 * with a please-wait title and enqueues the delete request for the current booking id and the
 * licence id.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LicensesActivity;
import de.lordenor.sailogy.model.booking.License;

import app.ApiClient;

public class LicenseDeleteConfirmListener implements DialogInterface.OnClickListener {
	public final LicensesActivity activity;
	public final License license;

	public LicenseDeleteConfirmListener(LicensesActivity activity, License license) {
		this.activity = activity;
		this.license = license;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ProgressDialog progressDialog = ProgressDialog.show(activity, activity.getString(R.string.please_wait), null, true);
		// The progress dialog goes to LicenseDeleteCallback, which dismisses it once the request
		// ends.
		ApiClient.getService().deleteLicense(activity.booking.getId(), license.getId()).enqueue(new LicenseDeleteCallback(this, progressDialog));
	}
}
