/*
 * Dismiss handler that resets the details activity's pending highlight type and awaiting-capture
 * flag whenever the dialog closes, whether by a button, the back key or a touch outside it.
 */
package app.cruise;

import android.content.DialogInterface;

import app.cruise.model.Waypoint;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final SailoxxDetailsActivity activity;

    public DialogDismissListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SailoxxDetailsActivity.setPendingHighlightType(activity, (Waypoint.HighlightType) null);
        SailoxxDetailsActivity.setAwaitingCapture(activity, false);
    }
}
