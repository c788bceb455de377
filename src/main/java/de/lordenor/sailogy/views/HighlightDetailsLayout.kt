/*
 * Shows one Poi's details and keeps them current. setHighlightDetails and updateLocation each
 * store their input and then call refresh, which rewrites all the child views from the stored
 * highlight and location. refresh does nothing until a highlight is set, so a location that
 * arrives first is kept and used on the next refresh. The child views are wired in
 * onFinishInflate, so the layout must be inflated from XML that contains those ids. The companion
 * functions start an image viewer or a video player for the highlight shown at that moment.
 */
package de.lordenor.sailogy.views

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.MapUtils
import app.cruise.SailoxxMapFragment
import app.cruise.model.Poi
import app.waypoint.details.ReportCallback
import com.bumptech.glide.Glide
import de.lordenor.sailogy.R
import de.lordenor.sailogy.activities.ScreenSlidePagerActivity
import de.lordenor.sailogy.data.api.ApiClient
import unnamed.HighlightClickListener

/**
 * The map's bottom sheet for a highlight of the logbook server: its title, category, text, author,
 * distance from the current location, picture and video, and a button that reports it.
 */
class HighlightDetailsLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Public and read by the companion functions. It stays null until setHighlightDetails runs,
     * and until then refresh and every click handler here have nothing to act on.
     */
    var highlight: Poi? = null
    private var location: Location? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Listeners are attached here because the children exist only after inflation. The report
        // lambda reads highlight at click time, so it reports whichever highlight is shown then. A
        // click before any highlight is set sends nothing.
        findViewById<View>(R.id.imageView_image).setOnClickListener(HighlightClickListener(0, this))
        findViewById<View>(R.id.imageView_video).setOnClickListener(HighlightClickListener(1, this))
        findViewById<View>(R.id.button_report).setOnClickListener {
            highlight?.let { ApiClient.getService().reportHighlight(it.id).enqueue(ReportCallback(this)) }
        }
    }

    fun setHighlightDetails(poi: Poi) {
        highlight = poi
        refresh()
    }

    /**
     * The current location (LocationUpdateCallback), from which the distance is shown.
     */
    fun updateLocation(location: Location) {
        this.location = location
        refresh()
    }

    fun refresh() {
        val poi = highlight ?: return
        findViewById<TextView>(R.id.textView_title).text = poi.title
        // indexOf gives -1 for a category that is not in CATEGORIES, and the raw string is shown
        // then. Otherwise the same index picks the localized name, so a category at index 2 shows
        // map_categories[2], and both lists must keep the same order.
        val category = SailoxxMapFragment.CATEGORIES.indexOf(poi.category)
        findViewById<TextView>(R.id.textView_highlight_star).text =
                if (category < 0) poi.category else resources.getStringArray(R.array.map_categories)[category]
        findViewById<TextView>(R.id.textView_highlight_text).text = poi.description
        findViewById<TextView>(R.id.textView_author).text = poi.author
        val distance = findViewById<TextView>(R.id.textView_distance)
        location?.let {
            val meters = FloatArray(1)
            // distanceBetween writes its result into the array, and meters[0] holds the distance
            // in metres.
            Location.distanceBetween(it.latitude, it.longitude, poi.latitude, poi.longitude, meters)
            distance.text = context.getString(R.string.highlight_distance, MapUtils.formatDistance(meters[0]))
        }
        // location is only ever set to a non-null value, so the distance line stays hidden just
        // until the first location arrives.
        distance.visibility = if (location == null) View.GONE else View.VISIBLE
        val image = findViewById<ImageView>(R.id.imageView_image)
        // A highlight without an image URL hides the view and skips the Glide load.
        image.visibility = if (poi.imageUrl == null) View.GONE else View.VISIBLE
        poi.imageUrl?.let { Glide.with(this).load(it).into(image) }
        findViewById<View>(R.id.imageView_video).visibility = if (poi.videoUrl == null) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun showImage(layout: HighlightDetailsLayout) {
            // Both functions return quietly when no highlight is set.
            val poi = layout.highlight ?: return
            layout.context.startActivity(ScreenSlidePagerActivity.createSingleIntent(layout.context, poi.imageUrl, poi.title))
        }

        @JvmStatic
        fun showVideo(layout: HighlightDetailsLayout) {
            val poi = layout.highlight ?: return
            // Passing the MIME type with the URL lets the system choose an app that plays MP4
            // video.
            layout.context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(poi.videoUrl), "video/mp4"))
        }
    }
}
