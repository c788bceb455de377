/*
 * A fragment with the upload page's seven buttons that uploads the cruise to the logbook server,
 * shares its link, downloads its PDF logbook and records each upload. onViewCreated takes the
 * cruise from the activity, binds the buttons to ActionClickListener kinds and registers a
 * download receiver that onDestroyView removes. confirmUpload builds the JSON pages with
 * buildSplittedJSON, creates shared Ref holders and one UploadProgressCallback, and hands them to
 * the dialog's button listeners, which start the upload; recordUpload stores the result in Realm
 * and the preferences. startUpload asks CruiseUploader for a share secret, and onUploadResult
 * turns that secret into a link. Most methods need the view and the cruise, so they only work
 * between onViewCreated and onDestroyView.
 */
package app.cruise

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.format.DateUtils
import android.text.format.Formatter
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.AppUtils
import app.ResourceIds
import app.cruise.model.Route
import app.log.NetworkMonitor
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.lordenor.sailogy.R
import de.lordenor.sailogy.data.api.ApiClient
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity
import unnamed.ActionClickListener
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The upload page of the logbook (page 3): uploads the cruise to the logbook server in JSON
 * pages, then the waypoints' videos, shares the uploaded cruise's link, downloads its PDF logbook
 * and shows the upload history.
 */
class SailoxxUploadFragment : Fragment() {

    /**
     * Set in onViewCreated; any use before then throws UninitializedPropertyAccessException.
     */
    lateinit var cruise: Route
    private lateinit var network: NetworkMonitor
    /**
     * One receiver per fragment instance, registered in onViewCreated and unregistered in
     * onDestroyView, so each new view registers it again.
     */
    private val downloadReceiver = DownloadCompleteReceiver(this)
    /**
     * Lives as long as the fragment instance, so a new view on the same instance does not offer
     * the photo again.
     */
    private var photoOffered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sailoxx_upload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cruise = (requireActivity() as SailoxxDetailsActivity).cruise
        // Read by bytesPerSecond for the time estimates in confirmUpload.
        network = NetworkMonitor(requireContext())
        // the buttons in the order of ActionClickListener's kinds 0 to 6
        intArrayOf(ResourceIds.button_upload, ResourceIds.button_upload_info, ResourceIds.button_share_with_friends,
                ResourceIds.button_share_with_friends_info, ResourceIds.button_download_logbook,
                ResourceIds.button_download_logbook_info, ResourceIds.button_upload_history)
                .forEachIndexed { kind, id -> view.findViewById<View>(id).setOnClickListener(ActionClickListener(kind, this)) }
        updateLastUploadText()
        // the download manager's broadcast comes from another app
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Context.RECEIVER_EXPORTED exists only from API 33, so older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(downloadReceiver, filter)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireContext().unregisterReceiver(downloadReceiver)
    }

    fun getNetwork(): NetworkMonitor = network

    /**
     * Offers, once while the screen shows, a photo for a new waypoint when the cruise has none yet.
     */
    fun capturePhoto() {
        // A single waypoint with a non-empty imagePath is enough to skip the offer.
        if (photoOffered || cruise.waypoints.any { !it.imagePath.isNullOrEmpty() }) {
            return
        }
        photoOffered = true
        AlertDialog.Builder(requireContext())
                .setMessage(R.string.upload_first_photo_question)
                .setPositiveButton(android.R.string.ok, ActivityActionListener(requireActivity() as SailoxxDetailsActivity))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /**
     * Asks whether to upload the pages alone or the pages and the videos not uploaded yet, with
     * their sizes and the time they take on this network.
     */
    fun confirmUpload() {
        // Copied into an ArrayList, which the listeners and the callback below share.
        val jsons = ArrayList(buildSplittedJSON())
        val params = hashMapOf("uuid" to cruise.uuid,
                "timestamp" to SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date()),
                "page" to if (jsons.size == 1) "last" else "1")
        val uploader = JsonUploader(params)
        // Only videos with a stored path that are not yet marked uploaded count, both for the size
        // and for the neutral button.
        val videos = cruise.waypoints.filter { !it.videoPath.isNullOrEmpty() && !it.videoUploaded }
        // Each page's size is the byte length of its JSON text, base64 images included.
        val pagesSize = jsons.sumOf { it.toString().toByteArray().size.toLong() }
        // File.length gives 0 for a missing file, so such a video adds nothing to the size.
        val videosSize = videos.sumOf { File(it.videoPath).length() }
        // The Ref holders are shared by reference between the dialog listeners and the callback,
        // so a value set by one side is seen by the other.
        val dateRef = Ref.ObjectRef<Date>()
        val withVideos = Ref.BooleanRef()
        // the first page is sent by the dialog's button, UploadCallback sends the others
        val sentCount = Ref.IntRef().apply { element = 1 }
        val callback = UploadProgressCallback(this, jsons, withVideos, videos, sentCount, params, uploader,
                VideoUploader(this), dateRef, pagesSize, Ref.IntRef(), videosSize)

        val message = StringBuilder(getString(R.string.upload_size, Formatter.formatShortFileSize(context, pagesSize)))
                .append(getString(R.string.estimated_time, DateUtils.formatElapsedTime(pagesSize / bytesPerSecond())))
        val builder = AlertDialog.Builder(requireContext())
                .setTitle(R.string.upload)
                .setPositiveButton(R.string.upload_pages, UploadConfirmListener(this, dateRef, uploader, callback, jsons))
                .setNegativeButton(android.R.string.cancel, DismissDialogListener(this))
        // The pages-and-videos button and its size line only appear when there are pending videos.
        if (videos.isNotEmpty()) {
            message.append(getString(R.string.upload_with_videos_size, Formatter.formatShortFileSize(context, pagesSize + videosSize),
                    DateUtils.formatElapsedTime((pagesSize + videosSize) / bytesPerSecond())))
            builder.setNeutralButton(R.string.upload_pages_and_videos, UploadNowClickListener(this, dateRef, withVideos, uploader, callback, jsons))
        }
        // Reset before the dialog, so an earlier run's progress is not shown.
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload).progress = 0
        builder.setMessage(message).show()
    }

    /**
     * Bytes a second: 160 kbit/s on 2G, 1 Mbit/s on 3G, 10 Mbit/s on 4G and 2.4 Mbit/s on Wi-Fi
     * and other networks.
     */
    private fun bytesPerSecond(): Long {
        return when (network.getNetworkType()) {
            // 300,000 bytes/s here, 20,000 on 2G, 125,000 on 3G and 1,250,000 on 4G; the when must
            // cover every NetworkType or it does not compile.
            NetworkMonitor.NetworkType.TYPE_UNKNOWN -> 2400 * 1000 / 8
            NetworkMonitor.NetworkType.TYPE_2G -> 160 * 1000 / 8
            NetworkMonitor.NetworkType.TYPE_3G -> 1000 * 1000 / 8
            NetworkMonitor.NetworkType.TYPE_4G -> 10 * 1000 * 1000 / 8
        }
    }

    /**
     * Shares the link of the uploaded cruise; a cruise not uploaded yet is offered for upload first.
     */
    fun startUpload() {
        // lastUploadDate is null for a cruise never uploaded and after a reset clears it.
        if (cruise.lastUploadDate == null) {
            AlertDialog.Builder(requireContext())
                    .setTitle(R.string.share_with_friends)
                    .setMessage(R.string.upload_before_sharing)
                    .setPositiveButton(R.string.upload, ConfirmClickListener(this))
                    .setNegativeButton(android.R.string.cancel, DismissDialogListener(this))
                    .show()
            return
        }
        // Indeterminate until the secret's answer arrives, since the request gives no progress.
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload).isIndeterminate = true
        CruiseUploader.requestSecret(cruise, UploadErrorListener(this))
    }

    /**
     * Returns both progress bars to their idle state.
     */
    fun cancelUpload() {
        val progressBar = requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload)
        progressBar.isIndeterminate = false
        progressBar.progress = 0
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar_uploading).visibility = View.INVISIBLE
    }

    /**
     * The cruise in pages of WAYPOINTS_PER_PAGE waypoints, oldest first, each page with the
     * cruise's own fields (SailoxxService.uploadCruise); a cruise without waypoints is one page.
     */
    fun buildSplittedJSON(): List<JsonElement> {
        // Created on each call, as SimpleDateFormat is not thread-safe.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // The stored list has the newest waypoint first, so reversing it sends the oldest first.
        val waypoints = cruise.waypoints.reversed()
        val pages = ArrayList<JsonElement>()
        var start = 0
        // A do-while, so a cruise with no waypoints still gives one page with an empty waypoints
        // array.
        do {
            val page = JsonObject()
            page.addProperty("uuid", cruise.uuid)
            page.addProperty("title", cruise.title)
            page.addProperty("description", cruise.description)
            page.addProperty("author", cruise.getVessel())
            // A null date is stored as JSON null, as addProperty does for null strings.
            page.addProperty("startDate", cruise.startDate?.let { dateFormat.format(it) })
            page.addProperty("endDate", cruise.endDate?.let { dateFormat.format(it) })
            page.addProperty("isPrivate", cruise.isPrivate)
            val list = JsonArray()
            // minOf cuts the last page short; 120 waypoints give pages of 50, 50 and 20 from
            // starts 0, 50 and 100.
            for (waypoint in waypoints.subList(start, minOf(start + WAYPOINTS_PER_PAGE, waypoints.size))) {
                val item = JsonObject()
                item.addProperty("uuid", waypoint.uuid)
                item.addProperty("title", waypoint.title)
                item.addProperty("description", waypoint.description)
                item.addProperty("latitude", waypoint.latitude)
                item.addProperty("longitude", waypoint.longitude)
                item.addProperty("date", waypoint.date?.let { dateFormat.format(it) })
                item.addProperty("status", waypoint.status?.name)
                item.addProperty("highlightType", waypoint.highlightType?.name)
                item.addProperty("maneuver", waypoint.maneuver?.name)
                item.addProperty("distance", waypoint.distance)
                item.addProperty("speed", waypoint.speed)
                // The waypoint's bearing goes out under the name "course".
                item.addProperty("course", waypoint.bearing)
                item.addProperty("locked", waypoint.locked)
                item.addProperty("weatherCode", waypoint.weatherCode)
                item.addProperty("temperature", waypoint.temperature)
                item.addProperty("windSpeed", waypoint.windSpeed)
                item.addProperty("windDirection", waypoint.windDirection)
                item.addProperty("pressure", waypoint.pressure)
                // An image is only sent when its path points to an existing regular file; the
                // whole file is read into memory and base64 without line breaks grows it by about
                // a third, 3 MB to about 4 MB.
                waypoint.imagePath?.let { File(it) }?.takeIf { it.isFile }?.let {
                    item.addProperty("image", Base64.encodeToString(it.readBytes(), Base64.NO_WRAP))
                }
                list.add(item)
            }
            page.add("waypoints", list)
            pages.add(page)
            start += WAYPOINTS_PER_PAGE
        } while (start < waypoints.size)
        return pages
    }

    /**
     * Stores the finished upload: the cruise's last upload date and uploaded bytes, and an entry
     * of its upload history.
     */
    fun recordUpload(date: Date, size: Long) {
        (requireActivity() as SailoxxDetailsActivity).repository.realm.executeTransaction {
            cruise.setLastUploadDate(date)
            // Added, not replaced: uploads of 1,000 and 500 bytes leave 1,500.
            cruise.upload_size += size
            // the server keeps the uploaded waypoints under their uuid: their comments and videos can follow
            cruise.waypoints.forEach {
                // Every waypoint, old or new, gets its uuid as remoteId.
                it.remoteId = it.uuid
                // Only the URL is taken from the Retrofit request; calling request() does not send
                // anything.
                if (!it.imagePath.isNullOrEmpty()) it.imageUrl = ApiClient.getService().getWaypointImage(cruise.uuid, it.uuid).request().url.toString()
            }
        }
        val preferences = requireActivity().getSharedPreferences(getString(R.string.preference_sailoxx), Context.MODE_PRIVATE)
        val key = "uploads_" + cruise.identifier
        // Copied because the set getStringSet returns must not be changed; the default makes the
        // result non-null.
        val history = HashSet(preferences.getStringSet(key, HashSet<String>())!!)
        // Entries live in a set, so two uploads in the same minute with the same size leave a
        // single entry, and the order is not kept.
        history.add(getString(R.string.upload_history_entry, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date),
                Formatter.formatShortFileSize(context, size)))
        preferences.edit().putStringSet(key, history).apply()
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar_upload).progress = 100
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar_uploading).visibility = View.INVISIBLE
        updateLastUploadText()
        // The time shown is whole seconds from date to now.
        AppUtils.toast(context, R.string.successful_upload_time, DateUtils.formatElapsedTime((Date().time - date.time) / 1000))
    }

    /**
     * Shares the link of the uploaded cruise (the server's page of the cruise with this secret).
     */
    fun onUploadResult(secret: String, countryName: String?) {
        // The link is the URL of the getSharedCruise request, built but never sent.
        val link = ApiClient.getService().getSharedCruise(secret).request().url.toString()
        val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, cruise.title)
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_cruise_text, cruise.title, link))
        startActivity(Intent.createChooser(intent, getString(R.string.share_with)))
    }

    fun updateLastUploadText() {
        val date = cruise.lastUploadDate
        requireView().findViewById<TextView>(ResourceIds.textView_last_upload).text = if (date == null) {
            getString(R.string.not_uploaded_yet)
        } else {
            getString(R.string.last_upload, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date))
        }
    }

    /**
     * The PDF logbook that the server makes from the uploaded cruise, through the download
     * manager (a premium item: pdf_logbook).
     */
    fun downloadLogbookPdf() {
        val activity = requireActivity() as SailoxxDetailsActivity
        // Without the purchase only the premium dialog is shown and nothing is downloaded.
        if (!activity.isBought(activity.viewModel.isSubscribed())) {
            activity.showPremiumDialog(PageSwitchConfirmListener(activity))
            return
        }
        // The download manager fetches this URL itself, so headers must be added to its request
        // below.
        val url = ApiClient.getService().getLogbookPdf(cruise.uuid).request().url.toString()
        val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(cruise.title)
                .setDescription(getString(R.string.download_logbook))
                .setMimeType("application/pdf")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "logbook_" + cruise.id + ".pdf")
        // The userAuth header is only added when ApiClient has one.
        ApiClient.getUserAuth()?.let { request.addRequestHeader("userAuth", it) }
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /**
     * The share secret's request (SecretResponseCallback counts the replies).
     */
    object CruiseUploader {
        /**
         * The object's fields belong to the process and are shared by every fragment;
         * requestSecret resets done to 0 and total to 1 for each request.
         */
        var secret = ""
        var done = 0
        var total = 0
        var countryName: String? = null

        fun requestSecret(cruise: Route, listener: UploadListener) {
            done = 0
            total = 1
            ApiClient.getService().getSecret(cruise.uuid).enqueue(SecretResponseCallback(listener))
        }

        interface UploadListener {
            fun onUploadPartialResult(result: String?, result_error: String?)

            fun showUploadFailure(message: String)
        }
    }

    companion object {
        /**
         * Page size of buildSplittedJSON; the upload sizes and page count follow from it.
         */
        const val WAYPOINTS_PER_PAGE = 50
    }
}

/**
 * One running upload: the next video after one is stored, or the error dialog.
 */
interface UploadHost {
    fun uploadNextWaypoint()

    fun showUploadError(message: String)
}
