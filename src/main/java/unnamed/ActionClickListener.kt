package unnamed

import android.view.View

import app.cruise.SailoxxUploadFragment

import b.v.O

import b.a.a.m.a_2

import de.lordenor.sailogy.R

import f.b.b_2

import java.util.HashSet

/**
 * actionIndex picks one of seven actions, 0 to 6, on a SailoxxUploadFragment; any other value
 * throws NullPointerException.
 */
class ActionClickListener(val actionIndex: Int, val source: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = this.source as SailoxxUploadFragment
        if (this.actionIndex == 0) {
            // Both checks must pass before confirmUpload runs; otherwise only the no-internet
            // message is shown and nothing is uploaded.
            if (fragment.getNetwork().isConnected() && fragment.getNetwork().hasInternet()) {
                fragment.confirmUpload()
                return
            }

            val builder = a_2(fragment.ga())
            builder.b(R.string.error)
            builder.a(R.string.error_no_internet)
            builder.d(android.R.string.ok, null)
            builder.b()
            return
        }

        if (this.actionIndex == 1) {
            val builder = a_2(fragment.ga())
            builder.b(R.string.upload)
            builder.a(R.string.sailoxx_upload_info)
            builder.d(android.R.string.ok, null)
            builder.b()
            return
        }

        if (this.actionIndex == 2) {
            // Same connectivity gate as index 0, but this path calls startUpload directly with no
            // confirmation step.
            if (fragment.getNetwork().isConnected() && fragment.getNetwork().hasInternet()) {
                fragment.startUpload()
                return
            }

            val builder = a_2(fragment.ga())
            builder.b(R.string.error)
            builder.a(R.string.error_no_internet)
            builder.d(android.R.string.ok, null)
            builder.b()
            return
        }

        if (this.actionIndex == 3) {
            val builder = a_2(fragment.ga())
            builder.b(R.string.share_with_friends)
            builder.a(R.string.share_with_friends_info)
            builder.d(android.R.string.ok, null)
            builder.b()
            return
        }

        if (this.actionIndex == 4) {
            fragment.downloadLogbookPdf()
            return
        }

        if (this.actionIndex == 5) {
            val builder = a_2(fragment.ga())
            builder.b(R.string.download_logbook)
            builder.a(R.string.pdf_logbook_info)
            builder.d(android.R.string.ok, null)
            builder.b()
            return
        }

        if (this.actionIndex == 6) {
            // Upload history is stored per cruise under "uploads_" plus the cruise identifier;
            // mode 0 is MODE_PRIVATE.
            val pref = fragment.ga().getSharedPreferences(fragment.a(R.string.preference_sailoxx), 0)
            // A missing entry falls back to an empty set, which later joins to an empty message.
            val value = pref.getStringSet("uploads_" + fragment.getCruise().getIdentifier(), HashSet<String>())
            var description: String? = null
            if (value != null) {
                var uploads: List<String>? = null
                // Zero or one entry needs no sorting, so the set is copied as is.
                if (value.size <= 1) {
                    uploads = value.toList()
                } else {
                    val array = value.toTypedArray()
                    if (array.size > 1) {
                        // orders the recorded uploads with the shared comparator
                        array.sortWith(b_2.a as Comparator<String>)
                    }

                    uploads = O.a(array)
                }

                // One upload per line, so two entries "a" and "b" give "a\nb".
                description = uploads?.joinToString("\n") { it }
            }

            val builder = a_2(fragment.ga())
            builder.b(R.string.upload_history)
            // the message text is set on the builder's parameters directly
            builder.a.h = description
            builder.d(android.R.string.ok, null)
            builder.b()
            return
        }

        throw NullPointerException()
    }
}
