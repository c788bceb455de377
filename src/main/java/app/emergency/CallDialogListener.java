package app.emergency;

import android.view.View;

import b.a.a.m;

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
        m.a_2 builder = new m.a_2(activity);
        builder.b(R.string.call);
        // The clicked index is looked up in phone_numbers, so both arrays must keep the same order
        // and length.
        builder.a(R.array.phone_numbers_values, new DialNumberListener(this));
        builder.b(android.R.string.cancel, null);
        builder.b();
    }
}
