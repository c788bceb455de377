/*
 * Handles one button click on a SailoxxUploadFragment, with the integer actionIndex choosing one
 * of seven actions. The untyped source is cast to the fragment on every click. Indices 0 and 2
 * need the fragment's network to be both connected and online before they call confirmUpload or
 * startUpload; otherwise they show a no-internet error dialog. Index 4 calls downloadLogbookPdf,
 * indices 1, 3 and 5 show fixed information dialogs, and index 6 lists the stored upload history.
 * Each branch returns, so only one action runs per click.
 */
package unnamed

import android.view.View

import app.cruise.SailoxxUploadFragment

import androidx.appcompat.app.AlertDialog

import de.lordenor.sailogy.R

import java.util.HashSet

class ActionClickListener(val actionIndex: Int, val source: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If source is not a SailoxxUploadFragment, this cast throws before any index is checked.
        val fragment = this.source as SailoxxUploadFragment
        if (this.actionIndex == 0) {
            // Both flags must be true; if either is false, control falls through to the error
            // dialog.
            if (fragment.getNetwork().isConnected && fragment.getNetwork().isOnline) {
                fragment.confirmUpload()
                return
            }

            val builder = AlertDialog.Builder(fragment.requireActivity())
            builder.setTitle(R.string.error)
            builder.setMessage(R.string.error_no_internet)
            // A null listener means OK only dismisses the dialog.
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
            return
        }

        if (this.actionIndex == 1) {
            val builder = AlertDialog.Builder(fragment.requireActivity())
            builder.setTitle(R.string.upload)
            builder.setMessage(R.string.sailoxx_upload_info)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
            return
        }

        if (this.actionIndex == 2) {
            if (fragment.getNetwork().isConnected && fragment.getNetwork().isOnline) {
                fragment.startUpload()
                return
            }

            val builder = AlertDialog.Builder(fragment.requireActivity())
            builder.setTitle(R.string.error)
            builder.setMessage(R.string.error_no_internet)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
            return
        }

        if (this.actionIndex == 3) {
            val builder = AlertDialog.Builder(fragment.requireActivity())
            builder.setTitle(R.string.share_with_friends)
            builder.setMessage(R.string.share_with_friends_info)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
            return
        }

        if (this.actionIndex == 4) {
            fragment.downloadLogbookPdf()
            return
        }

        if (this.actionIndex == 5) {
            val builder = AlertDialog.Builder(fragment.requireActivity())
            builder.setTitle(R.string.download_logbook)
            builder.setMessage(R.string.pdf_logbook_info)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
            return
        }

        if (this.actionIndex == 6) {
            val pref = fragment.requireActivity().getSharedPreferences(fragment.getString(R.string.preference_sailoxx), 0)
            // The key is "uploads_" plus the cruise identifier, so each cruise keeps its own set.
            // A missing key yields the empty HashSet default.
            val value = pref.getStringSet("uploads_" + fragment.cruise.getIdentifier(), HashSet<String>())
            var description: String? = null
            if (value != null) {
                var uploads: List<String>? = null
                // With zero or one entry, order doesn't matter, so no sort is needed.
                if (value.size <= 1) {
                    uploads = value.toList()
                } else {
                    val array = value.toTypedArray()
                    if (array.size > 1) {
                        // in natural order, which is by date: each entry begins with its upload's date
                        array.sortWith(naturalOrder())
                    }

                    uploads = array.asList()
                }

                // Entries go one per line; for example, entries "a" and "b" give "a\nb", and an
                // empty set gives an empty message.
                description = uploads?.joinToString("\n") { it }
            }

            val builder = AlertDialog.Builder(fragment.requireActivity())
            builder.setTitle(R.string.upload_history)
            builder.setMessage(description)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
            return
        }

        // Any actionIndex outside 0 to 6 ends here with a NullPointerException.
        throw NullPointerException()
    }
}
