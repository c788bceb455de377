/*
 * Runs the actions in a waypoint's details view: kind 0 opens its comments, kind 1 its upload
 * dialog, kind 2 flips its favorite flag, and kind 3 shows its options. Comments and upload both
 * need a remoteId. Without one, an error dialog reports that the waypoint is not uploaded, and the
 * click ends there. Kind 2 writes the flag in a Realm transaction and then passes the waypoint to
 * the repository's updateWaypoint.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.CruiseRepository;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.WaypointCommentsActivity;
import de.lordenor.sailogy.views.WaypointDetailsLayout;

import app.cruise.model.Waypoint;

public final class WaypointDetailsClickListener implements View.OnClickListener {
    // selects which waypoint detail action this listener runs
    public final int kind;
    /**
     * The WaypointDetailsLayout whose waypoint, context and repository every action uses.
     */
    public final Object target;

    public WaypointDetailsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            // This remoteId check is the same in kinds 0 and 1. The OK button has no listener, so
            // pressing it only closes the dialog.
            if (((WaypointDetailsLayout) this.target).getWaypoint().remoteId == null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(((WaypointDetailsLayout) this.target).getContext());
                alertDialogBuilder.setTitle(R.string.error);
                alertDialogBuilder.setMessage(R.string.sailoxx_waypoint_not_uploaded);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                alertDialogBuilder.show();
                return;
            }
            ((WaypointDetailsLayout) this.target).stopAudioPlayback();
            Intent intent = new Intent(((WaypointDetailsLayout) this.target).getContext(), WaypointCommentsActivity.class);
            // The comments screen is given the waypoint's uuid, not its remoteId, as the extra
            // waypoint_uuid.
            intent.putExtra("waypoint_uuid", ((WaypointDetailsLayout) this.target).getWaypoint().uuid);
            ((WaypointDetailsLayout) this.target).getContext().startActivity(intent);
        } else if (kind == 1) {
            if (((WaypointDetailsLayout) this.target).getWaypoint().remoteId == null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(((WaypointDetailsLayout) this.target).getContext());
                alertDialogBuilder.setTitle(R.string.error);
                alertDialogBuilder.setMessage(R.string.sailoxx_waypoint_not_uploaded);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                alertDialogBuilder.show();
                return;
            }
            // The upload dialog is shown only once the remoteId check has passed.
            WaypointDetailsLayout.showUploadDialogFor((WaypointDetailsLayout) this.target);
        } else if (kind == 2) {
            CruiseRepository realmManager = WaypointDetailsLayout.getRealmManager((WaypointDetailsLayout) this.target);
            Waypoint waypoint = ((WaypointDetailsLayout) this.target).getWaypoint();
            // The new value is read before the transaction begins. The flag (favorite) is set
            // inside it, and updateWaypoint runs only after the commit.
            boolean flagged = !((WaypointDetailsLayout) this.target).getWaypoint().favorite;
            // Realm allows changes to managed objects only inside a write transaction, which is
            // why setFavorite sits between begin and commit.
            realmManager.realm.beginTransaction();
            waypoint.setFavorite(flagged);
            realmManager.realm.commitTransaction();
            // For example, favorite true becomes false, is committed, and updateWaypoint then
            // receives the waypoint with false.
            WaypointDetailsLayout.getRealmManager((WaypointDetailsLayout) this.target).updateWaypoint(((WaypointDetailsLayout) this.target).getWaypoint());
        } else if (kind == 3) {
            WaypointDetailsLayout.showOptionsFor((WaypointDetailsLayout) this.target);
        } else {
            // Kinds other than 0 to 3 throw a NullPointerException.
            throw null;
        }
    }
}
