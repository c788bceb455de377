/*
 * Dialog button handler that turns the entered title and description into a completed highlight
 * waypoint at the current location, stores it through the activity, and then tells the user that
 * it becomes visible after upload. The highlight type comes from the activity's pending type,
 * which ManeuverTypeListener sets beforehand.
 */
package app.cruise;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.AppUtils;
import app.cruise.model.Waypoint;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class HighlightCreateListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;
    public final EditText titleInput;
    public final EditText descriptionInput;
    public final String note;

    public HighlightCreateListener(SailoxxDetailsActivity activity, EditText titleInput, EditText descriptionInput, String note) {
        this.activity = activity;
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity supplies the waypoint's position; only the text, note, completion flag and
        // type are set here.
        Waypoint waypoint = activity.buildWaypointFromLocation();

        waypoint.realmSet$title(titleInput.getText().toString());
        waypoint.realmSet$description(descriptionInput.getText().toString());
        waypoint.setNote(note);
        waypoint.setCompleted(true);

        // Must be read in this handler, because DialogDismissListener sets the pending type back
        // to null when a dialog closes.
        Waypoint.HighlightType type = SailoxxDetailsActivity.getPendingHighlightType(activity);
        waypoint.setHighlightType(type);

        activity.addWaypoint(waypoint);

        // inform the user about the visibility of the Highlight
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.great);
        builder.setMessage(R.string.highlight_visible_after_upload);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();

        // Records one analytics event for each created highlight, tagged type=highlight.
        AppUtils.logEvent(activity, "waypoint_created", "type", "highlight");
    }
}
