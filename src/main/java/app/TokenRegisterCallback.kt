/*
 * Retrofit callback for a token registration request. Failures and unsuccessful HTTP replies are
 * only logged. A successful reply's JSON error field decides between saving
 * ApiClient.getUserAuth() under token_registered and logging the body's message. ApiClient here is
 * the explicitly imported de.lordenor.sailogy.data.api class, not app.ApiClient.
 */
package app

import android.content.Context
import android.preference.PreferenceManager
import app.log.LogUtils
import com.google.gson.JsonObject
import de.lordenor.sailogy.data.api.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TokenRegisterCallback(val context: Context) : Callback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // Only logs; nothing is retried and the stored preference stays as it was.
        LogUtils.logDebug("onFailure: call.request()=[" + call.request() + "], t=[" + t + ']')
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // body() is null for non-2xx replies and can be null for empty ones, hence both checks.
        val body = response.body()
        if (response.isSuccessful && body != null) {
            with(body) {
                val error = get("error")
                if (!error.isJsonNull) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString("token_registered", ApiClient.getUserAuth())
                        .apply()
                } else {
                    LogUtils.logDebug(get("message").asString)
                }
            }
        } else {
            // message() is the HTTP reason phrase, not the JSON message field.
            LogUtils.logDebug(response.message())
        }
    }
}
