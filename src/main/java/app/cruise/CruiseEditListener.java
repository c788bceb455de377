/*
 * Dialog confirm handler that copies the current text of two edit fields into the waypoint's title
 * and description through its realm setters, then passes the edited waypoint to the details
 * activity's addWaypoint.
 */
package app.cruise;

import android.content.DialogInterface;
import android.widget.EditText;

import app.cruise.model.Waypoint;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class CruiseEditListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;
    public final Waypoint cruise;
    public final EditText titleField;
    public final EditText descriptionField;

    public CruiseEditListener(
        SailoxxDetailsActivity activity,
        Waypoint cruise,
        EditText titleField,
        EditText descriptionField
    ) {
        this.activity = activity;
        this.cruise = cruise;
        this.titleField = titleField;
        this.descriptionField = descriptionField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fields are read at click time, not at construction, so the text typed before
        // confirming is used; an empty field gives an empty string.
        cruise.realmSet$title(titleField.getText().toString());
        cruise.realmSet$description(descriptionField.getText().toString());
        activity.addWaypoint(cruise);
    }
}
