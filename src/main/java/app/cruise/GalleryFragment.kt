/*
 * Shows the cruise's waypoints that have a photo or video as vertical pages, with one
 * WaypointFragment per waypoint, plus a seek bar and a timed slideshow. A live Realm query feeds
 * GalleryAdapter, and GalleryChangeListener stays registered on that query until onDestroyView.
 * The slideshow state is held in slideshowRunning and handler. toggleSlideshow flips the state,
 * posts SlideshowRunnable after 3000 ms when starting, and drops every pending callback when
 * stopping. setUserVisibleHint starts or pauses the current page's video as the fragment is shown
 * or hidden.
 */
package app.cruise

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ResourceIds
import app.cruise.model.Waypoint
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.lordenor.sailogy.R
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity
import de.lordenor.sailogy.views.VerticalViewPager
import io.realm.RealmResults

class GalleryFragment : Fragment() {

    /**
     * Stays uninitialized until onViewCreated, which is why setUserVisibleHint checks
     * isInitialized before using it.
     */
    lateinit var waypointsWithImageOrVideo: RealmResults<Waypoint>
    /**
     * Created in onCreate, so it already exists when onViewCreated hands it to the view pager.
     */
    var galleryAdapter: GalleryAdapter? = null

    var slideshowRunning = false
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    val handler = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sailoxx_gallery, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        galleryAdapter = GalleryAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cruise = (context as SailoxxDetailsActivity).cruise
        // Live query: a waypoint matches when either path is set (a removed photo or video leaves
        // ""), and GalleryChangeListener is told when the result set changes.
        waypointsWithImageOrVideo = cruise.waypoints.where().isNotNull("imagePath").notEqualTo("imagePath", "")
            .or().isNotNull("videoPath").notEqualTo("videoPath", "").findAll()
        waypointsWithImageOrVideo.addChangeListener(GalleryChangeListener(this))

        requireView().findViewById<VerticalViewPager>(ResourceIds.viewPager_gallery).setAdapter(galleryAdapter)
        requireView().findViewById<VerticalViewPager>(ResourceIds.viewPager_gallery).addOnPageChangeListener(GalleryPageChangeListener(this))

        requireView().findViewById<ImageButton>(ResourceIds.imageButton_diashow).setOnClickListener(SlideshowClickListener(this))
        requireView().findViewById<SeekBar>(ResourceIds.seekBar).progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        requireView().findViewById<SeekBar>(ResourceIds.seekBar).thumb.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        // For example, with 5 matching waypoints the bar runs from 0 to 4, one position per page
        // index.
        requireView().findViewById<SeekBar>(ResourceIds.seekBar).max = waypointsWithImageOrVideo.size - 1
        requireView().findViewById<SeekBar>(ResourceIds.seekBar).setOnSeekBarChangeListener(SlideshowSeekBarListener(this))
    }

    override fun onDestroyView() {
        // Listeners are removed before super so the query no longer notifies a fragment whose view
        // is going away.
        waypointsWithImageOrVideo.removeAllChangeListeners()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Stopping on pause keeps SlideshowRunnable from firing while paused and restores the
        // button, seek bar and floating button.
        if (slideshowRunning) {
            toggleSlideshow()
        }
    }

    /**
     * The outer pager can call this before the view or query exists, and the early return covers
     * that case.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (view == null || !::waypointsWithImageOrVideo.isInitialized) {
            return
        }
        val currentIndex = requireView().findViewById<VerticalViewPager>(ResourceIds.viewPager_gallery).currentItem
        // Guards against a result set that has shrunk below the current page. For example, current
        // item 3 with only 3 results is skipped.
        if (waypointsWithImageOrVideo.size > currentIndex) {
            val waypoint = waypointsWithImageOrVideo.get(currentIndex)
            // getItem built this page from a non-null uuid, so a page without one is skipped here
            // too.
            if (waypoint == null || waypoint.uuid == null) {
                return
            }
            // instantiateItem hands back the page fragment the adapter already holds for this
            // index. The cast assumes every page is a WaypointFragment.
            val f = requireView().findViewById<VerticalViewPager>(ResourceIds.viewPager_gallery).adapter?.instantiateItem(requireView().findViewById<VerticalViewPager>(ResourceIds.viewPager_gallery), currentIndex) as WaypointFragment
            // The page's view is null until its own onCreateView has run.
            if (f.view != null) {
                if (isVisibleToUser) {
                    f.requireView().findViewById<VideoView>(ResourceIds.videoView).start()
                } else {
                    f.requireView().findViewById<VideoView>(ResourceIds.videoView).pause()
                }
            }
        }
    }

    fun toggleSlideshow() {
        // This fragment must be nested in CruiseFragment, or the cast throws.
        val cruiseFragment = this.parentFragment as CruiseFragment
        if (slideshowRunning) {
            slideshowRunning = false
            requireView().findViewById<ImageButton>(ResourceIds.imageButton_diashow).setImageResource(R.drawable.ic_play_arrow_black_24dp)
            cruiseFragment.requireView().findViewById<FloatingActionButton>(ResourceIds.floating_action_button).show()
            requireView().findViewById<ImageButton>(ResourceIds.imageButton_diashow).alpha = 1f
            requireView().findViewById<SeekBar>(ResourceIds.seekBar).alpha = 1f
            // Passing null removes every pending SlideshowRunnable, which ends the timed advance.
            handler.removeCallbacksAndMessages(null)
        } else {
            // A slideshow never starts when there are no pages to show.
            if (waypointsWithImageOrVideo.size == 0) {
                return
            }
            slideshowRunning = true
            requireView().findViewById<ImageButton>(ResourceIds.imageButton_diashow).setImageResource(R.drawable.ic_pause_black_24dp)
            cruiseFragment.requireView().findViewById<FloatingActionButton>(ResourceIds.floating_action_button).hide()
            requireView().findViewById<ImageButton>(ResourceIds.imageButton_diashow).alpha = 0.5f
            requireView().findViewById<SeekBar>(ResourceIds.seekBar).alpha = 0.5f
            handler.postDelayed(SlideshowRunnable(this), 3000)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): GalleryFragment {
            val args = Bundle()

            val fragment = GalleryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    inner class GalleryAdapter: FragmentStatePagerAdapter(childFragmentManager) {
        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping existing
         * ones, so the pages follow the live query.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getCount(): Int {
            // Reads the live result size, so the page count changes as waypoints gain or lose
            // media.
            return waypointsWithImageOrVideo.size
        }

        override fun getItem(position: Int): Fragment {
            // A page receives only the waypoint's uuid; both !! require the result at this
            // position to exist and to have a uuid.
            return WaypointFragment.newInstance(waypointsWithImageOrVideo[position]!!.uuid!!)
        }
    }
}
