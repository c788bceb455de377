/*
 * Handles the new-crewmember button of the add choice dialog by opening the passenger form with a
 * null passenger, so the form shows empty.
 */
package app.crewmember;

import android.content.DialogInterface;

public class NewPassengerClickListener implements DialogInterface.OnClickListener {
    public final CrewmemberListFragment fragment;

    public NewPassengerClickListener(CrewmemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CrewmemberListFragment.openPassengerDialog(fragment, null);
    }
}
