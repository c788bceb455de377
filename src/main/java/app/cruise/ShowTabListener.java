/*
 * Dialog button handler that moves the details activity's view pager to page 7, whichever button
 * index is passed.
 */
package app.cruise;

import android.content.DialogInterface;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class ShowTabListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;

    public ShowTabListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SailoxxDetailsActivity.getViewPager(activity).setCurrentItem(7);
    }
}
