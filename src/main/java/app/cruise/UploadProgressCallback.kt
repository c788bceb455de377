package app.cruise

import android.view.View
import android.widget.ProgressBar
import app.ResourceIds
import app.cruise.model.Waypoint
import b.a.a.m
import de.lordenor.sailogy.R
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class UploadProgressCallback(
        val owner: SailoxxUploadFragment,
        val highlights: ArrayList<Any>,
        val progress: f.d.b.p,
        val waypoints: List<Waypoint>,
        val uploadedWaypoints: Ref.IntRef,
        val postParams: HashMap<Any, Any>,
        val highlightUploader: JsonUploader,
        val waypointUploader: VideoUploader,
        val lastWaypointDate: Ref.ObjectRef<Date>,
        val startDate: Long,
        val waypointIndex: Ref.IntRef,
        val localstart_date: Long) : SailoxxUploadFragment.UploadHost {

    override fun uploadNextWaypoint() {
        val realm = app.realm.B.o()
        realm.a(VideoProgressListener(this))
        realm.close()
                val progressBar = owner.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload)
                // Integer division: 3 waypoints left plus 2 uploaded gives 100 / 5 = 20 per step;
                // 3 steps would give 33, so the bar ends at 99.
                val percentPerStep = 100 / (waypoints.size + uploadedWaypoints.element)
                progressBar.progress = (uploadedWaypoints.element + waypointIndex.element + 1) * percentPerStep
                // The shared index is pre-incremented, so each call uploads the next waypoint;
                // after the last one the upload is recorded instead.
                if (waypointIndex.element < waypoints.size - 1) {
                    waypointUploader.cruise(this, waypoints[++waypointIndex.element])
                } else {
                    owner.recordUpload(this.lastWaypointDate.element as Date, startDate + localstart_date)
                }

    }

    /**
     * Resets the upload bar and hides the spinner. Only "NO_INTERNET" is mapped to localized text;
     * other messages are shown as given.
     */
    override fun showUploadError(message: String) {
        val progressBar = owner.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload)
        progressBar.progress = 0
        val progressBar2 = owner.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_uploading)
        progressBar2.visibility = View.INVISIBLE
        var errorstr = message
        if (message == "NO_INTERNET") {
            errorstr = owner.getString(R.string.error_no_internet)
        }
        val builder = m.a_2(owner.requireContext())
        builder.b(R.string.error)
        builder.a.h = errorstr
        builder.d(android.R.string.ok, null)
        builder.b()
    }

}
