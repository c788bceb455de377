/*
 * Shows a dialog listing the emergency phone numbers when the bound view is clicked. Picking an
 * entry hands its position to DialNumberListener, which opens the dialer.
 */
package app.emergency;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.emergencynumbers.EmergencyNumbersActivity;

/**
 * Dial dialog with call on click.
 */
public class CallDialogListener implements View.OnClickListener {

    public final EmergencyNumbersActivity activity;

    public CallDialogListener(EmergencyNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.call);
        // DialNumberListener uses the picked position as an index into a second array, so that
        // array must match this one in order and length.
        builder.setItems(R.array.phone_numbers_values, new DialNumberListener(this));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
