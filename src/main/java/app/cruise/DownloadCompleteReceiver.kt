/*
 * Receives a download broadcast and asks DownloadManager for the finished file's URI. If there is
 * one, it opens that URI with an ACTION_VIEW intent through the upload fragment.
 */
package app.cruise

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadCompleteReceiver internal constructor(private val cruise: SailoxxUploadFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the id extra yields 0. getUriForDownloadedFile returns null for a
        // download that is unknown or not finished successfully, so nothing is opened.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        val ds = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = ds.getUriForDownloadedFile(id)
        if (uri != null) {
            val installIntent = Intent(Intent.ACTION_VIEW, uri)
            // The app that handles the view intent needs read permission on the download's content
            // URI.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            cruise.startActivity(installIntent, null)
        }
    }
}
