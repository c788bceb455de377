/*
 * Rebuilds the tutorial's options menu whenever a new page is selected, so menu items can reflect
 * the current page; scroll callbacks keep the default no-op behavior.
 */
package app.cruise;

import androidx.viewpager.widget.ViewPager;

import de.lordenor.sailogy.sailoxx.TutorialActivity;

public class TutorialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final TutorialActivity activity;

    public TutorialPageChangeListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.invalidateOptionsMenu();
    }

}
