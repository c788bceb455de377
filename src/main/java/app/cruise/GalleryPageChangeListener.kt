package app.cruise

import android.widget.SeekBar
import androidx.viewpager.widget.ViewPager
import app.ResourceIds

/**
 * The seek bar shows the page in view.
 */
class GalleryPageChangeListener(val fragment: GalleryFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        fragment.requireView().findViewById<SeekBar>(ResourceIds.seekBar).progress = position
    }
}
