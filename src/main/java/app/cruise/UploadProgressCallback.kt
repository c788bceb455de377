/*
 * Drives the video stage of a cruise upload, one waypoint at a time. After each video, progress is
 * recorded in a realm transaction and the bar advances. The next waypoint's video is then sent
 * through this same callback, until after the last one the upload is recorded with its date and
 * total bytes. An upload error resets both bars and shows a dialog.
 */
package app.cruise

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import app.ResourceIds
import app.cruise.model.Waypoint
import com.google.gson.JsonElement
import de.lordenor.sailogy.R
import io.realm.Realm
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * One upload of the cruise: its JSON pages (items), sent one after the other, then, when
 * progressRef is set, the waypoints' videos; pagesSize and videosSize are their bytes.
 */
internal class UploadProgressCallback(
        val host: SailoxxUploadFragment,
        val items: ArrayList<JsonElement>,
        val progressRef: Ref.BooleanRef,
        val waypoints: List<Waypoint>,
        val sentCount: Ref.IntRef,
        val params: HashMap<String, String>,
        val uploadStep: JsonUploader,
        val waypointSender: VideoUploader,
        val lastDate: Ref.ObjectRef<Date>,
        val pagesSize: Long,
        val index: Ref.IntRef,
        val videosSize: Long) : UploadHost {

    override fun uploadNextWaypoint() {
        val realm = Realm.getDefaultInstance()
        // Opens a realm instance for each call and closes it as soon as the transaction is done.
        realm.executeTransaction(VideoProgressListener(this))
        realm.close()
                val progressBar = host.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload)
                // Each step is worth 100 divided by the number of waypoints plus sent pages. For
                // example, with 3 waypoints and 2 sent pages, integer division gives 20, and after
                // the first video (index 0) the bar shows (2+0+1)*20 = 60.
                val percentPerStep = 100 / (waypoints.size + sentCount.element)
                progressBar.progress = (sentCount.element + index.element + 1) * percentPerStep
                // index marks the video just finished. It is incremented before indexing, so the
                // next call reports on that next waypoint.
                if (index.element < waypoints.size - 1) {
                    waypointSender.uploadVideo(this, waypoints[++index.element])
                } else {
                    host.recordUpload(this.lastDate.element as Date, pagesSize + videosSize)
                }

    }

    override fun showUploadError(message: String) {
        // A detached fragment, or one without a view, gets no bar changes and no dialog.
        if (!host.isAdded || host.view == null) return
        val progressBar = host.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload)
        progressBar.progress = 0
        val progressBar2 = host.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_uploading)
        progressBar2.visibility = View.INVISIBLE
        var errorstr = message
        if (message == "NO_INTERNET") {
            errorstr = host.getString(R.string.error_no_internet)
        }
        val builder = AlertDialog.Builder(host.requireContext())
        builder.setTitle(R.string.error)
        builder.setMessage(errorstr)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }

}
