package app.handlers;

import android.content.DialogInterface;

import de.lordenor.sailogy.activities.LicensesActivity;

public class LicensesRefreshListener implements DialogInterface.OnClickListener {
	public final LicensesActivity activity;

	public LicensesRefreshListener(LicensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Every dialog button wired to this listener opens the media library; the button index
		// is ignored.
		activity.dispatchPickPictureIntent();
	}
}
