/*
 * Handles the reply to loading a waypoint's comments. On a successful reply with error set to
 * false, the comments array is stored through CommentsLoadTransaction in the activity's realm. An
 * error flag or an unsuccessful reply only logs the message. The spinner is hidden after every
 * response, and a network failure hides it and shows a no-internet dialog.
 */
package app.cruise

import android.view.View
import android.widget.ProgressBar
import app.ResourceIds
import app.log.LogUtils as AppLog
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import de.lordenor.sailogy.R
import de.lordenor.sailogy.sailoxx.WaypointCommentsActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentsLoadCallback(val activity: WaypointCommentsActivity) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val jsonObject = response.body()
        if (response.isSuccessful && jsonObject != null) {
            val error = jsonObject.get("error").asBoolean
            if (!error) {

                // When error is false, "comments" must hold a JSON array; otherwise reading it
                // throws.
                val comments = jsonObject.get("comments").asJsonArray
                // Storing is handed to CommentsLoadTransaction in a transaction of the activity's
                // realm.
                activity.realm.executeTransaction(CommentsLoadTransaction(this, comments))

            } else {
                val errorMsg = jsonObject.get("message").asString
                AppLog.logDebug(errorMsg)
            }
        } else {
            val ret = response.message()
            AppLog.logDebug(ret)
        }
        // Runs after every branch, including the logged errors, so the spinner never stays visible
        // once a response arrives.
        val progressBar = activity.findViewById<ProgressBar>(ResourceIds.progressBar_loading)
        progressBar.visibility = View.GONE
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        AppLog.logDebug("onFailure: call.request()=[${call.request()}], t=[${t}]")
        val progressBar = activity.findViewById<ProgressBar>(ResourceIds.progressBar_loading)
        progressBar.visibility = View.GONE
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.error)
        builder.setMessage(R.string.error_no_internet)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }
}
