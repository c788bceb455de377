package app.handlers;

import android.content.DialogInterface;

import de.lordenor.sailogy.activities.LicensesActivity;

/**
 * The Camera button of the photo source dialog: opens the camera for a new licence picture.
 */
public class GalleryClickListener implements DialogInterface.OnClickListener {
	public final LicensesActivity activity;

	public GalleryClickListener(LicensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.dispatchTakePictureIntent();
	}
}
