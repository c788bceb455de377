/*
 * Clears the details activity's awaiting-capture flag, through its static setter with false,
 * whenever the dialog this listener is attached to is dismissed.
 */
package app.cruise;

import android.content.DialogInterface;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class ActivityDismissListener implements DialogInterface.OnDismissListener {

    public final SailoxxDetailsActivity activity;

    public ActivityDismissListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SailoxxDetailsActivity.setAwaitingCapture(activity, false);
    }
}
