/*
 * Dials the number at the chosen index of R.array.phone_numbers. That array must therefore list
 * its numbers in the same order as the entries the call dialog shows.
 */
package app.crewmember;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import de.lordenor.sailogy.R;

public class DialNumberListener implements DialogInterface.OnClickListener {

    public final CallClickListener owner;

    public DialNumberListener(final CallClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        final String[] phoneNumbers = this.owner.fragment.getResources().getStringArray(R.array.phone_numbers);
        phoneIntent.setData(Uri.parse("tel:" + phoneNumbers[which]));
        // ACTION_DIAL only opens the dialer with the number filled in. If no app can handle it,
        // the tap does nothing.
        if (phoneIntent.resolveActivity(this.owner.fragment.requireActivity().getPackageManager()) != null) {
            this.owner.fragment.startActivity(phoneIntent);
        }
    }

}
