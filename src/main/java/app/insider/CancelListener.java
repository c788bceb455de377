/*
 * Dialog button listener whose click starts the upload through the activity, whichever button it
 * is attached to; the button index is ignored.
 */
package app.insider;

import android.content.DialogInterface;

import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Dialog listener which starts the upload.
 */
public class CancelListener implements DialogInterface.OnClickListener {

    public final AddInsiderInfoActivity activity;

    public CancelListener(AddInsiderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddInsiderInfoActivity.startUpload(activity);
    }
}
