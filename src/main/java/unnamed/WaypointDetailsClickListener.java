package unnamed;

import android.content.Intent;
import android.view.View;

import b.a.a.m.a_2;

import app.CruiseRepository;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.WaypointCommentsActivity;
import de.lordenor.sailogy.views.WaypointDetailsLayout;

import app.cruise.model.Waypoint;

/**
 * Kind 0 opens comments, kind 1 the upload dialog, kind 2 toggles the flag and kind 3 shows
 * options for a WaypointDetailsLayout.
 */
public final class WaypointDetailsClickListener implements View.OnClickListener {
    // selects which waypoint detail action this listener runs
    public final int kind;
    public final Object target;

    public WaypointDetailsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            // Comments need the waypoint to have a remote id. Without one, only an error dialog
            // with an OK button is shown.
            if (((WaypointDetailsLayout) this.target).getWaypoint().getRemoteId() == null) {
                a_2 alertDialogBuilder = new a_2(((WaypointDetailsLayout) this.target).getContext());
                alertDialogBuilder.b(R.string.error);
                alertDialogBuilder.a(R.string.sailoxx_waypoint_not_uploaded);
                alertDialogBuilder.d(android.R.string.ok, null);
                alertDialogBuilder.b();
                return;
            }
            ((WaypointDetailsLayout) this.target).stopAudioPlayback();
            Intent intent = new Intent(((WaypointDetailsLayout) this.target).getContext(), WaypointCommentsActivity.class);
            // The activity finds the waypoint by its UUID, not by the remote id checked above.
            intent.putExtra("waypoint_uuid", ((WaypointDetailsLayout) this.target).getWaypoint().getUuid());
            ((WaypointDetailsLayout) this.target).getContext().startActivity(intent);
        } else if (kind == 1) {
            // Uploading is also refused for a waypoint without a remote id.
            if (((WaypointDetailsLayout) this.target).getWaypoint().getRemoteId() == null) {
                a_2 alertDialogBuilder = new a_2(((WaypointDetailsLayout) this.target).getContext());
                alertDialogBuilder.b(R.string.error);
                alertDialogBuilder.a(R.string.sailoxx_waypoint_not_uploaded);
                alertDialogBuilder.d(android.R.string.ok, null);
                alertDialogBuilder.b();
                return;
            }
            WaypointDetailsLayout.showUploadDialogFor((WaypointDetailsLayout) this.target);
        } else if (kind == 2) {
            CruiseRepository realmManager = WaypointDetailsLayout.getRealmManager((WaypointDetailsLayout) this.target);
            Waypoint waypoint = ((WaypointDetailsLayout) this.target).getWaypoint();
            // The new value is read before realm.i(). setFlagged sits between realm.i() and
            // realm.k(), and updateWaypoint runs only after k().
            boolean flagged = !((WaypointDetailsLayout) this.target).getWaypoint().isFlagged();
            realmManager.realm.i();
            waypoint.setFlagged(flagged);
            realmManager.realm.k();
            WaypointDetailsLayout.getRealmManager((WaypointDetailsLayout) this.target).updateWaypoint(((WaypointDetailsLayout) this.target).getWaypoint());
        } else if (kind == 3) {
            WaypointDetailsLayout.showOptionsFor((WaypointDetailsLayout) this.target);
        } else {
            // Other kinds raise NullPointerException.
            throw null;
        }
    }
}
