/*
 * Dialog listener that starts an upload including videos. It stamps the shared date ref with the
 * current time, shows the uploading progress bar and sends the first JSON page through the
 * uploader, which continues in UploadCallback.
 */
package app.cruise

import android.content.DialogInterface
import android.view.View
import android.widget.ProgressBar
import app.ResourceIds
import kotlin.jvm.internal.Ref
import java.util.Date
import com.google.gson.JsonElement

internal class UploadNowClickListener(private val cruise: SailoxxUploadFragment,
                                      private val dateRef: Ref.ObjectRef<Date>,
                                      private val progressRef: Ref.BooleanRef,
                                      private val uploader: JsonUploader,
                                      private val progressCallback: UploadProgressCallback,
                                      private val jsons: ArrayList<JsonElement>
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        dateRef.element = Date()
        // With this flag true, UploadCallback counts the waypoints in the progress total and,
        // after the last page, uploads waypoint videos instead of recording the upload right away.
        progressRef.element = true

        val progressBar = cruise.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_uploading)
        progressBar.visibility = View.VISIBLE

        // jsons must hold at least one page, or this index throws IndexOutOfBoundsException.
        uploader.upload(progressCallback, jsons[0])
    }
}
