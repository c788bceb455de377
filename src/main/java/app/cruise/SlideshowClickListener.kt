/*
 * Tapping the view calls the gallery fragment's toggleSlideshow.
 */
package app.cruise

import android.view.View

class SlideshowClickListener(val fragment: GalleryFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.toggleSlideshow()
    }
}
