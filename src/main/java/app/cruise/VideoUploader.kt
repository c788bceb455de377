/*
 * Sends one waypoint's video file as the multipart field "video", addressed by the cruise's and
 * the waypoint's UUIDs. The call is queued asynchronously, and VideoUploadCallback advances to the
 * next waypoint on success.
 */
package app.cruise

import de.lordenor.sailogy.data.api.ApiClient
import app.cruise.model.Waypoint
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URLConnection

class VideoUploader internal constructor(private val cruise: SailoxxUploadFragment) {

    fun uploadVideo(listener: UploadHost, waypoint: Waypoint) {
        val videoFile = File(waypoint.videoPath)

        // The media type is guessed only from the file name's extension, not from the file's
        // contents.
        val mimeType = URLConnection.guessContentTypeFromName(videoFile.name).toMediaTypeOrNull()
        val requestFile = videoFile.asRequestBody(mimeType)
        val fileBody = MultipartBody.Part.createFormData("video", videoFile.name, requestFile)
        // The cruise UUID comes from the upload fragment's cruise, and the waypoint UUID from the
        // waypoint passed in.
        ApiClient.getService().uploadVideo(cruise.cruise.uuid, waypoint.uuid, fileBody)
                .enqueue(VideoUploadCallback(listener))
    }
}
