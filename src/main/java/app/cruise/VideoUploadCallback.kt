/*
 * Handles each waypoint video upload reply. A successful reply with a false error flag makes the
 * host move on to the next waypoint. An error reply shows the server's message, and an HTTP
 * failure shows the status message. A network failure is logged and reported as NO_INTERNET. The
 * host must be an UploadProgressCallback, or the casts throw ClassCastException.
 */
package app.cruise

import app.log.LogUtils.logDebug
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoUploadCallback(private val host: UploadHost) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val jsonObject = response.body()
        if (response.isSuccessful && jsonObject != null) {
            val error = jsonObject.get("error")
            if (!error.asBoolean) {
                (host as UploadProgressCallback).uploadNextWaypoint()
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
        logDebug("onFailure: call.request()=[${call.request()}], t=[$t]")
        (host as UploadProgressCallback).showUploadError("NO_INTERNET")
    }
}
