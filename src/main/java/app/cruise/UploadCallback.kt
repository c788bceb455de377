/*
 * Drives the paged cruise upload. Each successful page reply updates the progress bar and then
 * either sends the next page or, once every page is out, starts the waypoint video uploads or
 * records the upload. Which of the two depends on progressRef, which the dialog listeners set.
 * Error replies, HTTP failures and network failures all go to showUploadError. The host must be an
 * UploadProgressCallback, whose counters and refs hold the shared state across calls.
 */
package app.cruise

import android.widget.ProgressBar
import app.ResourceIds
import app.log.LogUtils.logDebug
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadCallback(private val host: UploadHost) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val jsonObject = response.body()
        if (response.isSuccessful && jsonObject != null) {
            val error = jsonObject.get("error")
            if (!error.asBoolean) {
                (host as UploadProgressCallback).let {
                    if (it.host.isAdded) {
                        // Integer division runs before the multiplication. With 3 pages, 2
                        // waypoints and videos on, 100 / 5 = 20, so 2 sent pages show 40. With 3
                        // pages and no videos, 100 / 3 = 33, so all 3 pages show 99.
                        it.host.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload)
                                .progress = 100 / (it.items.size + if (it.progressRef.element) it.waypoints.size else 0) * it.sentCount.element
                    }

                    // send the next page; the final one is marked as "last"
                    if (it.sentCount.element < it.items.size) {
                        // The count is raised before it is used. Starting from a count of 0 with 3
                        // items, successive replies send items[0], [1] and [2] labelled page 1, 2
                        // and last.
                        ++it.sentCount.element
                        it.params.put("page", if (it.sentCount.element == it.items.size) "last" else it.sentCount.element.toString())
                        it.uploadStep.upload(it, it.items[it.sentCount.element - 1])
                        // Returning here means the video or record step runs only after the reply
                        // to the last page.
                        return
                    }

                    if (it.progressRef.element) {
                        // Only the first waypoint's video is sent here. VideoUploadCallback then
                        // continues through uploadNextWaypoint.
                        it.waypointSender.uploadVideo(it, it.waypoints[0])
                    } else {
                        it.host.recordUpload(it.lastDate.element, it.pagesSize)
                    }
                }
            } else {
                val uploadError = jsonObject.get("message").asString
                (host as UploadProgressCallback).showUploadError(uploadError)
            }
        } else {
            val uploadError = response.message()
            (host as UploadProgressCallback).showUploadError(uploadError)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // Any transport failure, not only a lost connection, is reported with the NO_INTERNET key.
        logDebug("onFailure: call.request()=[${call.request()}], t=[$t]")
        (host as UploadProgressCallback).showUploadError("NO_INTERNET")
    }
}
