/*
 * Handles the server reply to a highlight report. A successful body whose error flag is false
 * shows a success dialog, and a true flag shows the server's message in an error dialog. Transport
 * failures, non-success responses and empty bodies are only logged.
 */
package app.waypoint.details

import app.log.LogUtils

import androidx.appcompat.app.AlertDialog

import com.google.gson.JsonObject

import de.lordenor.sailogy.R
import de.lordenor.sailogy.views.HighlightDetailsLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportCallback(val layout: HighlightDetailsLayout) : Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogUtils.logDebug("onFailure: call.request()=[${call.request()}], t=[$t]")
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val jsonObject = response.body()
        if (response.isSuccessful && jsonObject != null) {
            // An error value of false means the report was accepted. A value of true means the
            // message field holds the text to show.
            val errorElement = jsonObject.get("error")
            if (!errorElement.asBoolean) {
                AlertDialog.Builder(layout.context).apply {
                    setTitle(R.string.report_success)
                    setPositiveButton(android.R.string.ok, null)
                }.show()
            } else {
                AlertDialog.Builder(layout.context).apply {
                    setTitle(R.string.error)
                    setMessage(jsonObject.get("message").asString)
                    setPositiveButton(android.R.string.ok, null)
                }.show()
            }
        } else {
            // Runs for a non-2xx response or a null body. Only the HTTP status message is logged,
            // and the user sees no dialog.
            LogUtils.logDebug(response.raw().message)
        }
    }

}
