package app.cruise

import app.api.ApiClient
import app.cruise.model.Waypoint
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.net.URLConnection

class VideoUploader internal constructor(private val cruise: SailoxxUploadFragment) {

    fun uploadVideo(listener: UploadHost, waypoint: Waypoint) {
        val videoFile = File(waypoint.filePath)

        val mimeType = MediaType.parse(URLConnection.guessContentTypeFromName(videoFile.name))
        val requestFile = RequestBody.create(mimeType, videoFile)
        // Sent as the multipart field "video", keeping the file's own name.
        val fileBody = MultipartBody.Part.createFormData("video", videoFile.name, requestFile)
        // Addressed by the cruise uuid and the waypoint uuid; VideoUploadCallback handles the
        // reply.
        ApiClient.apiService.uploadVideo(cruise.cruise.uuid, waypoint.uuid, fileBody)
                .enqueue(VideoUploadCallback(listener))
    }
}
