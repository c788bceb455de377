/*
 * Handles a tap on one popup entry by opening the add maneuver dialog on the details activity,
 * then dismissing the popup passed in at construction, so the menu closes after the choice.
 */
package app.cruise;

import android.view.View;
import android.widget.PopupWindow;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class PopupSecondClickListener implements View.OnClickListener {

    public final SailoxxDetailsActivity activity;
    public final PopupWindow popup;

    public PopupSecondClickListener(SailoxxDetailsActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        SailoxxDetailsActivity.showAddManeuverDialog(activity);
        popup.dismiss();
    }

}
