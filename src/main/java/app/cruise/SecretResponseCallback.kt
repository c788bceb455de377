/*
 * Handles each JSON reply for a CruiseUploader request. A reply counts only if it is
 * HTTP-successful and has a body whose "error" field is false. The secret and the done counter
 * live in CruiseUploader's shared state.
 */
package app.cruise

import app.cruise.SailoxxUploadFragment.CruiseUploader
import app.log.LogUtils
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SecretResponseCallback(private val listener: SailoxxUploadFragment.CruiseUploader.UploadListener) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            val error = body["error"]
            if (!error.asBoolean) {
                CruiseUploader.secret = body["secret"].asString
                // Example: with total 3, only the third good reply makes done equal 3 and reports.
                // Each reply overwrites secret, so the last reply's value is the one reported.
                CruiseUploader.done++
                if (CruiseUploader.done == CruiseUploader.total) {
                    listener.onUploadPartialResult(CruiseUploader.secret, CruiseUploader.countryName)
                }
            } else {
                listener.showUploadFailure(body["message"].asString)
            }
        } else {
            listener.showUploadFailure(response.message())
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogUtils.logDebug("onFailure: call.request()=[${call.request()}], t=[$t]")
        // Every transport failure is reported as the same NO_INTERNET message, whatever the
        // throwable.
        listener.showUploadFailure("NO_INTERNET")
    }
}
