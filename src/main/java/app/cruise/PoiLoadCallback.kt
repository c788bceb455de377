/*
 * Handles the points-of-interest reply. On a successful reply whose error flag is false, it
 * replaces every highlight with one built from each entry of data.result. An error reply shows the
 * server's message in a dialog. HTTP failures and network failures are only logged.
 */
package app.cruise

import androidx.appcompat.app.AlertDialog
import app.cruise.model.Poi
import app.log.LogUtils.logDebug
import com.google.gson.JsonObject
import de.lordenor.sailogy.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PoiLoadCallback(private val view: SailoxxMapFragment) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val jsonObject = response.body()
        if (response.isSuccessful && jsonObject != null) {
            val error = jsonObject.get("error")
            if (!error.asBoolean) {
                // Each old marker is removed from the map before the list is cleared. Otherwise
                // the markers would stay drawn with no entry left to reach them.
                view.highlights.forEach {
                    it.marker.remove()
                }
                view.highlights.clear()
                val highlightsJson = jsonObject.get("data").asJsonObject["result"].asJsonArray
                // Every entry in result must be a JSON object, since asJsonObject is called on it
                // before Poi is built.
                val highlights = highlightsJson.map { Poi(it.asJsonObject) }
                highlights.forEach{
                    view.addHighlight(it)
                }

            } else {
                // requireContext throws if the fragment is no longer attached when the reply
                // arrives.
                val builder = AlertDialog.Builder(view.requireContext())
                builder.setTitle(R.string.error)
                builder.setMessage(jsonObject.get("message").asString)
                builder.setPositiveButton(android.R.string.ok, null)
                builder.show()
            }
        } else {
            logDebug(response.message())
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        logDebug("onFailure: call.request()=[${call.request()}], t=[$t]")
    }
}
