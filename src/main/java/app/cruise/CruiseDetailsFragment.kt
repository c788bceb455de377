/*
 * Shows a cruise route's title, description and vessel fields and saves edited title and vessel
 * through CruiseRepository when the fragment pauses. The cruise comes from the hosting
 * SailoxxDetailsActivity in onViewCreated. A confirmed reset (ResetTripClickListener, then
 * ResetTripConfirmListener) rebuilds the three fields from the matching Booking and clears the
 * waypoints in one Realm transaction. If the cruise was uploaded before, the reset also re-uploads
 * it, and ResetTripCallback handles the reply. onViewCreated must run before onPause,
 * onDestroyView or a reset, since all of them read the lateinit fields it sets.
 */
package app.cruise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.CruiseRepository
import app.ResourceIds
import de.lordenor.sailogy.data.api.ApiClient
import app.cruise.model.Route
import com.google.gson.JsonElement
import de.lordenor.sailogy.R
import de.lordenor.sailogy.activities.NavigationActivity
import de.lordenor.sailogy.model.booking.Booking
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity
import io.realm.Realm
import unnamed.SearchEditorActionListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CruiseDetailsFragment: Fragment() {

    /**
     * Created fresh in each onViewCreated; its realm carries the write transactions here and in
     * ResetTripCallback, and is closed in onDestroyView.
     */
    lateinit var realmManager: CruiseRepository
    /**
     * Read from the hosting activity in onViewCreated; field changes made here are wrapped in
     * realmManager.realm transactions.
     */
    lateinit var cruise: Route

    override fun onPause() {
        super.onPause()

        // Only title and vessel are saved on pause; the description field is not read here, and an
        // unchanged field causes no write.
        val newTitle = requireView().findViewById<EditText>(ResourceIds.editText_title).text.toString()
        if (newTitle != cruise.title) {
            realmManager.updateTitle(cruise, newTitle)
        }

        val newAuthor = requireView().findViewById<EditText>(ResourceIds.editText_author).text.toString()
        // The author field holds the vessel value: it is filled from getVessel and saved through
        // updateVessel.
        if (newAuthor != cruise.getVessel()) {
            realmManager.updateVessel(cruise, newAuthor)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this the repository's realm is unusable until the next onViewCreated creates a new
        // CruiseRepository.
        realmManager.realm.close()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sailoxx_cruise_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        cruise = (context as SailoxxDetailsActivity).cruise
        realmManager = CruiseRepository()

        // Any touch on the scroll view drops focus from the description field, and the scroll
        // itself still proceeds.
        requireView().findViewById<ScrollView>(ResourceIds.scrollView).setOnTouchListener(DescriptionFocusClearListener(this))

        requireView().findViewById<EditText>(ResourceIds.editText_title).setText(cruise.title)
        // The first argument tells the two editor listeners apart: 0 for the title field, 1 for
        // the author field.
        requireView().findViewById<EditText>(ResourceIds.editText_title).setOnEditorActionListener(SearchEditorActionListener(0, this))
        requireView().findViewById<EditText>(ResourceIds.editText_description).setText(cruise.description)
        requireView().findViewById<EditText>(ResourceIds.editText_description).onFocusChangeListener = DescriptionFocusListener(this, view)
        requireView().findViewById<EditText>(ResourceIds.editText_author).setText(cruise.getVessel())
        requireView().findViewById<EditText>(ResourceIds.editText_author).setOnEditorActionListener(SearchEditorActionListener(1, this))

        requireView().findViewById<RelativeLayout>(ResourceIds.layout_kml_export).setOnClickListener(KmlExportClickListener(this))
        requireView().findViewById<ConstraintLayout>(ResourceIds.layout_reset_trip).setOnClickListener(ResetTripClickListener(this))
    }

    /**
     * Builds the title with formatCruiseTitle, the description from a string resource filled with
     * territory, boat and marina names, and the vessel from the account initials. It writes them
     * to the cruise and then copies them into the text fields. The text fields must be updated
     * because onPause compares them with the cruise; stale text would otherwise be written back
     * over the new title and vessel.
     */
    private fun rebuildCruiseDetails() {
        // A separate default Realm is used only to read the booking, and it is closed before the
        // write transaction below. findFirst may return null, which passes null territory and names
        // into the description.
        val realm = Realm.getDefaultInstance()
        // The booking is matched by the cruise's own id.
        val booking = realm.where(Booking::class.java).equalTo("id", cruise.id).findFirst()
        val title = NavigationActivity.formatCruiseTitle(context, booking)
        val description = getString(R.string.default_cruise_description, booking?.departure_marina?.territory?.name, booking?.boat?.name, booking?.departure_marina?.name)
        val vessel = NavigationActivity.getAccountInitials(context)
        realm.close()

        // The three new fields and the cleared waypoint list are committed together in one
        // transaction.
        realmManager.realm.beginTransaction()
        cruise.title = title
        cruise.description = description
        cruise.setVessel(vessel)

        // remove waypoints that we currently have
        cruise.waypoints.clear()
        realmManager.realm.commitTransaction()

        // update text fields
        requireView().findViewById<EditText>(ResourceIds.editText_title).setText(title)
        requireView().findViewById<EditText>(ResourceIds.editText_description).setText(description)
        requireView().findViewById<EditText>(ResourceIds.editText_author).setText(vessel)

        // upload the reset cruise with its new details
        if (cruise.getLastUploadDate() != null) {
            // Only the first element of the split payload is sent, tagged as page "last".
            val fragmentUpload = (context as SailoxxDetailsActivity).uploadFragment
            val payload = fragmentUpload.buildSplittedJSON()
            val payload2 = payload[0] as JsonElement

            // The pattern yields 14 digits from year to second in the device's default time zone;
            // Locale.US keeps the digits ASCII.
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            val params = mapOf(
                Pair("uuid", cruise.getUuid()),
                Pair("timestamp", dateFormat.format(Date())),
                Pair("page", "last"))
            // ResetTripCallback hides this progress bar again on every outcome.
            requireView().findViewById<ProgressBar>(ResourceIds.progressBar_reset_trip).visibility = View.VISIBLE
            ApiClient.getService().uploadCruise(params, payload2).enqueue(ResetTripCallback(this, fragmentUpload))
        }
    }

    /**
     * Entry point for ResetTripConfirmListener once the user has confirmed the reset.
     */
    fun resetTrip() {
        rebuildCruiseDetails()
    }

    /**
     * Returns null instead of throwing when the view is gone, unlike requireView.
     */
    fun findCachedViewById(id: Int): View? {
        return view?.findViewById(id)
    }

    /**
     * These static accessors throw if they are called before onViewCreated has set the lateinit
     * fields.
     */
    companion object Factory {
        @JvmStatic
        fun getRealmManager(fragment: CruiseDetailsFragment): CruiseRepository = fragment.realmManager

        @JvmStatic
        fun getRoute(fragment: CruiseDetailsFragment): Route = fragment.cruise

        /**
         * The bundle stays empty because the fragment takes its data from the host activity, not
         * from arguments.
         */
        fun newInstance(): CruiseDetailsFragment {
            val args = Bundle()

            val fragment = CruiseDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
