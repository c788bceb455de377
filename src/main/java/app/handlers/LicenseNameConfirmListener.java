/*
 * Confirm button handler for naming a picked licence image. It validates the typed name and, if
 * one is present, passes the bitmap and name to LicensesActivity.getS3UploadData and then closes
 * the naming dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LicensesActivity;

public class LicenseNameConfirmListener implements View.OnClickListener {
	public final LicensesActivity activity;
	public final EditText text;
	public final Bitmap bitmap;
	public final Dialog dialog;

	public LicenseNameConfirmListener(LicensesActivity activity, EditText text, Bitmap bitmap, Dialog dialog) {
		this.activity = activity;
		this.text = text;
		this.bitmap = bitmap;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		String name = text.getText().toString().trim();
		// Input made only of whitespace trims to empty, so it gets the required-field error and
		// the dialog stays open for correction.
		if (name.isEmpty()) {
			text.setError(activity.getString(R.string.required_field));
			return;
		}
		activity.getS3UploadData(bitmap, name);
		// Dismissed only after the request is started, and never on the error path above.
		dialog.dismiss();
	}
}
