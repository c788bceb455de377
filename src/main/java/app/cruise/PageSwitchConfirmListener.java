/*
 * Dialog click handler that moves the activity's view pager to page 7 for any click, since neither
 * the dialog nor the button index is read.
 */
package app.cruise;

import android.content.DialogInterface;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class PageSwitchConfirmListener implements DialogInterface.OnClickListener {
    public final SailoxxDetailsActivity activity;

    public PageSwitchConfirmListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SailoxxDetailsActivity.getViewPager(activity).setCurrentItem(7);
    }
}
