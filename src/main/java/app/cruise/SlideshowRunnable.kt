package app.cruise

import app.ResourceIds
import de.lordenor.sailogy.views.VerticalViewPager

/**
 * One step of the slideshow: the next page (after the last, the first), and the next step in 3 s.
 */
class SlideshowRunnable(val fragment: GalleryFragment) : Runnable {
    override fun run() {
        val pager = fragment.requireView().findViewById<VerticalViewPager>(ResourceIds.viewPager_gallery)
        val count = pager.adapter?.count ?: 0
        if (count > 0) {
            pager.currentItem = (pager.currentItem + 1) % count
        }
        fragment.handler.postDelayed(this, 3000)
    }
}
