/*
 * Shows and edits one waypoint of a cruise. After inflation the view wires its controls, and each
 * call to setWaypointDetails binds a waypoint, fills every section from it and rebuilds the audio
 * player with its buttons. Edits are written to the Realm-managed waypoint inside write
 * transactions and then passed to CruiseRepository.updateWaypoint, while Realm change listeners on
 * the waypoint push later changes back into the text fields. Media arrives through the host
 * activity, which forwards its results to onActivityResult; saveBitmap or saveVideoFromUri store
 * the file and updateMediaPreview redraws it. Callers must set cruise before setWaypointDetails,
 * and the Realm opened in onFinishInflate is closed when the view detaches.
 */
package de.lordenor.sailogy.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.format.Formatter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import de.lordenor.sailogy.R
import app.AppUtils
import app.CruiseRepository
import de.lordenor.sailogy.activities.ScreenSlidePagerActivity
import app.cruise.AudioPlayer
import de.lordenor.sailogy.data.api.ApiClient
import app.cruise.model.Route
import app.cruise.model.Waypoint
import app.log.NetworkMonitor
import app.MapUtils
import app.waypoint.details.DescriptionClearTouchListener
import app.waypoint.details.TitleEditorActionListener
import app.waypoint.details.DescriptionTextWatcher
import app.waypoint.details.HighlightEditClickListener
import app.waypoint.details.ManeuverEditClickListener
import app.waypoint.details.StatusEditClickListener
import app.waypoint.details.WaypointAudioHolder
import app.waypoint.details.WaypointChangeListener
import app.waypoint.details.WeatherEditClickListener
import com.google.gson.JsonObject
import io.realm.RealmObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.layout_waypoint_details.view.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AudioPlaybackClickListener
import unnamed.WaypointActionClickListener
import unnamed.WaypointDetailsClickListener

/**
 * Holds the bound waypoint, its cruise and one repository whose Realm lives as long as the view is
 * attached; listener classes elsewhere reach the private actions through the companion's static
 * functions.
 */
class WaypointDetailsLayout : ConstraintLayout {

    /**
     * Pattern gives the short weekday name, day.month.two-digit year, then 24-hour hours:minutes,
     * in the device locale.
     */
    private val dateFormat = SimpleDateFormat("EE d.M.yy HH:mm", Locale.getDefault())

    /**
     * Set by the host through setMediaSelectionListener; while it is null, media choices and the
     * microphone request go nowhere.
     */
    private var mediaSelectionListener: MediaSelectionListener? = null

    /**
     * Path of the file the camera writes to, kept between launching the capture and the result
     * with request code 10, then reset to null once that result is handled.
     */
    private var mCurrentPhotoPath: String? = null
    /**
     * Height from the layout XML, read once in onFinishInflate so updateMediaPreview can restore
     * it when the waypoint has no media.
     */
    private var defaultImageHeight = 0
    /**
     * Longest side in pixels passed to AppUtils.scaleBitmap for camera and picked images; read
     * once per view from preferences, 1600 when unset.
     */
    private val BITMAP_MAX_SIZE: Int
    /**
     * Bound by setWaypointDetails; reading it earlier throws UninitializedPropertyAccessException,
     * so outside callers check isWaypointInitialized first.
     */
    lateinit var waypoint: Waypoint
    /**
     * Must be set by the caller before setWaypointDetails, which uses its id for the audio file
     * name, and before any upload, which uses its uuid and upload_size.
     */
    lateinit var cruise: Route
    /**
     * Created in onFinishInflate; its Realm is used for every write transaction here and is closed
     * in onDetachedFromWindow.
     */
    lateinit var realmManager: CruiseRepository
    /**
     * The audio note's player of the waypoint shown.
     */
    var audioPlayer: AudioPlayer? = null
        private set

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every constructor ends at the three-argument one, with null attributes and style 0 when they
     * are not given.
     */
    constructor(context: Context) : this(context, null, 0)

    /**
     * Runs after the superclass constructor for each of the three constructors; the preferences
     * file name and the key both come from string resources.
     */
    init {
        val sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_max_image_size), Context.MODE_PRIVATE)
        BITMAP_MAX_SIZE = sharedPref.getInt(context.getString(R.string.savedImageSize), 1600)
    }

    /**
     * Wires listeners once, after the child views exist, because the synthetic view properties
     * cannot be used before inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        realmManager = CruiseRepository()
        // Captured before updateMediaPreview can ever enlarge the image to 256 dp.
        defaultImageHeight = imageView_waypoint_image.layoutParams.height

        // Every editor action, not only Done, runs the title listener, hides the keyboard and
        // moves focus; returning true marks the action as consumed so the default handling does
        // not also run.
        editText_title.setOnEditorActionListener { textView, actionId, event ->
            // Done stores the title, then the description is next.
            TitleEditorActionListener(this).onEditorAction(textView, actionId, event)
            // Only an Activity context has a focused view; with any other context the keyboard is
            // left as it is.
            val view: View? = (if (context is Activity) (context as Activity).currentFocus else null)
            if (view != null) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            editText_description.requestFocus()
            true
        }

        editText_description.addTextChangedListener(object: TextWatcher {
            // Each change writes the whole text in its own transaction and reports the waypoint,
            // so every keystroke reaches the repository. Realm rejects writes to a managed object
            // outside a transaction.
            override fun afterTextChanged(s: Editable?) {
                realmManager.realm.executeTransaction { waypoint.description = s?.toString() ?: "" }
                realmManager.updateWaypoint(waypoint)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        })
        // The clear icon shows while there is text; a tap on it empties the description.
        editText_description.addTextChangedListener(DescriptionTextWatcher(this))
        editText_description.setOnTouchListener(DescriptionClearTouchListener(this))
        // The weather block opens its edit dialog.
        layout_weather.setOnClickListener(WeatherEditClickListener(this))
        imageButton_status.setOnClickListener {
            // Status iteration
            realmManager.realm.beginTransaction()
            // Advances to the status whose code is one higher; after the last code it starts
            // again at the first.
            waypoint.setStatus(Waypoint.WaypointStatus.byCode.get((waypoint.getStatus().code + 1) % Waypoint.WaypointStatus.values().size))
            // For instance, with four statuses, code 3 becomes (3 + 1) % 4 = 0 and code 1 becomes
            // 2. The commit comes before updateWaypoint so the repository receives the new status.
            realmManager.realm.commitTransaction()
            realmManager.updateWaypoint(waypoint)
        }
        // The status label opens the status picker.
        textView_status.setOnClickListener(StatusEditClickListener(this))

        // Manage highlights view
        button_change_highlight.setOnClickListener(HighlightEditClickListener(this))
        // Manage maneuver
        button_change_maneuver.setOnClickListener(ManeuverEditClickListener(this))
        button_change_visibility.setOnClickListener {
            // Manage private/public view
            realmManager.realm.beginTransaction()
            // Only the Realm flag flips here; the lock icon and the private or public labels for
            // either value are chosen in setWaypointDetails.
            waypoint.locked = !waypoint.locked
            realmManager.realm.commitTransaction()
        }
        button_share.setOnClickListener {
            // Share view
            shareWaypoint()
        }

        // The waypoint's comments (once it is uploaded)
        button_comments.setOnClickListener(WaypointDetailsClickListener(0, this))
        // Show upload dialog (only video)
        button_upload_video.setOnClickListener(WaypointDetailsClickListener(1, this))
    }

    /**
     * Order matters: the waypoint's listeners are removed while the Realm is still open, then the
     * Realm is closed. From then on the upload callback sees isClosed and skips its writes.
     */
    override fun onDetachedFromWindow() {
        if (::waypoint.isInitialized) {
            waypoint.removeAllChangeListeners()
        }
        realmManager.realm.close()

        super.onDetachedFromWindow()
    }

    /**
     * Adds two listeners; setWaypointDetails removes all of them before binding a different
     * waypoint, so each bound waypoint carries one pair at a time.
     */
    fun bindWaypoint(waypoint: Waypoint) {
        this.waypoint = waypoint
        // The equality checks stop typed text from being set back after each commit:
        // afterTextChanged writes the description, this listener then fires, and an unconditional
        // setText would move the cursor and fire the TextWatcher again, causing another write.
        this.waypoint.addChangeListener { obj: Waypoint ->
            obj.description
                    .also { description -> if (description != editText_description.text.toString()) editText_description.setText(description) }
            obj.title
                    .also { title -> if (title != editText_title.text.toString()) editText_title.setText(title) }
            realmManager.updateWaypoint(obj)
        }
        // Other fields changed (status, highlight, weather, media …) show again.
        this.waypoint.addChangeListener(WaypointChangeListener<Waypoint>(this))
    }

    /**
     * Binds the waypoint when none is bound or a different one arrives, then fills every section
     * from it and rebuilds the audio player. Calling it again with the same waypoint only
     * refreshes the views; cruise must already be set.
     */
    fun setWaypointDetails(newWaypoint: Waypoint) {
        if (!::waypoint.isInitialized) {
            bindWaypoint(newWaypoint)
        } else if (this.waypoint != newWaypoint) {
            // Remove previous listener
            RealmObject.removeAllChangeListeners(this.waypoint)
            bindWaypoint(newWaypoint)
        }

        // Date
        textView_date.text = dateFormat.format(this.waypoint.date)

        // CoG / SoG
        textView_cog_sog.text = String.format("CoG: %s° • SoG: %s kn",
                if (this.waypoint.bearing >= 0) String.format("%.0f", this.waypoint.bearing) else "-",
                if (this.waypoint.speed >= 0f) String.format("%.1f", MapUtils.toKnots(this.waypoint.speed)) else "-"
        )

        // Title / Description
        editText_title.setText(this.waypoint.title)
        // setText fires both description watchers, so binding also writes the description back
        // through a transaction and updateWaypoint once.
        editText_description.setText(this.waypoint.description)
        // The clear icon sits in the end slot only when there is text; a resource id of 0 removes
        // it.
        editText_description.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                if (this.waypoint.description.isEmpty()) 0 else R.drawable.ic_clear_black_24dp,
                0)

        // Media
        if (this.waypoint.getHighlightType() != Waypoint.HighlightType.None) {
            val highlightTitleArray = resources.getStringArray(R.array.highlight_array)
            // Others takes the last entry of highlight_array, while every other type indexes the
            // array by its code. When both a highlight and a maneuver are set, only the starred
            // highlight shows here.
            textView_highlight_maneuver.text = "⭐ " + if (this.waypoint.getHighlightType() == Waypoint.HighlightType.Others) highlightTitleArray[highlightTitleArray.size - 1] else highlightTitleArray[this.waypoint.getHighlightType().code]
            textView_highlight_maneuver.visibility = View.VISIBLE
        } else if (this.waypoint.getManeuver() != Waypoint.Maneuver.None) {
            val maneuverTitleArray = resources.getStringArray(R.array.maneuver_array)
            // The maneuver code is the index into maneuver_array.
            textView_highlight_maneuver.text = maneuverTitleArray[this.waypoint.getManeuver().code]
            textView_highlight_maneuver.visibility = View.VISIBLE
        } else {
            textView_highlight_maneuver.text = ""
            textView_highlight_maneuver.visibility = View.GONE
        }
        updateMediaPreview()

        // Weather
        if (this.waypoint.weatherCode != null) {
            val c = Calendar.getInstance()
            c.time = this.waypoint.date
            val hourOfDay = c[Calendar.HOUR_OF_DAY]
            // Hours 8 through 19 count as daytime for the icon, so 19:59 gets the day icon and
            // 20:00 the night icon.
            weatherIconView.setIconResource(AppUtils.getWeatherIcon(context, this.waypoint.weatherCode, hourOfDay in 8..19))
            textView_temperature.text = context.getString(R.string.temperature_celsius, this.waypoint.temperature)
            // The arrow is turned half a turn from the stored direction, so 90 degrees becomes
            // 270.
            imageView_wind_direction.rotation = this.waypoint.windDirection.toFloat() + 180f
            val beaufort = AppUtils.getWindForce(context, this.waypoint.windSpeed)
            // A null force from AppUtils.getWindForce leaves the previous wind text in place.
            if (beaufort != null) {
                textView_wind_speed.text = context.getString(R.string.wind_speed_beaufort, beaufort.first.toString())
            }
        } else {
            textView_temperature.text = "-°C"
            textView_wind_speed.text = context.getString(R.string.wind_speed_beaufort, "-")
        }
        // A negative pressure means no reading and shows a dash instead of a number.
        if (this.waypoint.pressure >= 0) {
            textView_pressure.text = context.getString(R.string.pressure_hectopascal, this.waypoint.pressure.toString())
        } else {
            textView_pressure.text = context.getString(R.string.pressure_hectopascal, "-")
        }

        // Status / Highlight / Maneuver
        imageButton_status.setImageResource(this.waypoint.getStatus().iconRes)
        val statusArray = resources.getStringArray(R.array.status_array)
        // The status code doubles as the index into status_array.
        textView_status.text = statusArray[this.waypoint.getStatus().code]
        if (this.waypoint.getHighlightType() != Waypoint.HighlightType.None) {
            val highlightTitleArray = resources.getStringArray(R.array.highlight_array)
            button_change_highlight.text = if (this.waypoint.getHighlightType() == Waypoint.HighlightType.Others) highlightTitleArray[highlightTitleArray.size - 1] else highlightTitleArray[this.waypoint.getHighlightType().code]
        } else {
            button_change_highlight.text = context.getString(R.string.mark_as_highlight)
        }
        if (this.waypoint.getManeuver() != Waypoint.Maneuver.None) {
            val maneuverArray = resources.getStringArray(R.array.maneuver_array)
            button_change_maneuver.text = maneuverArray[this.waypoint.getManeuver().code]
        } else {
            button_change_maneuver.text = context.getString(R.string.select_change_maneuver)
        }

        // Visibility
        imageView_visibility.setImageResource(if (this.waypoint.locked) R.drawable.ic_lock_outline_black_24dp else R.drawable.ic_lock_open_black_24dp)
        textView_visibility.text = context.getString(if (this.waypoint.locked) R.string.waypoint_private else R.string.waypoint_public)
        button_change_visibility.text = context.getString(if (this.waypoint.locked) R.string.set_waypoint_public else R.string.set_waypoint_private)

        // Comments
        textView_unread_comments.visibility = if (this.waypoint.items.size == 0 && this.waypoint.sequence == 0) View.INVISIBLE else View.VISIBLE
        // The badge shows the item count. It is hidden only when there are no items and sequence
        // is 0, and its fill is red for any non-zero sequence and grey otherwise; the checked cast
        // leaves a background that is not a GradientDrawable untouched.
        textView_unread_comments.text = Integer.toString(this.waypoint.items.size)
        (textView_unread_comments.background as? GradientDrawable)?.setColor(if (this.waypoint.sequence == 0) Color.GRAY else Color.RED)

        // Audio
        val df = SimpleDateFormat("m:ss", Locale.getDefault())

        // Create audio/media dir
        val audioDirFile = File(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name)), "Audio")
        // The folder lies under the public Pictures directory in a subfolder named after the app;
        // mkdirs returns false when it already exists, and that result is not used.
        audioDirFile.mkdirs()
        AppUtils.prepareDirectory(audioDirFile)
        // A stored path wins. Otherwise a name is built for a future recording from the cruise id
        // and the date's milliseconds, so id 7 with time 1000 gives 7_1000.mp3.
        val audioFile = if (waypoint.audioPath != null && !waypoint.audioPath.isEmpty())
                                File(waypoint.audioPath)
                            else
                                File(audioDirFile, "${cruise.id}_${waypoint.date.time}.mp3")
        // Whenever a recording is saved, audioFile.path is stored on the waypoint inside a
        // transaction and then persisted.
        audioPlayer?.mediaPlayer?.release()
        // The previous player's MediaPlayer is released first so two players do not hold audio
        // resources at once; every listener below captures this new helper.
        val mediaPlayerHelper = AudioPlayer(audioFile.path, WaypointAudioHolder(this, audioFile))
        audioPlayer = mediaPlayerHelper
        // Without a note (no path, or no file on disk), play, seek and delete are disabled and
        // dimmed. Stop always starts disabled, whether or not a file exists.
        if (!waypoint.audioPath.isNullOrEmpty() && audioFile.exists()) {
            // prepareSource must run before duration is read. df ("m:ss") formats milliseconds as
            // elapsed time, so a duration of 83000 shows as 1:23.
            mediaPlayerHelper.prepareSource()
            val duration = mediaPlayerHelper.mediaPlayer.duration
            textView_audio.text = String.format(context.getString(R.string.zero_from_duration), df.format(duration))
            seekBar_audio.isEnabled = true
            button_play_pause.isEnabled = true
            button_play_pause.alpha = 1f
            button_delete.isEnabled = true
            button_delete.alpha = 1f
        } else {
            seekBar_audio.isEnabled = false
            button_play_pause.isEnabled = false
            button_play_pause.alpha = 0.5f
            button_delete.isEnabled = false
            button_delete.alpha = 0.5f
        }
        // Stop becomes enabled only once play or pause is tapped.
        button_stop.isEnabled = false
        button_stop.alpha = 0.5f

        // Audio playback complete listener
        mediaPlayerHelper.mediaPlayer.setOnCompletionListener { mp ->
            if (mp != null) {
                // On completion the bar returns to the start and the button shows play again, and
                // the text resets to zero out of the full duration.
                seekBar_audio.progress = 0
                button_play_pause.setImageResource(R.drawable.ic_play_arrow_black_24dp)
            }
            textView_audio.text = String.format(context.getString(R.string.zero_from_duration), df.format(mp.duration))
        }

        // Handler() binds to the calling thread's Looper, so both timers run on the thread that
        // builds the view and may update views directly.
        val handler = Handler()

        // Audio timer: every 100 ms while playing
        val audioTimer = object : Runnable { override fun run() {
            // The timer re-posts itself only while playing, so it stops on its own once playback
            // ends; pausing also removes a run that is already queued.
            if (mediaPlayerHelper.mediaPlayer.isPlaying) {
                textView_audio.text = String.format(context.getString(R.string.value_from_duration), df.format(mediaPlayerHelper.mediaPlayer.currentPosition), df.format(mediaPlayerHelper.mediaPlayer.duration))
                seekBar_audio.progress = mediaPlayerHelper.mediaPlayer.currentPosition
                handler.postDelayed(this, 100)
            }
        } }

        // Audio write timer: every second while recording
        val audioWriteTimer = object : Runnable { override fun run() {
            if (mediaPlayerHelper.isRecording) {
                // The time is shown before it grows, so the first tick reads 0:00 and the next one
                // 0:01. The timer re-posts only while isRecording holds.
                textView_audio.text = df.format(mediaPlayerHelper.recordingTime.toLong())
                mediaPlayerHelper.recordingTime += 1000
                handler.postDelayed(this, 1000)
            }
        } }

        seekBar_audio.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, position: Int, p2: Boolean) {
                // p2 is true only for user drags, so progress that the timer sets does not seek.
                if (p2) {
                    mediaPlayerHelper.setPlaybackPosition(position)
                    textView_audio.text = String.format(context.getString(R.string.value_from_duration), df.format(mediaPlayerHelper.mediaPlayer.currentPosition), df.format(mediaPlayerHelper.mediaPlayer.duration))
                }
            }
            override fun onStartTrackingTouch(p0: SeekBar?) {
                // Playback is stopped through the helper as soon as a drag begins.
                mediaPlayerHelper.stopPlaying()
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {}
        })
        button_record.setOnClickListener {
            // The icon toggles between record and stop to match the new state; a start also begins
            // the once-a-second write timer.
            if (mediaPlayerHelper.isRecording) {
                button_record.setImageResource(R.drawable.ic_record_dark_red_24dp)
                mediaPlayerHelper.stopRecording()
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Recording needs the microphone: the host asks for it.
                mediaSelectionListener?.onMediaCleared()
            } else {
                button_record.setImageResource(R.drawable.ic_stop_black_24dp)
                mediaPlayerHelper.startRecording()
                handler.post(audioWriteTimer)
            }
        }
        button_play_pause.setOnClickListener {
            if (mediaPlayerHelper.mediaPlayer.isPlaying) {
                // Pausing keeps stop enabled and removes the queued timer run, so the display
                // freezes at the paused position.
                mediaPlayerHelper.pausePlaying()
                button_play_pause.isEnabled = true
                button_stop.isEnabled = true
                button_stop.alpha = 1f
                button_play_pause.setImageResource(R.drawable.ic_play_arrow_black_24dp)
                handler.removeCallbacks(audioTimer)
            } else {
                mediaPlayerHelper.startPlaying()
                button_stop.isEnabled = true
                button_stop.alpha = 1f
                button_play_pause.setImageResource(R.drawable.ic_pause_black_24dp)
                // audioTimer runs 100 ms after playback starts and again while it plays.
                handler.postDelayed(audioTimer, 100)
            }
            // The bar's range is reset to the duration in milliseconds on every tap, which matches
            // the positions the timer writes into progress.
            seekBar_audio.max = mediaPlayerHelper.mediaPlayer.duration
        }
        button_stop.setOnClickListener(AudioPlaybackClickListener(0, this, mediaPlayerHelper, df))
        button_delete.setOnClickListener {
            // Offered only when a path is stored. The dialog gives three choices: drop only the
            // reference, delete the file together with the reference, or cancel.
            if ((waypoint.audioPath != null && !waypoint.audioPath.isEmpty())) {
               val builder = AlertDialogBuilder(context)
               builder.setTitle(R.string.remove_delete_audio_question)
               builder.setPositiveButton(R.string.deactivate_remove) { _, _ ->
                   mediaPlayerHelper.mediaPlayer.release()
                   // The player is released before the reference is cleared, and the file stays on
                   // disk; the controls then dim as for a waypoint without a note.
                   realmManager.realm.beginTransaction()
                   waypoint.audioPath = ""
                   realmManager.realm.commitTransaction()
                   realmManager.updateWaypoint(waypoint)
                   textView_audio.text = String.format(context.getString(R.string.zero_from_duration), df.format(0))
                   button_play_pause.setImageResource(R.drawable.ic_play_arrow_black_24dp)
                   button_play_pause.isEnabled = false
                   button_play_pause.alpha = 0.5f
                   seekBar_audio.isEnabled = false
                   button_delete.isEnabled = false
                   button_delete.alpha = 0.5f
               }
               builder.setNeutralButton(R.string.delete_file) { _, _ ->
                   if (!audioFile.delete()) {
                       // When the file cannot be deleted, only a toast appears and both the stored
                       // path and the controls stay unchanged.
                       AppUtils.toast(context, R.string.error_file_delete)
                   } else {
                       // After the player is released, the scan broadcast on the file URI lets the
                       // media index drop the deleted file; the path is cleared only after that.
                       mediaPlayerHelper.mediaPlayer.release()
                       (context as Activity).sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + audioFile.path)))
                       realmManager.realm.beginTransaction()
                       waypoint.audioPath = ""
                       realmManager.realm.commitTransaction()
                       realmManager.updateWaypoint(waypoint)
                       textView_audio.text = String.format(context.getString(R.string.zero_from_duration), df.format(0))
                       button_play_pause.setImageResource(R.drawable.ic_play_arrow_black_24dp)
                       button_play_pause.isEnabled = false
                       button_play_pause.alpha = 0.5f
                       seekBar_audio.isEnabled = false
                       button_delete.isEnabled = false
                       button_delete.alpha = 0.5f
                   }
               }
               builder.setNegativeButton(android.R.string.cancel, null)
               builder.show()
            }
        }

        // Checked on every bind: when a stored path has no file, the user is asked whether to drop
        // the reference. OK clears it through the repository, and Cancel keeps it.
        if (waypoint.audioPath != null && !waypoint.audioPath.isEmpty() &&
                !audioFile.exists()) {
            // No audio file found for path
            AlertDialogBuilder(context)
                    .setTitle(R.string.audio_doesnt_exist)
                    .setMessage(R.string.remove_reference_info)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        realmManager.setAudioPath(waypoint, "")
                        realmManager.updateWaypoint(waypoint)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
        }

        // Position
        textView_coordinates.text = context.getString(R.string.nautical_coordinate,
                AppUtils.formatCoordinates(this.waypoint.latitude, this.waypoint.longitude),
                this.waypoint.label ?: "")

        // Video upload
        if (this.waypoint.videoUploaded) {
            // INVISIBLE rather than GONE keeps the label's space in the layout either way.
            textView_video_uploaded.visibility = View.VISIBLE
        } else {
            textView_video_uploaded.visibility = View.INVISIBLE
        }
    }

    /**
     * Writes the title and the description only where the field text differs from the stored
     * value, each in its own transaction, and does nothing before a waypoint is bound.
     */
    fun saveTextFields() {
        if (::waypoint.isInitialized) {
            if (waypoint.title != editText_title.text.toString()) {
                realmManager.realm.beginTransaction()
                waypoint.title = editText_title.text.toString()
                realmManager.realm.commitTransaction()
                realmManager.updateWaypoint(waypoint)
            }
            if (waypoint.description != editText_description.text.toString()) {
                realmManager.realm.beginTransaction()
                waypoint.description = editText_description.text.toString()
                realmManager.realm.commitTransaction()
                realmManager.updateWaypoint(waypoint)
            }
        }
    }

    fun isWaypointInitialized(): Boolean {
        return ::waypoint.isInitialized
    }

    /**
     * Looks the view up on every call; nothing is cached despite the name.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Stops the audio note's playback, e.g. before another screen opens.
     */
    fun stopAudioPlayback() {
        audioPlayer?.stopPlaying()
    }

    /**
     * Reached through showUploadDialogFor. Estimates the upload time from the file size and an
     * assumed rate for each network type, then asks for confirmation before calling uploadVideo.
     */
    private fun showUploadDialog() {
        // Estimate upload time
        val uploadVideoSize = File(waypoint.videoPath).length()
        // Stays -1 when neither branch matches, for example with no connection or a mobile type
        // not listed, and the estimate is then shown as "-".
        var seconds: Long = -1

        var networkType: String = "unknown"
        val nMonitor = NetworkMonitor(context)

        // Any connection that is not Wi-Fi is treated as mobile and matched by its generation.
        if (nMonitor.isConnected && !nMonitor.isWifi) {
            when (nMonitor.getNetworkType()) {
                // Rates are kilobits or megabits per second divided by 8 to get bytes: 2G 20,000
                // B/s, 3G 125,000 B/s and 4G 1,250,000 B/s. Integer division truncates, so a
                // 10,000,000-byte file estimates 500, 80 and 8 seconds.
                NetworkMonitor.NetworkType.TYPE_2G -> seconds = uploadVideoSize / (160 * 1000 / 8)    // Byte per seconds
                NetworkMonitor.NetworkType.TYPE_3G -> seconds = uploadVideoSize / (1 * 1000 * 1000 / 8)
                NetworkMonitor.NetworkType.TYPE_4G -> seconds = uploadVideoSize / (10 * 1000 * 1000 / 8)
                else -> {}
            }
            // The title shows the subtype name from ConnectivityManager, and falls back to unknown
            // when there is no active network info.
            networkType = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.subtypeName ?: "unknown"
        } else if (nMonitor.isWifi) {
            // Wi-Fi assumes 2400 kbit/s, which is 300,000 B/s.
            seconds = uploadVideoSize / (2400 * 1000 / 8)
            networkType = "WIFI"
        }

        // DateUtils.formatElapsedTime renders seconds as MM:SS, or H:MM:SS from one hour on, so
        // 500 seconds shows as 08:20.
        val text = StringBuilder()
                .append(context.getString(R.string.upload_size, Formatter.formatShortFileSize(context, uploadVideoSize)))
                .append(context.getString(R.string.estimated_time, if (seconds >= 0) DateUtils.formatElapsedTime(seconds) else "-"))

        AlertDialogBuilder(context!!)
                .setTitle(context.getString(R.string.upload_with_networktype, networkType))
                .setMessage(text.trim())
                .setPositiveButton(R.string.upload){ DialogInterface, _ ->
                    uploadVideo()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /**
     * Sends the video as a multipart part named video, addressed by the cruise and waypoint uuids.
     * The call runs asynchronously, and Retrofit on Android delivers callbacks on the main thread,
     * so they update views directly.
     */
    private fun uploadVideo() {
        progressBar_video_upload.visibility = View.VISIBLE

        val currentTime = Date()
        val videoFile = File(waypoint.videoPath)

        // The media type is guessed from the file extension.
        val type = URLConnection.guessContentTypeFromName(videoFile.name).toMediaTypeOrNull()
        val fileReqBody = videoFile.asRequestBody(type)
        val service = ApiClient.getService()
        val call = service.uploadVideo(cruise.uuid, waypoint.uuid, MultipartBody.Part.createFormData("video", videoFile.name, fileReqBody))
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                progressBar_video_upload.visibility = View.INVISIBLE
                if (response.isSuccessful) {
                    // The view may have detached during the upload. With its Realm closed, nothing
                    // is written and no toasts appear, although the progress bar above was already
                    // hidden.
                    if (realmManager.realm.isClosed) return
                    // Milliseconds since the call was queued, divided by 1000 for display, so
                    // 95,400 ms shows as 01:35.
                    val profit = Date().time - currentTime.time
                    textView_video_uploaded.visibility = View.VISIBLE
                    realmManager.realm.executeTransaction {
                        waypoint.videoUploaded = true
                    }
                    realmManager.updateWaypoint(waypoint)
                    AppUtils.toast(context, R.string.successful_upload_time, DateUtils.formatElapsedTime(profit / 1000))

                    // Append file size to cruise
                    realmManager.realm.executeTransaction {
                        // The file's length at response time is added to the cruise's running
                        // total; 2,000,000 on top of 3,000,000 gives 5,000,000 bytes.
                        val newSize = cruise.upload_size.plus(videoFile.length())
                        cruise.upload_size = newSize
                    }
                    realmManager.updateCruise(cruise)
                    AppUtils.toast(context,
                            R.string.total_upload_size, Formatter.formatShortFileSize(context, cruise.upload_size))
                } else {
                    showUploadFailedDialog()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                progressBar_video_upload.visibility = View.INVISIBLE
                showUploadFailedDialog()
            }

            // Used both for unsuccessful responses and for transport failures. Upload later hides
            // and locks the cruise, the neutral choice locks it and finishes every activity of the
            // task, and Cancel changes nothing.
            private fun showUploadFailedDialog() {
                val builder = AlertDialogBuilder(context)
                builder.setTitle(R.string.upload_failed)
                builder.setPositiveButton(
                        R.string.upload_later
                ) { dialog, _ ->
                    dialog.dismiss()
                    realmManager.realm.executeTransaction {
                        cruise.isVisible = false
                        cruise.isLocked = true
                    }
                    realmManager.updateCruise(cruise)
                }
                builder.setNeutralButton(R.string.upload_lock_cruise) { dialog, _ ->
                    realmManager.realm.executeTransaction { cruise.isLocked = true }
                    realmManager.updateCruise(cruise)
                    dialog.dismiss()
                    (context as Activity).finishAffinity()
                }
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.show()
            }
        })
    }

    private fun shareWaypoint() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "image/*"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, waypoint.title)
        if (waypoint.imagePath != null && !waypoint.imagePath.isEmpty()) {
            sharingIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, "de.lordenor.sailogy",
                            File(waypoint.imagePath)))
        }
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_with)))
    }

    /**
     * Chooses among three states: no media, image or video, and an image path wins over a video
     * path when both are set. Any media fixes the preview at 256 dp, which is 768 px at density
     * 3.0, and a long press opens showEditMediaDialog.
     */
    private fun updateMediaPreview() {
        val imagePath = waypoint.imagePath
        val videoPath = waypoint.videoPath
        // With no media, a tap opens the selection dialog, and the preview returns to its empty
        // state.
        if ((imagePath == null || imagePath.isEmpty()) && (videoPath == null || videoPath.isEmpty())) {
            imageView_waypoint_image.setOnClickListener(WaypointActionClickListener(0, this))
            Glide.with(context).clear(imageView_waypoint_image)
            imageView_waypoint_image.setImageDrawable(null)
            imageView_waypoint_image.layoutParams.height = defaultImageHeight
            imageView_waypoint_image.requestLayout()
            imageView_waypoint_image.setOnLongClickListener(null)
            imageView_play_video.visibility = View.INVISIBLE
            button_upload_video.visibility = View.INVISIBLE
            return
        }
        imageView_waypoint_image.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256f, resources.displayMetrics).toInt()
        imageView_waypoint_image.setOnLongClickListener {
            showEditMediaDialog()
            true
        }
        if (imagePath != null && !imagePath.isEmpty()) {
            // Show preview image
            if (!File(waypoint.imagePath).exists()) {
                // Media doesn't exist
                AlertDialogBuilder(context)
                        .setTitle(R.string.image_doesnt_exist)
                        .setMessage(R.string.remove_reference_info)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            realmManager.setImagePath(waypoint, "")
                            realmManager.updateWaypoint(waypoint)
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
            } else {
                // Glide loads and decodes the file off the UI thread and sets the result on the
                // view when it is ready.
                Glide.with(context)
                        .load(waypoint.imagePath)
                        .into(imageView_waypoint_image)
                imageView_play_video.visibility = View.INVISIBLE
                button_upload_video.visibility = View.INVISIBLE
                imageView_waypoint_image.setOnClickListener(WaypointActionClickListener(1, this))
            }
        } else if (videoPath != null && !videoPath.isEmpty()) {
            if (!File(waypoint.videoPath).exists()) {
                // Media doesn't exist
                AlertDialogBuilder(context)
                        .setTitle(R.string.video_doesnt_exist)
                        .setMessage(R.string.remove_reference_info)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            realmManager.setVideoPath(waypoint, "")
                            realmManager.updateWaypoint(waypoint)
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
            } else {
                // Show preview video
                imageView_waypoint_image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(waypoint.videoPath, MediaStore.Images.Thumbnails.MINI_KIND))
                // The thumbnail, unlike the image, is decoded synchronously on this thread before
                // the play overlay and the upload button appear.
                imageView_play_video.visibility = View.VISIBLE
                button_upload_video.visibility = View.VISIBLE
                imageView_waypoint_image.setOnClickListener(WaypointActionClickListener(2, this))
            }
        }
    }

    /**
     * The index of the tapped item in image_video_selection goes straight to the listener, so the
     * item order in that array defines the values the host receives.
     */
    fun showMediaSelectionDialog() {
        val dialogBuilder = AlertDialogBuilder(this@WaypointDetailsLayout.context)
        dialogBuilder.setTitle(R.string.sailoxx_add_replace_image)
        dialogBuilder.setItems(R.array.image_video_selection) { _, which ->
            mediaSelectionListener?.onMediaTypeSelected(which)
        }
        dialogBuilder.setNeutralButton(android.R.string.cancel, null)
        dialogBuilder.show()
    }

    /**
     * Opens a single-image viewer on the stored image and the title with a fade transition; the
     * transition is skipped when the context is not an Activity.
     */
    private fun openScreenSlideViewer() {
        val intent = ScreenSlidePagerActivity.createSingleIntent(context, waypoint.imagePath, waypoint.title)
        context.startActivity(intent)
        val activity = context as? Activity
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * The positive button's which is DialogInterface.BUTTON_POSITIVE, -1, so the listener receives
     * 0, the same value as the first item of the selection dialog. Remove clears both paths in one
     * transaction and leaves the files on disk.
     */
    fun showEditMediaDialog() {
        val dialogBuilder = AlertDialogBuilder(context)
        dialogBuilder.setTitle(R.string.edit_image_video)
        dialogBuilder.setPositiveButton(R.string.sailoxx_replace_image) { _, which ->
            // Replace media
            mediaSelectionListener?.onMediaTypeSelected(which + 1)
        }
        dialogBuilder.setNegativeButton(R.string.remove) { _, _ ->
            // Delete reference
            realmManager.realm.beginTransaction()
            waypoint.imagePath = ""
            waypoint.videoPath = ""
            realmManager.realm.commitTransaction()
            realmManager.updateWaypoint(waypoint)
        }
        dialogBuilder.setNeutralButton(android.R.string.cancel, null)
        dialogBuilder.show()
    }

    /**
     * Hands the video to any viewer app through a FileProvider content URI and grants that app
     * temporary read access; the type is always video/mp4.
     */
    private fun playVideo() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(FileProvider.getUriForFile(context, "de.lordenor.sailogy", File(waypoint.videoPath)), "video/mp4")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    /**
     * Order: the JPEG is written at quality 90 and indexed first, then the waypoint's previous
     * image and video files are deleted, then the new path is stored and the preview rebuilt. A
     * write error throws before anything old is removed.
     */
    private fun saveBitmap(absPath: String, bitmap: Bitmap) {
        val fos = FileOutputStream(absPath)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        fos.close()
        MediaScannerConnection.scanFile(context, arrayOf(absPath), arrayOf("image/jpeg"), null)
        if (waypoint.imagePath != null)
            File(waypoint.imagePath).delete()
        if (waypoint.videoPath != null)
            File(waypoint.videoPath).delete()
        realmManager.setImagePath(waypoint, absPath)
        realmManager.updateWaypoint(waypoint)
        updateMediaPreview()
    }

    /**
     * Removes the file at the path; the result of delete is ignored.
     */
    private fun deleteFile(absFilePath: String) {
        File(absFilePath).delete()
    }

    /**
     * Copies the content into a new .mp4 whose name starts with the cruise id and the date's
     * milliseconds, then deletes the previous image and video files and stores the new path.
     * Nothing changes when the stream or the new file is null.
     */
    fun saveVideoFromUri(videoUri: Uri) {
        // Save video
        val iStream = context.contentResolver.openInputStream(videoUri)
        iStream?.let {
            val filePath = AppUtils.createImageFile(context.getString(R.string.app_name),
                    "${cruise.id}_${waypoint.date.time}_", ".mp4")
            if (filePath != null) {
                MapUtils.copyToFile(iStream, filePath)
                if (waypoint.imagePath != null)
                    File(waypoint.imagePath).delete()
                if (waypoint.videoPath != null)
                    File(waypoint.videoPath).delete()
                realmManager.setVideoPath(waypoint, filePath.path)
                realmManager.updateWaypoint(waypoint)
                updateMediaPreview()
            }
        }
    }

    // The hosting activity forwards its own results here. The platform jar the tests build against
    // holds View's hidden onActivityResult, which the public API lacks, hence the suppression.
    @Suppress("VIRTUAL_MEMBER_HIDDEN")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes 10, 11 and 12 must match the codes the host used to launch the camera, the
        // video picker and the file picker; any other code is ignored.
        when (requestCode) {
            // Photo taken with the camera
            10 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Without a pending path the captured photo cannot be found, and the result is
                    // dropped.
                    val photoPath = mCurrentPhotoPath ?: return
                    try {
                        val bitmap = BitmapFactory.decodeFile(photoPath)
                                ?: return
                        // EXIF data is read from the same file and passed to scaleBitmap with the
                        // size limit; the scaled bitmap then overwrites the original photo in
                        // saveBitmap.
                        val exifInterface = ExifInterface(photoPath)
                        val croppedBitmap = AppUtils.scaleBitmap(bitmap, exifInterface, BITMAP_MAX_SIZE)
                        saveBitmap(photoPath, croppedBitmap)
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                    }
                } else {
                    // Triggered when taking photo cancelled, so we need to remove the taken photo file
                    mCurrentPhotoPath?.let { deleteFile(it) }
                }
                // Cleared after success, cancel or error alike, so a later result cannot reuse
                // this path.
                mCurrentPhotoPath = null
            }
            // Video picked
            11 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.data?.let {
                        saveVideoFromUri(it)
                    }
                }
            }
            // Image or video file selected
            12 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.data?.let { data ->
                        val mimeType = context.contentResolver.getType(data)
                        // The resolver's MIME type picks the branch; a null type or any type other
                        // than image or video does nothing.
                        mimeType?.let {
                            if (it.startsWith("image")) {
                                it.let { it2 ->
                                    val iStream = context.contentResolver.openInputStream(data)
                                    // The bitmap comes from MediaStore, while the opened stream is
                                    // used only for EXIF and is closed by use. A null bitmap
                                    // returns from onActivityResult entirely, after use has closed
                                    // the stream.
                                    var croppedBitmap: Bitmap? = null
                                    iStream?.let {
                                        croppedBitmap = iStream.use {
                                            val image = MediaStore.Images.Media.getBitmap(context.contentResolver, data)
                                                    ?: return
                                            val exifInterface = ExifInterface(iStream)
                                            AppUtils.scaleBitmap(image, exifInterface, BITMAP_MAX_SIZE)
                                        }
                                    }
                                    if (croppedBitmap != null) {
                                        // If creating the file throws, the error is printed and
                                        // the image is not saved.
                                        var filePath: File? = null
                                        try {
                                            // Generate file path and save image there
                                            filePath = AppUtils.createImageFile(context.getString(R.string.app_name),
                                                    "${cruise.id}_${waypoint.date.time}_", ".jpg")
                                        } catch (exception: IOException) {
                                            exception.printStackTrace()
                                        }
                                        filePath?.let { fPath ->
                                            saveBitmap(fPath.absolutePath, croppedBitmap!!)
                                        }
                                    }
                                }
                            } else if (it.startsWith("video")) {
                                saveVideoFromUri(data)
                            }
                        }
                    }
                }
            }
        }
    }

    fun setMediaSelectionListener(listener: MediaSelectionListener) {
        this.mediaSelectionListener = listener
    }

    fun setMCurrentPhotoPath(mCurrentPhotoPath: String?) {
        this.mCurrentPhotoPath = mCurrentPhotoPath
    }

    fun getMCurrentPhotoPath(): String? {
        return mCurrentPhotoPath
    }

    // The forms in which the listeners (unnamed/, app/waypoint/details) call the view
    companion object {
        /**
         * Each one forwards to the layout passed in. A companion object may call the private
         * members of its class, which is how outside listeners reach them.
         */
        @JvmStatic fun showMediaSelectionDialogFor(layout: WaypointDetailsLayout) = layout.showMediaSelectionDialog()
        @JvmStatic fun openScreenSlideViewer(layout: WaypointDetailsLayout) = layout.openScreenSlideViewer()
        @JvmStatic fun playVideoFor(layout: WaypointDetailsLayout) = layout.playVideo()
        @JvmStatic fun showUploadDialogFor(layout: WaypointDetailsLayout) = layout.showUploadDialog()
        @JvmStatic fun showOptionsFor(layout: WaypointDetailsLayout) = layout.showEditMediaDialog()
        @JvmStatic fun getRealmManager(layout: WaypointDetailsLayout) = layout.realmManager
        @JvmStatic fun deleteFileFor(layout: WaypointDetailsLayout, path: String) = layout.deleteFile(path)
    }

    /**
     * Implemented by the host. onMediaCleared is called when record is tapped without microphone
     * permission, and onMediaTypeSelected receives a list index from showMediaSelectionDialog or 0
     * from the replace button.
     */
    interface MediaSelectionListener {
        fun onMediaCleared()
        fun onMediaTypeSelected(mediaType: Int)
    }
}
