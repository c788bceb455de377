package app.cruise

import android.widget.SeekBar
import app.ResourceIds
import app.cruise.model.Waypoint
import io.realm.RealmChangeListener
import io.realm.RealmResults

/**
 * The gallery's pages and seek bar follow the waypoints with a picture or video.
 */
class GalleryChangeListener(val fragment: GalleryFragment) : RealmChangeListener<RealmResults<Waypoint>> {
    override fun onChange(results: RealmResults<Waypoint>) {
        val view = fragment.view ?: return
        fragment.galleryAdapter?.notifyDataSetChanged()
        view.findViewById<SeekBar>(ResourceIds.seekBar).max = results.size - 1
    }
}
