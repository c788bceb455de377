/*
 * Dialog button handler that starts image capture for the held details activity, whichever button
 * was pressed.
 */
package app.cruise;

import android.content.DialogInterface;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class ActivityActionListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;

    public ActivityActionListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request code 13 is passed to the activity's capture helper; the button index is not
        // used.
        SailoxxDetailsActivity.startImageCaptureFor(activity, 13);
    }
}
