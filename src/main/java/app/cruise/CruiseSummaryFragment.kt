/*
 * Shows a summary of one cruise: its overall duration and distance at the top, then a list with
 * one row per day. In onViewCreated it takes the route from the hosting SailoxxDetailsActivity,
 * splits its waypoints into same-day groups in waypointDates, fills the summary texts and only
 * then attaches the adapter. The adapter reads waypointDates directly, so the grouping must be
 * done before the list is shown. Each row works out its day's counts, maxima and per-status
 * distances again every time it is bound.
 */
package app.cruise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppUtils
import app.MapUtils
import app.cruise.model.Route
import app.cruise.model.Waypoint
import com.github.pwittchen.weathericonview.WeatherIconView
import de.lordenor.sailogy.R
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class CruiseSummaryFragment : Fragment()  {

    /**
     * One inner list per run of consecutive same-day waypoints, in route order; its size is the
     * adapter's item count.
     */
    private var waypointDates: ArrayList<java.util.ArrayList<Waypoint>> = ArrayList()
    /**
     * Set in onViewCreated; groupWaypointsByDay and updateSummaryTexts throw if they run before
     * that.
     */
    lateinit var cruise: Route
    lateinit var adapter: DaySummaryAdapter
    /**
     * Weekday and month names follow the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("EEEE, d. MMMM yyyy", Locale.getDefault())

    companion object Factory {
        fun newInstance() : CruiseSummaryFragment {
            val fragment = CruiseSummaryFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = DaySummaryAdapter()
    }

    /**
     * Each waypoint is compared only with the last waypoint of the newest group. A day that comes
     * back later in the list therefore starts a new group: days A, A, B, A give [A, A], [B], [A].
     * Clearing first keeps repeated calls from adding duplicates.
     */
    fun groupWaypointsByDay() {
        waypointDates.clear()
        for (waypoint in cruise!!.waypoints) {
            val last = waypointDates.lastOrNull()?.lastOrNull()
            if (last != null && MapUtils.isSameDay(last.date, waypoint.date)) {
                waypointDates.last().add(waypoint)
            } else {
                waypointDates.add(arrayListOf(waypoint))
            }
        }
    }

    /**
     * Takes the last waypoint's date as the start and the first waypoint's date as the end. Fewer
     * than two waypoints show a zero duration. The distance adds up every waypoint except those
     * marked OnGround.
     */
    fun updateSummaryTexts() {
        val durationView = requireView().findViewById<TextView>(R.id.textView_cruise_duration)
        if (cruise.waypoints.size > 1) {
            // If either date is null, the method returns before any text is set, the distance text
            // included.
            val start = cruise.waypoints.lastOrNull()?.date ?: return
            val end = cruise.waypoints.firstOrNull()?.date ?: return
            val duration = end.time - start.time
            // Example: 98,400,000 ms gives 1 day, 27 h % 24 = 3 h and 1640 min % 60 = 20 min.
            val days = TimeUnit.MILLISECONDS.toDays(duration)
            val hours = TimeUnit.MILLISECONDS.toHours(duration) % 24
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60
            durationView.text = resources.getQuantityString(R.plurals.sailoxx_cruise_duration, days.toInt(), days, hours, minutes)
        }
        else {
            durationView.text = resources.getQuantityString(R.plurals.sailoxx_cruise_duration, 0, 0, 0, 0)
        }
        val distanceView = requireView().findViewById<TextView>(R.id.textView_waypoints_distance)
        // The waypoint count serves both as the plural quantity and as the first format argument.
        distanceView.text = resources.getQuantityString(R.plurals.sailoxx_waypoint_distance,
            cruise.waypoints.size,
            cruise.waypoints.size,
            MapUtils.formatDistance(cruise.waypoints
                .filter { it.status != Waypoint.WaypointStatus.OnGround }
                .map { it.distance }
                .sum()
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sailoxx_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host must be SailoxxDetailsActivity, or the cast throws. The cruise has to be set
        // before the grouping and the text update that follow.
        cruise = (context as SailoxxDetailsActivity).cruise
        groupWaypointsByDay()
        updateSummaryTexts()
        val layoutManager = LinearLayoutManager(context)
        val view = requireView().findViewById<RecyclerView>(R.id.recyclerView_summary)
        view.layoutManager = layoutManager
        view.addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
        view.setHasFixedSize(true)
        view.adapter = adapter
    }

    /**
     * Slot 0 holds the total without OnGround waypoints. Each waypoint's distance is also added to
     * slot status.code + 1, so status codes must lie in 0..3 or the index overflows the five
     * slots. onBindViewHolder shows slot 1 in km (divided by 1000) and slots 2 and 3 through
     * formatDistance.
     */
    fun computeDistances(waypoints: java.util.ArrayList<Waypoint>): Array<Float> {
        val distances = arrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        for (waypoint in waypoints) {
            if (waypoint.status != Waypoint.WaypointStatus.OnGround) {
                // total distance
                distances[0] += waypoint.distance
            }
            // distances per waypoint status
            distances[waypoint.status.code + 1] += waypoint.distance
        }
        return distances
    }

    /**
     * Declared as an inner class, so it reads the fragment's waypointDates, dateFormat and
     * computeDistances directly. Nothing here signals data changes, so the groups must be ready
     * before the adapter is attached.
     */
    inner class DaySummaryAdapter : RecyclerView.Adapter<DaySummaryAdapter.DaySummaryViewHolder>() {

        override fun getItemCount(): Int {
            return waypointDates.size
        }

        /**
         * Looks up each row view once per inflated item, so binding does not have to search the
         * layout again.
         */
        inner class DaySummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val dateView = itemView.findViewById<TextView>(R.id.textView_date)
            val totalDistanceView = itemView.findViewById<TextView>(R.id.textView_total_distance)
            val waypointAmountView = itemView.findViewById<TextView>(R.id.textView_waypoint_amount)
            val highlightAmountView= itemView.findViewById<TextView>(R.id.textView_highlight_amount)
            val temperatureView = itemView.findViewById<TextView>(R.id.textView_temperature)
            val topSpeedView = itemView.findViewById<TextView>(R.id.textView_top_speed)
            val maneuverAmountView = itemView.findViewById<TextView>(R.id.textView_maneuver_amount)
            val weatherIconView = itemView.findViewById<WeatherIconView>(R.id.weatherIconView_max_beaufort)
            val distanceOnGroundView = itemView.findViewById<TextView>(R.id.textView_distance_on_ground)
            val distanceSailingView = itemView.findViewById<TextView>(R.id.textView_distance_sailing)
            val distanceMotorView = itemView.findViewById<TextView>(R.id.textView_distance_motor)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaySummaryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sailoxx_day_summary, parent, false)
            return DaySummaryViewHolder(view)
        }

        override fun onBindViewHolder(holder: DaySummaryViewHolder, position: Int) {
            val waypointsForDay = waypointDates[position]
            val distances = computeDistances(waypointsForDay)
            val context = this@CruiseSummaryFragment.context
            // Every waypoint in a group shares the same day, so the first one's date stands for
            // the whole row.
            holder.dateView.text = dateFormat.format(waypointsForDay.firstOrNull()?.date)
            holder.totalDistanceView.text = "%.1f nm".format(MapUtils.formatDistance(distances[0]))
            // Counts only waypoints that are not manual.
            holder.waypointAmountView.text = waypointsForDay.filter { waypoint -> !waypoint.isManual }.size.toString()
            holder.highlightAmountView.text = waypointsForDay.filter { wp -> wp.highlightType != Waypoint.HighlightType.None }.size.toString()
            // Only waypoints with weather count toward the temperature. "-" is shown when the day
            // has none.
            val maxTemperatureWp = waypointsForDay.filter { waypoint -> waypoint.weatherCode != null}.maxByOrNull { waypoint -> waypoint.temperature }
            holder.temperatureView.text = String.format("%s°C", maxTemperatureWp?.let { wp -> wp.temperature.toString() } ?: "-")
            // a speed of -1 means no speed was recorded
            holder.topSpeedView.text = "%.1f kn".format(waypointsForDay.maxByOrNull { waypoint -> waypoint.speed }?.let { waypoint -> waypoint.speed }.let { speed -> if (speed != null && speed != -1.0f) MapUtils.formatSpeed(speed) else 0.0f })
            holder.maneuverAmountView.text = waypointsForDay.filter { waypoint -> waypoint.maneuver != Waypoint.Maneuver.None}.size.toString()
            // The strongest wind of the day (km/h, -1 without a value) as its Beaufort force.
            val maxBeaufort = waypointsForDay.maxByOrNull { waypoint -> waypoint.windSpeed }?.let { wp -> wp.windSpeed } ?: -1
            val beaufortEntry = AppUtils.getWindForce(context, maxBeaufort)
            if (beaufortEntry?.first != null) {
                // Builds the resource name wi_wind_beaufort_<force>, resolves it to a string id in
                // the app package and passes that string to the icon view. Without a force the
                // icon is cleared.
                holder.weatherIconView.setIconResource(getString(resources.getIdentifier("wi_wind_beaufort_${beaufortEntry.first}", "string", context?.packageName)))
            }
            else {
                holder.weatherIconView.setIconResource("")
            }
            // Slot 1 is divided by 1000 and shown in km, while the other distances go through
            // formatDistance in nm.
            holder.distanceOnGroundView.text = "%.1f km".format(distances[1] / 1000)
            holder.distanceSailingView.text = "%.1f nm".format(MapUtils.formatDistance(distances[2]))
            holder.distanceMotorView.text = "%.1f nm".format(MapUtils.formatDistance(distances[3]))
        }
    }
}
