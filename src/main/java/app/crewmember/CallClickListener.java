/*
 * Opens a dialog listing the phone-number entries from resources. Choosing one passes its index to
 * DialNumberListener, which dials the matching number; cancel closes the dialog without action.
 */
package app.crewmember;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.lordenor.sailogy.R;

public class CallClickListener implements View.OnClickListener {

    public final ManagerFragment fragment;

    public CallClickListener(final ManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.requireContext());
        dialog.setTitle(R.string.call);
        dialog.setItems(R.array.phone_numbers_values, new DialNumberListener(this));
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

}
