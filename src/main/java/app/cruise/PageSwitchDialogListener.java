/*
 * For any click it receives, this dialog listener sets the activity's view pager to page 7 and
 * ignores the dialog and which arguments.
 */
package app.cruise;

import android.content.DialogInterface;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class PageSwitchDialogListener implements DialogInterface.OnClickListener {
    public final SailoxxDetailsActivity activity;

    public PageSwitchDialogListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SailoxxDetailsActivity.getViewPager(activity).setCurrentItem(7);
    }
}
