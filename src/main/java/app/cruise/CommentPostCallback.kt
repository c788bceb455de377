/*
 * Handles the server's reply to posting a waypoint comment. A successful reply whose JSON has
 * error set to false empties the comment field and reloads the comments through the activity. An
 * error flag logs the server message and shows an error dialog, and an unsuccessful or empty reply
 * only logs. Every path except the clearing one hides the loading spinner, and a network failure
 * also shows a no-internet dialog.
 */
package app.cruise

import android.view.View
import android.widget.EditText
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

class CommentPostCallback(val activity: WaypointCommentsActivity) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val jsonObject = response.body()
        if (response.isSuccessful && jsonObject != null) {
            // The reply must carry an "error" key, because without it get returns null and reading
            // a boolean from it throws.
            val error = jsonObject.get("error").asBoolean
            if (!error) {
                // clear Edittext
                val editText = activity.findViewById<EditText>(ResourceIds.editText_comment)
                editText.setText("")
                // refresh comments
                activity.fetchComments()
            } else {
                val errorMsg = jsonObject.get("message").asString
                AppLog.logDebug(errorMsg)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.error)
                // The dialog shows a fixed string, and the server's own message goes only to the
                // log.
                builder.setMessage(R.string.cruise_not_processed)
                builder.setPositiveButton(android.R.string.ok, null)
                builder.show()
                val progressBar = activity.findViewById<ProgressBar>(ResourceIds.progressBar_loading)
                progressBar.visibility = View.GONE

            }
        } else {
            val ret = response.message()
            AppLog.logDebug(ret)
            val progressBar = activity.findViewById<ProgressBar>(ResourceIds.progressBar_loading)
            progressBar.visibility = View.GONE
        }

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
