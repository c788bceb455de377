/*
 * Handles the reply to the re-upload that CruiseDetailsFragment sends after a trip reset. A
 * successful reply with error false clears the cruise's last upload date in a Realm transaction
 * and has the uploader refresh its text. A failed status, a missing body or error true shows a
 * dialog instead.
 */
package app.cruise

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import app.ResourceIds
import app.log.LogUtils
import com.google.gson.JsonObject
import de.lordenor.sailogy.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetTripCallback(val fragment: CruiseDetailsFragment, val uploader: SailoxxUploadFragment): Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogUtils.logDebug("onFailure: call.request()=[" + call.request() + "], t=[" + t + "]")
        // Once the fragment is detached, requireView would throw, so the progress bar is left
        // alone.
        if (!fragment.isAdded) return
        fragment.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_reset_trip).visibility = View.INVISIBLE
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (!fragment.isAdded) return
        val body = response.body()
        // Non-2xx statuses and empty bodies both get the no-internet message.
        if (!response.isSuccessful || body == null) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setTitle(R.string.error)
            builder.setMessage(R.string.error_no_internet)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
        } else {
            val error = body.get("error")
            // An error value of false counts as success; otherwise the server's message string is
            // shown.
            if (!error.asBoolean) {
                fragment.realmManager.realm.beginTransaction()
                fragment.cruise.setLastUploadDate(null)
                fragment.realmManager.realm.commitTransaction()
                uploader.updateLastUploadText()
            } else {
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle(R.string.error)
                builder.setMessage(body.get("message").asString)
                builder.setPositiveButton(android.R.string.ok, null)
                builder.show()
            }
        }
        // Runs after each branch of the reply once the fragment is still added.
        fragment.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_reset_trip).visibility = View.INVISIBLE
    }
}
