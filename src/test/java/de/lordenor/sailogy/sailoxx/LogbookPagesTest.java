/*
 * Checks three behaviours of the logbook's pager screen. The community tab loads its web page
 * lazily and only once. The cruise tab's floating button menu swaps between the cruise list and
 * the map and stores the choice. The tutorial opens on entry until it is skipped. Each test opens
 * the details activity through the shared Logbook helpers and inspects its fragments, views and
 * the logbook preferences.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import de.lordenor.sailogy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import de.lordenor.sailogy.AppTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(AppTestRunner.class)
public class LogbookPagesTest {

    @Test
    public void theCommunityPageLoadsOnceWhenItsTabIsFirstSelected() throws Exception {
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        TabLayout tabs = activity.findViewById(R.id.tabLayout_tablayout_viewpager);
        assertEquals(8, tabs.getTabCount());
        // While tab 4 has never been selected nothing is loaded, so the web view has no URL after
        // the activity opens.
        assertNull(shadowOf(activity.communityFragment.webView).getLastLoadedUrl());
        tabs.getTabAt(4).select();
        assertEquals(4, activity.viewPager.getCurrentItem());
        assertEquals("https://sailing-community.example/", shadowOf(activity.communityFragment.webView).getLastLoadedUrl());
        activity.communityFragment.webView.loadUrl("https://sailing-community.example/forum");
        tabs.getTabAt(0).select();
        // Leaving the tab and coming back must not reload the start page, so the last loaded URL
        // is still the page navigated to inside the web view.
        tabs.getTabAt(4).select();
        assertEquals("https://sailing-community.example/forum", shadowOf(activity.communityFragment.webView).getLastLoadedUrl());
    }

    @Test
    public void theCruisePageSwitchesItsViewsByTheButtonMenuAndKeepsTheChoice() throws Exception {
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        View menu = activity.findViewById(R.id.floating_action_button);
        View mapRow = activity.findViewById(R.id.layout_fab_map);
        menu.performClick();
        assertEquals(View.VISIBLE, mapRow.getVisibility());
        mapRow.performClick();
        // The fragment show and hide transaction runs on the main looper, so it is drained before
        // the hidden flags are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.cruiseFragment.getMyCruiseFragment().isHidden());
        assertFalse(activity.cruiseFragment.getMapFragment().isHidden());
        // Choosing the map hides the map row of the menu again and stores view index 1 as
        // lastSelectedView.
        assertEquals(View.INVISIBLE, mapRow.getVisibility());
        Context app = activity.getApplicationContext();
        assertEquals(1, app.getSharedPreferences(app.getString(R.string.preference_sailoxx), 0).getInt("lastSelectedView", 0));
    }

    @Test
    public void theTutorialShowsUntilItIsSkipped() throws Exception {
        Intent intent = Logbook.tapLogbookTile(Logbook.openHub());
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Clearing tutorialComplete before the activity is built makes the logbook start the
        // tutorial when it is created.
        app.getSharedPreferences(app.getString(R.string.preference_sailoxx), 0).edit().putBoolean("tutorialComplete", false).apply();
        SailoxxDetailsActivity activity = Logbook.open(intent);
        Intent tutorialIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
        assertEquals(10, tutorial.pager.getAdapter().getCount());
        tutorial.onBackPressed();
        // Back is swallowed, so the tutorial can only be left through the skip action.
        assertFalse(tutorial.isFinishing());
        tutorial.onOptionsItemSelected(new RoboMenuItem(R.id.action_skip));
        assertTrue(tutorial.isFinishing());
        // After the skip, a logbook opened again from the same intent starts nothing, so the skip
        // is remembered in the preferences.
        assertNull(shadowOf(Logbook.open(intent)).getNextStartedActivity());
    }
}
