/*
 * Turns the position picked in the call dialog into a dial intent for the matching number and
 * opens the dialer if an app can handle it.
 */
package app.emergency;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import de.lordenor.sailogy.R;

/**
 * Dial number listener.
 */
public class DialNumberListener implements DialogInterface.OnClickListener {

    public final CallDialogListener callListener;

    public DialNumberListener(CallDialogListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        String[] phoneNumbers = callListener.activity.getResources().getStringArray(R.array.phone_numbers);
        // The position indexes phone_numbers, not the label array shown in the dialog; a shorter
        // numbers array throws ArrayIndexOutOfBoundsException.
        callIntent.setData(Uri.parse("tel:" + phoneNumbers[which]));
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; with no dialer
        // app installed the click does nothing.
        if (callIntent.resolveActivity(callListener.activity.getPackageManager()) != null) {
            callListener.activity.startActivity(callIntent);
        }
    }
}
