/*
 * Confirm-button listener for the upload dialog. It stamps the shared date ref with the current
 * time, shows the uploading progress bar and sends the first JSON page. UploadCallback carries the
 * rest of the chain through progressCallback. Unlike UploadNowClickListener, it does not set the
 * flag that adds video uploads after the pages.
 */
package app.cruise

import android.content.DialogInterface
import android.view.View
import android.widget.ProgressBar
import app.ResourceIds
import com.google.gson.JsonElement
import kotlin.jvm.internal.Ref
import java.util.Date

internal class UploadConfirmListener(private val cruise: SailoxxUploadFragment,
                                     private val dateRef: Ref.ObjectRef<Date>,
                                     private val uploader: JsonUploader,
                                     private val progressCallback: UploadProgressCallback,
                                     private val jsons: ArrayList<JsonElement>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dateRef.element = Date()
        val progressBar = cruise.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_uploading)
        progressBar.visibility = View.VISIBLE

        // jsons must hold at least one page, or this index throws IndexOutOfBoundsException before
        // anything is sent.
        uploader.upload(progressCallback, jsons[0])
    }
}
