/*
 * Turns upload reports into UI for the upload fragment, and each report first takes the upload
 * progress bar out of indeterminate mode. A partial result reaches the fragment only when it is
 * not null. A failure shows an error dialog, with two known server codes mapped to localized text.
 */
package app.cruise

import android.widget.ProgressBar
import app.ResourceIds
import androidx.appcompat.app.AlertDialog
import de.lordenor.sailogy.R

class UploadErrorListener(val owner: SailoxxUploadFragment) : SailoxxUploadFragment.CruiseUploader.UploadListener {
    override fun onUploadPartialResult(result: String?, result_error: String?) {
        var error = result
        val progressBar = owner.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload)
        progressBar.isIndeterminate = false
        // A null result ends the report here, so the only effect is the progress bar change.
        if (error == null) {
            return
        }
        owner.onUploadResult(error, result_error)
    }

    override fun showUploadFailure(message: String) {
        var error1 = message
        val progressBar = owner.requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload)
        progressBar.isIndeterminate = false
        val builder = AlertDialog.Builder(owner.requireContext())
        builder.setTitle(R.string.error)
        // Any other message is shown exactly as received.
        when (error1) {
            "NO_INTERNET" -> {
                error1 = owner.getString(R.string.error_no_internet)
            }
            "Cruise not found" -> {
                error1 = owner.getString(R.string.cruise_not_processed)
            }
        }
        builder.setMessage(error1)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }

}
