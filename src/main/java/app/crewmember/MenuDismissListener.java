/*
 * Clears the fragment's dialogShowing flag when the add-crewmember choice dialog is dismissed by
 * any button or back press, so the menu item can open it again.
 */
package app.crewmember;

import android.content.DialogInterface;

public class MenuDismissListener implements DialogInterface.OnDismissListener {
    public final CrewmemberListFragment fragment;

    public MenuDismissListener(CrewmemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CrewmemberListFragment.setDialogShowing(fragment, false);
    }
}
