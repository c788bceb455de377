/*
 * Shows one waypoint of a cruise as a page: its image or video, date, title and description, plus
 * edit and footer actions. onCreate loads the Waypoint by uuid from CruiseRepository, and
 * onSaveInstanceState stores that uuid so a recreated fragment reloads the same waypoint.
 * onViewCreated binds the views and attaches a change listener to the waypoint, which
 * onDestroyView detaches again. bindWaypoint can be called again to refresh the views, and the
 * companion's static functions forward to bindWaypoint and startEditWaypoint.
 */
package app.cruise

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.CruiseRepository
import app.ResourceIds
import app.cruise.model.Waypoint
import com.bumptech.glide.Glide
import de.lordenor.sailogy.R
import de.lordenor.sailogy.sailoxx.EditWaypointActivity
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity
import de.lordenor.sailogy.views.ExpandableTextView
import java.text.SimpleDateFormat
import java.util.Locale

class WaypointFragment : Fragment() {
    lateinit var dateFormat: SimpleDateFormat
    lateinit var waypoint: Waypoint
    private var waypointChangeListener: WaypointChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The pattern comes from a string resource and is formatted in the device's default
        // locale.
        dateFormat = SimpleDateFormat(getString(R.string.waypoint_dateformat), Locale.getDefault())

        // the waypoint by its uuid: the page's argument, or after recreation the saved one
        val cruiseRepository = CruiseRepository()
        // requireArguments throws when the fragment has no arguments; newInstance supplies them.
        waypoint = cruiseRepository.getWaypoint(savedInstanceState?.getString("uuid") ?: requireArguments().getString("uuid"))
        cruiseRepository.realm.close()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sailoxx_gallery_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindWaypoint()
        val listener = WaypointChangeListener(this)
        // The listener is kept in a field so that onDestroyView can remove this same instance.
        waypointChangeListener = listener
        waypoint.addChangeListener(listener)
        requireView().findViewById<VideoView>(ResourceIds.videoView)
                .setOnPreparedListener(VideoPreparedListener)

        requireView().findViewById<ConstraintLayout>(ResourceIds.layout_footer)
                .setOnClickListener(FooterClickListener(this))
    }

    override fun onDestroyView() {
        waypointChangeListener?.let { waypoint.removeChangeListener(it) }
        // Clearing the field stops a later onDestroyView that has no new listener from removing
        // the old one again.
        waypointChangeListener = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("uuid", waypoint.uuid)
    }

    fun startEditWaypoint() {
        // The cast throws ClassCastException if the host is another activity. The edit screen gets
        // the cruise id and the waypoint's index in cruise.waypoints; indexOf gives -1 when the
        // waypoint is not in that list.
        val detailsActivity = activity as SailoxxDetailsActivity
        val intent = Intent(detailsActivity, EditWaypointActivity::class.java)
        val cruise = detailsActivity.cruise
        intent.putExtra("id", cruise.id)
        intent.putExtra("waypointPosition", detailsActivity.cruise.waypoints.indexOf(waypoint))
        startActivity(intent, null)
    }

    fun bindWaypoint() {
        // An image takes precedence over a video. When both paths are null or "", neither view's
        // visibility is changed.
        if (!waypoint.imagePath.isNullOrEmpty()) {
            requireView().findViewById<VideoView>(ResourceIds.videoView)
                    .visibility = View.GONE
            requireView().findViewById<ImageView>(ResourceIds.imageView).apply {
                visibility = View.VISIBLE
                Glide.with(this@WaypointFragment)
                        .load(waypoint.imagePath)
                        .into(this)
            }
        } else if (!waypoint.videoPath.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(ResourceIds.imageView)
                    .visibility = View.GONE
            requireView().findViewById<VideoView>(ResourceIds.videoView).apply {
                visibility = View.VISIBLE
                setVideoPath(waypoint.videoPath)
                start()
            }
        }
        // Unlike the media views above, these fields are set on every call.
        requireView().findViewById<TextView>(ResourceIds.textView_date).text = dateFormat.format(waypoint.date)
        requireView().findViewById<TextView>(ResourceIds.textView_title).text = waypoint.title
        requireView().findViewById<ExpandableTextView>(ResourceIds.textView_description).text = waypoint.description

        // Each call replaces the button's previous click listener, since a view holds only one.
        requireView().findViewById<ImageButton>(ResourceIds.imageButton_edit_waypoint)
                .setOnClickListener(WaypointEditClickListener(this))
    }

    companion object {
        @JvmStatic
        fun newInstance(uuid: String): WaypointFragment {
            val fragment = WaypointFragment()
            val args = Bundle()
            args.putString("uuid", uuid)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun bindWaypointAction(waypointFragment: WaypointFragment) {
            waypointFragment.bindWaypoint()
        }

        @JvmStatic
        fun openEditWaypoint(waypointFragment: WaypointFragment) {
            waypointFragment.startEditWaypoint()
        }
    }
}
