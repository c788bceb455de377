/*
 * Page-change listener that, when the pager activity's type is "multiple", sets the activity title
 * to the entry of its titles array at the newly selected page index.
 */
package app.handlers;

import androidx.viewpager.widget.ViewPager;

import de.lordenor.sailogy.activities.ScreenSlidePagerActivity;

public class ScreenSlidePageListener extends ViewPager.SimpleOnPageChangeListener {
	public final ScreenSlidePagerActivity activity;

	public ScreenSlidePageListener(ScreenSlidePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// For any other type the title is left as it is.
		if (ScreenSlidePagerActivity.getType(activity).equals("multiple")) {
			activity.setTitle(ScreenSlidePagerActivity.getTitles(activity)[position]);
		}
	}
}
