/*
 * Counterpart to TokenRegisterCallback: on a successful reply it either removes token_registered
 * or logs the message, depending on the JSON error field. It clears the user auth through the
 * imported de.lordenor.sailogy.data.api.ApiClient on failure and after each handled response.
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

class TokenUnregisterCallback(val context: Context) : Callback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogUtils.logDebug("onFailure: call.request()=[" + call.request() + "], t=[" + t + ']')
        // Clears the auth even when the request never reached the server.
        ApiClient.setUserAuth(null)
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            with(body) {
                val error = get("error")
                if (!error.isJsonNull) {
                    // Removal is applied asynchronously, like the write in TokenRegisterCallback.
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .remove("token_registered")
                        .apply()
                } else {
                    LogUtils.logDebug(get("message").asString)
                }
            }
        } else {
            LogUtils.logDebug(response.message())
        }
        // Runs after every branch above, so local auth is dropped whether or not the server
        // confirmed.
        ApiClient.setUserAuth(null)
    }
}
