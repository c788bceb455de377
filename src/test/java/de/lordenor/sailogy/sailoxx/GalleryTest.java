/*
 * Checks the cruise gallery opened from the floating menu of the details screen. Only waypoints
 * with a picture or video become pages, and each page shows its waypoint and leads to the editor.
 * The slideshow steps through the pages on a timer while the activity runs, and a waypoint saved
 * later adds a page. Every waypoint is saved through CruiseRepository.saveWaypoint.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.CruiseRepository;
import app.cruise.GalleryFragment;
import app.cruise.WaypointFragment;
import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.views.ExpandableTextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class GalleryTest {

    /**
     * Saves a waypoint through the repository with a generated description; an empty or null path
     * means no picture or video.
     */
    private static void store(CruiseRepository repository, Route cruise, String title, String imagePath, String videoPath) {
        Waypoint waypoint = new Waypoint("A long description of " + title, 43.5, 16.4, -1, 5, Waypoint.WaypointStatus.Sailing, 0, 0, 0, false);
        waypoint.title = title;
        waypoint.imagePath = imagePath;
        waypoint.videoPath = videoPath;
        repository.saveWaypoint(cruise, waypoint);
    }

    @Test
    public void theGalleryPagesThroughPicturesAndVideosAndItsSlideshowStepsUntilPaused() throws Exception {
        Intent intent = Logbook.tapLogbookTile(Logbook.openHub());
        CruiseRepository repository = new CruiseRepository();
        Route cruise = repository.findRoute(intent.getIntExtra("id", 0));
        // a removed photo or video leaves ""
        store(repository, cruise, "Hafen", "", "/sdcard/hafen.mp4");
        store(repository, cruise, "Ohne Bild", "", "");
        store(repository, cruise, "Bucht", "/sdcard/bucht.jpg", null);
        // visible() attaches the window, so the gallery's views take part in layout and clicks.
        ActivityController<SailoxxDetailsActivity> controller = Robolectric.buildActivity(SailoxxDetailsActivity.class, intent).setup().visible();
        SailoxxDetailsActivity activity = controller.get();
        // The floating button opens the menu, and its gallery entry shows the gallery fragment
        // once the looper idles.
        activity.findViewById(R.id.floating_action_button).performClick();
        activity.findViewById(R.id.layout_fab_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GalleryFragment gallery = activity.cruiseFragment.fragmentGallery;
        ViewPager pager = gallery.requireView().findViewById(R.id.viewPager_gallery);
        SeekBar seekBar = gallery.requireView().findViewById(R.id.seekBar);
        // Of the three waypoints, only the two with media become pages, and the seek bar's maximum
        // is the last page index, 2 − 1 = 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, seekBar.getMax());

        // Page 0 is Bucht, the last waypoint stored, and page 1 is the video waypoint.
        WaypointFragment page = (WaypointFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Bucht", ((TextView) page.requireView().findViewById(R.id.textView_title)).getText().toString());
        WaypointFragment video = (WaypointFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(android.view.View.VISIBLE, video.requireView().findViewById(R.id.videoView).getVisibility());
        // Tapping the footer expands the description, and the edit button starts the editor at
        // this page's position 0.
        page.requireView().findViewById(R.id.layout_footer).performClick();
        assertTrue(((ExpandableTextView) page.requireView().findViewById(R.id.textView_description)).isExpanded());
        page.requireView().findViewById(R.id.imageButton_edit_waypoint).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditWaypointActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, edit.getIntExtra("waypointPosition", -1));

        // After 3 s the slideshow has moved to page 1 and the seek bar has followed. Once the
        // activity is paused, another 3 s leave the pager where it was.
        gallery.requireView().findViewById(R.id.imageButton_diashow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, seekBar.getProgress());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());

        // a new photo is a new page
        store(repository, cruise, "Leuchtturm", "/sdcard/leuchtturm.jpg", null);
        // Idling lets the newly saved waypoint reach the pager, which then has three pages and a
        // seek bar maximum of 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, seekBar.getMax());
    }
}
