package app.crewmember;

import android.view.View;

import de.lordenor.sailogy.R;

/**
 * Opens the call dialog. A picked entry is passed by index to DialNumberListener.
 */
public class CallClickListener implements View.OnClickListener {

    public final ManagerFragment fragment;

    public CallClickListener(final ManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final b.a.a.m.a_2 dialog = new b.a.a.m.a_2(fragment.ga());
        dialog.b(R.string.call);
        // The labels come from phone_numbers_values, while the dialed numbers come from
        // phone_numbers in the same order.
        dialog.a(R.array.phone_numbers_values, new DialNumberListener(this));
        dialog.b(android.R.string.cancel, null);
        dialog.b();
    }

}
