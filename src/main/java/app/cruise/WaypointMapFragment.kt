/*
 * Shows a cruise's waypoints twice: as markers joined by a polyline on a Google map, and as an
 * expandable list grouped by date, separated by a draggable divider. onViewCreated takes the
 * waypoint list from the host SailoxxDetailsActivity and the day groupings from the parent
 * CruiseFragment, then starts the MapView. onMapReady then builds one WaypointMarker per
 * non-hidden waypoint, kept in list order. Later changes arrive through dispatchUpdates as index
 * arrays, which add, remove or restyle markers and redraw the polyline. createMarkerOptions picks
 * each marker's icon from the waypoint's place in the list and in the day groups, while the
 * adapter renders rows and loads video thumbnails off the main thread.
 */
package app.cruise

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.ThumbnailUtils
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.cruise.CruiseFragment.WaypointGroup as WaypointDate
import app.cruise.model.Waypoint
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import de.lordenor.sailogy.R
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity
import de.lordenor.sailogy.views.SplitPaneLayout
import io.realm.RealmList
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import app.log.LogUtils
import app.AppUtils
import unnamed.DetailsClickHandler
import unnamed.WaypointClickListener
import unnamed.WaypointRowClickListener
import app.MapUtils

class WaypointMapFragment : Fragment(), OnMapReadyCallback {

    /**
     * Pairs a waypoint with the map marker drawn for it; waypointMarkers holds these in the same
     * relative order as waypoints, which addWaypointMarker relies on when it inserts.
     */
    class WaypointMarker(val waypoint: Waypoint, val marker: Marker)

    /**
     * Assigned in onViewCreated from the host activity's cruise; any method reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var waypoints: RealmList<Waypoint>
    private lateinit var sharedPreferences : SharedPreferences
    private lateinit var dateFormat: SimpleDateFormat
    /**
     * Created once in onStart and kept across view recreation, so onViewCreated reattaches the
     * existing adapter to the new list view instead of building another.
     */
    var adapter: WaypointAdapter? = null

    /**
     * The single route line; updatePolyline removes it before drawing a replacement, so at most
     * one is on the map.
     */
    private var polyline : Polyline? = null
    var googleMap: GoogleMap? = null

    private lateinit var iconWithImage: BitmapDescriptor
    private lateinit var iconWithAudio: BitmapDescriptor
    private lateinit var iconWithVideo: BitmapDescriptor
    private lateinit var iconWithout: BitmapDescriptor
    private lateinit var iconFirst: BitmapDescriptor
    private lateinit var iconLast: BitmapDescriptor
    private lateinit var iconNight: BitmapDescriptor
    /**
     * Guards loadMarkerIcons so the seven descriptors are built only once, whichever of onMapReady
     * or createMarkerOptions runs first.
     */
    private var iconsLoaded : Boolean = false

    /**
     * Both lists are replaced in onViewCreated by the parent fragment's own instances, so changes
     * made there show up here; waypointDays drives the night icon, waypointDateList the list rows
     * and the count.
     */
    var waypointDays = ArrayList<WaypointDate>()
    var waypointDateList = ArrayList<WaypointDate>()
    val waypointMarkers = ArrayList<WaypointMarker>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sailoxx_mycruise, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.preference_sailoxx), Context.MODE_PRIVATE)
        dateFormat = SimpleDateFormat(getString(R.string.waypoint_dateformat), Locale.getDefault())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requires the host activity to be SailoxxDetailsActivity and the parent fragment to be
        // CruiseFragment. Otherwise the casts throw ClassCastException.
        val activity : SailoxxDetailsActivity = requireActivity() as SailoxxDetailsActivity
        val cruise = activity.cruise

        waypoints = cruise.waypoints
        val fragment = parentFragment as CruiseFragment
        waypointDays = fragment.waypointDays
        waypointDateList = fragment.waypointDateList
        // Non-null only when the fragment's view was destroyed and recreated; on a first creation
        // onStart builds and attaches the adapter instead.
        adapter?.let { requireView().findViewById<ExpandableListView>(R.id.expandableListView_waypoints).setAdapter(it) }

        // Restores the divider position saved in onStop, defaulting to half the pane.
        requireView().findViewById<SplitPaneLayout>(R.id.splitPaneLayout).setSplitterPositionPercent(
                sharedPreferences.getFloat("splitterPosition", 0.5f)
        )
        // MapView needs its lifecycle calls forwarded by hand; onCreate and onResume are called
        // here directly, and getMapAsync later leads to onMapReady.
        requireView().findViewById<MapView>(R.id.sailoxx_mapView).onCreate(savedInstanceState)
        requireView().findViewById<MapView>(R.id.sailoxx_mapView).onResume()
        requireView().findViewById<MapView>(R.id.sailoxx_mapView).getMapAsync(this)
        requireView().findViewById<ImageButton>(R.id.button_zoom_out_map).setOnClickListener {
            zoomToWaypoints(false)
        }
        // An empty listener still makes the overlay clickable, so taps on it are consumed rather
        // than reaching the map or list behind it.
        requireView().findViewById<LinearLayout>(R.id.layout_no_waypoints).setOnClickListener {
        }
        requireView().findViewById<View>(R.id.button_add_first_waypoint).setOnClickListener(DetailsClickHandler(1, this))

        // The placeholder shows when the list is empty or when every waypoint is hidden, since
        // hidden waypoints get no marker. Example: three waypoints, all hidden, leave allHidden
        // true.
        if (waypoints.isEmpty()) {
            setNoWaypointsVisible(true)
        }
        else
        {
            var allHidden = true
            for (wp in waypoints) {
                if (!wp.isHidden) {
                    allHidden = false
                    break
                }
            }
            setNoWaypointsVisible(allHidden)
        }
    }

    override fun onStart() {
        super.onStart()
        if(adapter == null) {
            adapter = WaypointAdapter(requireContext(), waypointDateList)
            requireView().findViewById<ExpandableListView>(R.id.expandableListView_waypoints).setAdapter(adapter)

            // Opens the first date group with an animation so its rows are visible without a tap.
            if(adapter!!.groupCount >= 1) {
                requireView().findViewById<ExpandableListView>(R.id.expandableListView_waypoints).expandGroup(0, true)
            }
        }
        // Runs on every start, not only when the adapter is created, so the count reflects list
        // changes made while the fragment was stopped.
        updateWaypointsAmount()
    }

    override fun onDestroyView() {
        // Called before super so the MapView can still be looked up through the view.
        view?.findViewById<MapView>(R.id.sailoxx_mapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<MapView>(R.id.sailoxx_mapView)?.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        val edit = sharedPreferences.edit()
        val splitPaneLayout = requireView().findViewById<SplitPaneLayout>(R.id.splitPaneLayout)
        // Persists the divider position that onViewCreated restores.
        edit.putFloat("splitterPosition", splitPaneLayout.getSplitterPositionPercent()).apply()
    }

    private fun loadMarkerIcons() {
        if(!iconsLoaded) {
            this.iconWithImage = BitmapDescriptorFactory.fromResource(R.drawable.sailoxx_wegpunkt_foto)
            this.iconWithAudio = BitmapDescriptorFactory.fromResource(R.drawable.sailoxx_wegpunkt_audio)
            this.iconWithVideo = BitmapDescriptorFactory.fromResource(R.drawable.sailoxx_wegpunkt_video)
            this.iconWithout = BitmapDescriptorFactory.fromResource(R.drawable.mylog_marker)
            this.iconFirst = BitmapDescriptorFactory.fromResource(R.drawable.sailoxx_position_start)
            this.iconLast = BitmapDescriptorFactory.fromResource(R.drawable.sailoxx_position_ziel)
            this.iconNight = BitmapDescriptorFactory.fromResource(R.drawable.sailoxx_uebernachtung)
            this.iconsLoaded = true
        }
    }

    /**
     * This override and the two below forward pause, low-memory and resume to the MapView, which
     * does not follow the fragment lifecycle by itself.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.sailoxx_mapView).onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        requireView().findViewById<MapView>(R.id.sailoxx_mapView).onLowMemory()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.sailoxx_mapView).onResume()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings?.isMapToolbarEnabled = false
        // Uses the stored map type preference; the default 1 is GoogleMap.MAP_TYPE_NORMAL.
        googleMap.mapType = sharedPreferences.getInt("googleMapType", 1)
        this.loadMarkerIcons()

        // Enabling the my-location layer without the fine location permission throws
        // SecurityException, hence the check.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.isMyLocationEnabled = true
        }

        // Hidden waypoints get no marker here, and iterating in list order keeps waypointMarkers
        // in the same order as waypoints.
        for (waypoint in waypoints) {
            if(waypoint.isHidden) continue;
            val marker = googleMap.addMarker(createMarkerOptions(waypoint))
            waypointMarkers.add(WaypointMarker(waypoint, marker))
        }

        updatePolyline()

        // For a known marker the activity is given the waypoint and its list index before details
        // open, and returning true consumes the click so the map skips its default info window and
        // camera move. Any other marker returns false and keeps the default behaviour.
        googleMap.setOnMarkerClickListener { marker: Marker ->
            waypointMarkers.firstOrNull{ it.marker == marker }?.let {
                val detailsActivity = requireActivity() as SailoxxDetailsActivity
                detailsActivity.setCurrentWaypoint(it.waypoint)
                detailsActivity.setCurrentIndex(waypoints.indexOf(it.waypoint))
                detailsActivity.setPageIndex(0)
                detailsActivity.waypointDetailsClicked(true)

                return@setOnMarkerClickListener true
            }

            return@setOnMarkerClickListener false
        }

        // A tap on the map shrinks the list pane to 15 percent, and the start of any camera move
        // resets it to half, whatever the reason code.
        googleMap.setOnMapClickListener { _: LatLng ->
            requireView().findViewById<SplitPaneLayout>(R.id.splitPaneLayout).setSplitterPositionPercent(0.15f)
        }
        googleMap.setOnCameraMoveStartedListener { _: Int ->
            requireView().findViewById<SplitPaneLayout>(R.id.splitPaneLayout).setSplitterPositionPercent(0.5f)
        }
        // Bounds-based camera updates need the map laid out, so the initial zoom to the last five
        // waypoints waits for the load callback.
        googleMap.setOnMapLoadedCallback {
            zoomToWaypoints(true)
        }
    }

    fun setNoWaypointsVisible(visible: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.layout_no_waypoints).visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * The arrays are indices into waypoints after the change. Deleted markers are found by
     * checking which marked waypoints are no longer in the list, so the deleted indices themselves
     * are only checked for 0.
     */
    fun dispatchUpdates(deleted: IntArray, inserted: IntArray, updated: IntArray) {
        if(deleted.isNotEmpty()) {
            val iterator = waypointMarkers.iterator()
            while(iterator.hasNext()) {
                val wmarker = iterator.next()
                if(waypoints.indexOf(wmarker.waypoint) == -1) {
                    wmarker.marker.remove()
                    iterator.remove()
                }
            }

            // When the head of the list is deleted, the new waypoints[0] now counts as isLast in
            // createMarkerOptions and needs its icon recomputed.
            if(deleted.contains(0)) {
                if (waypoints.size >= 1) {
                    waypointMarkers.firstOrNull { it.waypoint == waypoints[0] }?.let {
                        val options = createMarkerOptions(it.waypoint)
                        it.marker.setIcon(options.icon)
                    }
                }
            }
        }
        if(inserted.isNotEmpty()) {
        // The googleMap check only guards adding markers. Before onMapReady, waypointMarkers is
        // empty, so the lookups in the other branches find nothing.
        for (i in inserted) addWaypointMarker(i)

            // An insertion at the front moves the former head to index 1, where it no longer
            // counts as isLast, so its icon is recomputed; this runs for any insertion, whatever
            // the indices.
            if(waypoints.size >= 2) {
                waypointMarkers.firstOrNull { it.waypoint == waypoints[1] }?.let {
                    val options = createMarkerOptions(it.waypoint)
                    it.marker.setIcon(options.icon)
                }
            }
        }
        // An updated waypoint without a marker, for instance one that was hidden, gets one added.
        // Existing markers are restyled in place, so a waypoint that became hidden and is not a
        // day start or either end keeps its marker, now invisible.
        for(u in updated) {
            val existing = waypointMarkers.firstOrNull { it.waypoint == waypoints[u] }
            if (existing == null) addWaypointMarker(u)
            existing?.let {
                val waypoint = waypoints[u]
                val options = createMarkerOptions(waypoint)
                it.marker.position = options.position
                it.marker.title = options.title
                it.marker.isVisible = options.isVisible
                it.marker.setIcon (options.icon)
            }
        }

        if(deleted.isNotEmpty() || inserted.isNotEmpty() || updated.isNotEmpty()) updatePolyline()
    }

    /**
     * Does nothing for hidden waypoints or before the map exists. The insert position counts
     * markers whose waypoint lies before index: with markers for indices 0, 2 and 5, adding index
     * 3 counts two and inserts at position 2, keeping list order.
     */
    private fun addWaypointMarker(index: Int) {
        val map = googleMap ?: return
        if (waypoints[index].isHidden) return
        val marker = map.addMarker(createMarkerOptions(waypoints[index]))
        val pos = waypointMarkers.count { waypoints.indexOf(it.waypoint) in 0 until index }
        waypointMarkers.add(pos, WaypointMarker(waypoints[index], marker))
    }

    /**
     * The line runs through every waypoint in list order, hidden ones included; before onMapReady
     * googleMap is null, so polyline stays null.
     */
    private fun updatePolyline() {
        if(polyline != null) {
            polyline!!.remove()
        }

        val options = PolylineOptions().apply {
            width(5f)
            addAll(waypoints.map { waypoint -> LatLng(waypoint.latitude, waypoint.longitude) })
        }

        polyline = googleMap?.addPolyline(options)
        polyline?.color = ContextCompat.getColor(requireActivity(), R.color.colorPrimary)
    }

    /**
     * Loads the icons first, as the full map (SailoxxMapFragment) may ask before this map is ready.
     */
    fun createMarkerOptions(waypoint: Waypoint) : MarkerOptions {
        loadMarkerIcons()
        val options = MarkerOptions()

        options.position (LatLng(waypoint.latitude, waypoint.longitude))
        options.title(waypoint.title ?: "")
        options.draggable(true)

        // The first group is skipped
        val hasDay = waypointDays.asSequence().drop(1).any{ it.waypoints.first() == waypoint }
        // The list's first element is flagged isLast and its final element isFirst, which select
        // iconLast and iconFirst respectively; in a one-element list both hold and isLast wins in
        // the when below.
        val isLast = waypoints.first() == waypoint
        val isFirst = waypoints.last() == waypoint

        // A hidden waypoint keeps a visible marker only when it starts a day or sits at either end
        // of the list; otherwise it gets a plain, invisible marker.
        if(waypoint.isHidden && !hasDay && !isFirst && !isLast) {
            options.icon(iconWithout)
            options.visible(false)
            return options
        }

        // The first matching case wins: highlight, then day start, then the two ends, then
        // attached media in image, audio, video order. Example: a waypoint that starts a day and
        // has a photo shows iconNight. A highlight builds a fresh descriptor from its iconRes on
        // each call.
        val icon = when {
            waypoint.highlightType != Waypoint.HighlightType.None -> BitmapDescriptorFactory.fromResource(waypoint.highlightType.iconRes)
            hasDay -> iconNight
            isLast -> iconLast
            isFirst -> iconFirst
            !waypoint.imagePath.isNullOrEmpty() -> iconWithImage
            !waypoint.audioPath.isNullOrEmpty() -> iconWithAudio
            !waypoint.videoPath.isNullOrEmpty() -> iconWithVideo
            else -> iconWithout
        }
        
        options.icon(icon)

        return options
    }


    /**
     * Its groups are the waypointDateList passed in onStart, so group positions match that list.
     */
    inner class WaypointAdapter(context: Context, groups: List<WaypointDate>) : BaseExpandableListAdapter() {

        @JvmField val context: Context = context
        @JvmField val mapFragment: WaypointMapFragment = this@WaypointMapFragment
        val groups: List<WaypointDate> = groups
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Compared in getChildView to draw the chosen row as pressed; -1 matches no row.
         */
        var selectedGroup = -1
        var selectedChild = -1

        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return groups[groupPosition].waypoints.get(childPosition)
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return 0L
        }

        /**
         * Rows are recycled through convertView, so every text, listener and image state is set or
         * reset below rather than assumed blank.
         */
        override fun getChildView (groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?) : View? {
            var view = convertView
            if(view == null) {
                view = inflater.inflate(R.layout.item_sailoxx_waypoint, parent, false)
            }

            val waypoint = groups[groupPosition].waypoints[childPosition] as Waypoint

            // The row and the edit button each get a WaypointRowClickListener with the row's
            // position, passed 0 and 1 respectively as the first argument.
            view!!.setOnClickListener (WaypointRowClickListener(0, groupPosition, childPosition, this))
            view!!.setOnLongClickListener (WaypointLongClickListener(this, groupPosition, childPosition))

            val textViewDate = view.findViewById<TextView>(R.id.textView_date)
            textViewDate.text = (this@WaypointMapFragment).dateFormat.format(waypoint.date)

            val textViewUnreadComments = view.findViewById<TextView>(R.id.textView_unread_comments)
            // The badge hides only when there are no comments and no unread count; INVISIBLE keeps
            // its space in the layout. It shows the total comment count and turns red when
            // anything is unread.
            textViewUnreadComments.visibility = if(waypoint.comments.size == 0 && waypoint.unreadCount == 0) View.INVISIBLE else View.VISIBLE
            textViewUnreadComments.text = waypoint.comments.size.toString()
            val background = textViewUnreadComments.background
            if (background is GradientDrawable) {
                background.setColor(if(waypoint.unreadCount == 0) Color.GRAY else Color.RED)
            }

            val textViewCruiseName = view.findViewById<TextView>(R.id.textView_title)
            textViewCruiseName.text = waypoint.title

            val textViewCogSog = view.findViewById<TextView>(R.id.textView_cog_sog)
            // A negative bearing or speed means no value and prints "-"; otherwise the bearing
            // gets no decimals and the speed is converted to knots with one. Example: bearing 87.6
            // shows "88". Formatting uses the default locale, so the decimal separator may be a
            // comma.
            val cog = if (waypoint.bearing >= 0.0) java.lang.String.format("%.0f", waypoint.bearing) else "-"
            val sog = if (waypoint.speed >= 0.0) java.lang.String.format("%.1f", MapUtils.toKnots(waypoint.speed)) else "-"

            textViewCogSog.text = java.lang.String.format("CoG: %s° • SoG: %s kn", cog, sog)

            val textViewDistWind = view.findViewById<TextView>(R.id.textView_dist_wind)

            // Wind appears only when both direction and speed are set, -1 meaning unset;
            // windUnit.first is the number printed after the direction.
            val distWindText = if (waypoint.windDirection != -1 && waypoint.windSpeed != -1) {
                val windUnit = AppUtils.getWindForce(context, waypoint.windSpeed)!!
                String.format("Dist: %.2f nm • Wind: %s %d",
                        MapUtils.formatDistance(waypoint.distance),
                    AppUtils.formatWindDirection(waypoint.windDirection),
                        windUnit.first)
            } else {
                String.format("Dist: %.2f nm • Wind: -", MapUtils.formatDistance(waypoint.distance))
            }
            textViewDistWind.text = distWindText

            // Without a maneuver the text is the description, or a placeholder when it is empty.
            // With one, the maneuver's name, looked up in maneuver_array by its code and coloured
            // blue, comes first and the description follows after a dash.
            if (waypoint.maneuver == Waypoint.Maneuver.None) {
                view.findViewById<View>(R.id.imageView_maneuver).visibility = View.GONE
                val textViewDescription = view.findViewById<TextView>(R.id.textView_description)
                textViewDescription.text = if (waypoint.description.isEmpty()) this@WaypointMapFragment.getString(R.string.no_description_yet) else waypoint.description
            } else {
                view.findViewById<View>(R.id.imageView_maneuver).visibility = View.VISIBLE
                val spannableStringBuilder = SpannableStringBuilder()

                // Maneuver
                val spannableString1 = SpannableString(resources.getStringArray(R.array.maneuver_array)[waypoint.maneuver.code])
                spannableString1.setSpan(ForegroundColorSpan(Color.BLUE), 0, spannableString1.length, 0)
                spannableStringBuilder.append(spannableString1)

                // Description
                if (waypoint.description.isNotEmpty()) {
                    spannableStringBuilder.append(" - " + waypoint.description)
                }

                val textViewDescription = view.findViewById<TextView>(R.id.textView_description)
                textViewDescription.text = spannableStringBuilder
            }

            if (waypoint.highlightType == Waypoint.HighlightType.None) {
                val imageView_highlight = view.findViewById<ImageView>(R.id.imageView_highlight)
                imageView_highlight.setImageDrawable(null)
            }
            else {
                val imageView_highlight = view.findViewById<ImageView>(R.id.imageView_highlight)
                imageView_highlight.setImageResource(waypoint.highlightType.iconRes)
            }

            val imageView_status = view.findViewById<ImageView>(R.id.imageView_status)
            imageView_status.setImageResource(waypoint.status.iconRes)

            val editButton = view.findViewById<ImageButton>(R.id.button_edit_waypoint)
            editButton.setOnClickListener(
                    WaypointRowClickListener(1, groupPosition, childPosition, this)
            )
            view.isPressed = this.selectedGroup == groupPosition && this.selectedChild == childPosition

            // Clearing the image and the tag first means a thumbnail task still running for this
            // recycled view's previous row finds the tag changed and does not draw.
            val imageView_waypoint_image = view.findViewById<ImageView>(R.id.imageView_waypoint_image)
            imageView_waypoint_image.setImageDrawable(null)
            imageView_waypoint_image.setTag(R.id.imageView_waypoint_image, null)

            // An image takes precedence over a video; a missing image file logs a warning and
            // leaves the view empty with no click listener.
            val path = waypoint.imagePath
            if (!path.isNullOrEmpty()) {
                if (!File(path).exists()) {
                    LogUtils.logWarning( "Image doesn't exists anymore" )
                    imageView_waypoint_image.setOnClickListener(null)
                } else {
                    Glide.with (context).load (waypoint.imagePath!!).into(imageView_waypoint_image)
                    imageView_waypoint_image.setOnClickListener(WaypointClickListener(0, this, waypoint))
                }
                val imageView_play_video = view.findViewById<ImageView>(R.id.imageView_play_video)
                imageView_play_video.visibility = View.GONE
            } else {
                val path2 = waypoint.videoPath
                if (!path2.isNullOrEmpty()) {
                    // Tagging the view with its own task lets onPostExecute check that it is still
                    // the current request.
                    val task = VideoThumbnailTask(imageView_waypoint_image)
                    imageView_waypoint_image.setTag(R.id.imageView_waypoint_image, task)
                    task.execute(waypoint.videoPath)
                    imageView_waypoint_image.setOnClickListener(WaypointClickListener(1, this, waypoint))
                    val imageView_play_video = view.findViewById<ImageView>(R.id.imageView_play_video)
                    imageView_play_video.visibility = View.VISIBLE
                } else {
                    imageView_waypoint_image.setImageDrawable(null)
                    imageView_waypoint_image.setOnClickListener(null)

                    val imageView_play_video = view.findViewById<ImageView>(R.id.imageView_play_video)
                    imageView_play_video.visibility = View.GONE
                }
            }

            return view
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return groups[groupPosition].waypoints.size
        }

        override fun getGroup(groupPosition: Int): Any {
            return groups[groupPosition]
        }

        override fun getGroupCount(): Int {
            return groups.size
        }

        /**
         * Both id methods return 0 and hasStableIds is false, so ids carry no meaning for this
         * list.
         */
        override fun getGroupId(groupPosition: Int): Long {
            return 0L
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
            var view = convertView
            if (view == null) {
                view = inflater.inflate(R.layout.item_sailoxx_waypoints_parent, parent, false)
            }

            val textViewDate = view!!.findViewById(R.id.textView_date) as TextView
            textViewDate.text = groups[groupPosition].date

            return view
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }
    }

    /**
     * Builds a video thumbnail on a background thread; the WeakReference means a running task does
     * not keep the ImageView alive.
     */
    internal class VideoThumbnailTask(view: ImageView) : AsyncTask<String, Void, Bitmap?>() {
        private val imageViewRef : WeakReference<ImageView> = WeakReference<ImageView>(view)

        override fun doInBackground(vararg params: String?): Bitmap? {
            // Takes the first path passed to execute and asks for a MINI_KIND thumbnail; the
            // result may be null.
            return ThumbnailUtils.createVideoThumbnail(params[0], MediaStore.Video.Thumbnails.MINI_KIND)
        }

        override fun onPostExecute(result: Bitmap?) {
            val imageView = imageViewRef.get() ?: return
            // The identity check drops results for views that were rebound to another row after
            // this task started.
            if (imageView.getTag(R.id.imageView_waypoint_image) === this) imageView.setImageBitmap(result)
        }
    }

    fun updateWaypointsAmount() {
        // Counts rows across all date groups, so it matches the list rather than the map. Example:
        // groups of 3 and 2 give 5 and the plural string for 5; zero uses its own string.
        val nWaypoints = waypointDateList.sumOf { it.waypoints.size }

        val amountTextView = requireView().findViewById<TextView>(R.id.textView_waypoints_amount)

        if(nWaypoints == 0) amountTextView.setText(R.string.sailoxx_no_waypoints)
        else amountTextView.text = resources.getQuantityString(R.plurals.sailoxx_waypoints_amount, nWaypoints, nWaypoints)
    }

    /**
     * With lastFive true only the final five waypoints are framed: with 3 waypoints subList starts
     * at max(-2, 0) = 0 and takes all three. Hidden waypoints count too, and 128 is the padding in
     * pixels around the bounds.
     */
    fun zoomToWaypoints(lastFive: Boolean) {
        val wps = waypoints
        if(wps.isEmpty()) return

        val selected = if(lastFive) {
            wps.subList(kotlin.math.max(waypoints.size - 5, 0), waypoints.size)
        }
        else wps

        val builder = LatLngBounds.Builder()

        for (wp in selected) {
            builder.include(LatLng(wp.latitude, wp.longitude))
        }

        val bounds = builder.build()

        // newLatLngBounds without a size throws IllegalStateException if the map has no layout
        // yet; the message is logged and the camera stays where it was.
        try {
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 128))
        } catch (illegalStateException: IllegalStateException) {
            illegalStateException.message?.let {
                LogUtils.logWarning(it)
            }
        }
    }

    companion object {
        /**
         * The arguments bundle is empty because the fragment reads its data from the host activity
         * and parent fragment.
         */
        fun newInstance(): WaypointMapFragment {
            val args = Bundle()
            val fragment = WaypointMapFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
