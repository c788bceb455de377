/*
 * Clears the list fragment's dialog-showing flag whenever the dialog closes, whether by a button,
 * the back key or a tap outside.
 */
package app.crewmember;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final CrewmemberListFragment fragment;

    public DismissListener(final CrewmemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CrewmemberListFragment.setDialogShowing(this.fragment, false);
    }

}
