/*
 * Moves the gallery pager to the page the user drags the seek bar to.
 */
package app.cruise

import android.widget.SeekBar
import app.ResourceIds
import de.lordenor.sailogy.views.VerticalViewPager

/**
 * Moving the seek bar turns to that page.
 */
class SlideshowSeekBarListener(val fragment: GalleryFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code is ignored, so only a drag turns the page.
        if (fromUser) {
            fragment.requireView().findViewById<VerticalViewPager>(ResourceIds.viewPager_gallery).currentItem = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
