/*
 * Hosts three child fragments in one container and switches between them with a floating button
 * menu whose clicks go to FabClickListener objects; the last choice is kept in shared preferences
 * under "lastSelectedView" and replayed when the view is created. It also groups the host
 * activity's cruise waypoints by calendar day into two lists, one with every waypoint and one
 * without hidden ones, both built in onCreate. The menu's open flag and its four animations are
 * shared by the static open, close and query helpers, which look up the menu views and so need the
 * fragment's view to exist.
 */
package app.cruise;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import app.MapUtils;
import app.cruise.model.Waypoint;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.FabClickListener;
import unnamed.HideFabRunnable;

/**
 * Page 0 of the logbook: one of three children, "my cruise" (list and map), the full map and the
 * gallery, shown by the floating button's menu. It keeps the cruise's waypoints grouped by day for
 * its children.
 */
public class CruiseFragment extends Fragment {

    /**
     * The waypoints of one day, newest first.
     */
    public static class WaypointGroup {
        /**
         * The day's label in the device locale's FULL date format, taken from the first waypoint
         * that opened the group.
         */
        public final String date;
        public final List<Waypoint> waypoints = new ArrayList<>();

        public WaypointGroup(String date) {
            this.date = date;
        }

        public List<Waypoint> getItems() {
            return waypoints;
        }
    }

    /**
     * Menu rows in child order: row i gets click code 2 + i and is hidden later by HideFabRunnable
     * with index i.
     */
    private static final int[] FAB_LAYOUTS = {R.id.layout_fab_mycruise, R.id.layout_fab_map, R.id.layout_fab_gallery};

    /**
     * All waypoints by day (the map's overnight markers) and the waypoints that are not hidden by
     * day (the list). Rebuilt in place, so the children keep the same lists.
     */
    public final ArrayList<WaypointGroup> waypointDays = new ArrayList<>();
    public final ArrayList<WaypointGroup> waypointDateList = new ArrayList<>();

    public WaypointMapFragment fragmentMyCruise;
    public SailoxxMapFragment fragmentMap;
    public GalleryFragment fragmentGallery;
    public View mapRoot;

    private boolean fabMenuOpen;
    private Animation fabOpen;
    private Animation fabClose;
    private Animation rotateForward;
    private Animation rotateBackward;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both groupings read the activity's cruise through getWaypoints, so the host must be a
        // SailoxxDetailsActivity whose cruise is already set at this point; the lists are
        // therefore filled before any child is created.
        rebuildGroups();
        rebuildWaypointGroups();
        fabOpen = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open);
        fabClose = AnimationUtils.loadAnimation(getContext(), R.anim.fab_close);
        rotateForward = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_forward);
        rotateBackward = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_backward);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sailoxx_cruise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mapRoot = view;
        fragmentMyCruise = (WaypointMapFragment) getChildFragmentManager().findFragmentByTag("mycruise");
        fragmentMap = (SailoxxMapFragment) getChildFragmentManager().findFragmentByTag("map");
        fragmentGallery = (GalleryFragment) getChildFragmentManager().findFragmentByTag("gallery");
        // Children are first looked up by tag, so fragments restored after a configuration change
        // are reused instead of added a second time. All three are created only when "mycruise" is
        // missing. commitNow attaches them at once, so they exist before the saved choice is
        // replayed below.
        if (fragmentMyCruise == null) {
            fragmentMyCruise = WaypointMapFragment.Companion.newInstance();
            fragmentMap = new SailoxxMapFragment();
            fragmentGallery = GalleryFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.layout_cruise_content, fragmentMyCruise, "mycruise")
                    .add(R.id.layout_cruise_content, fragmentMap, "map")
                    .add(R.id.layout_cruise_content, fragmentGallery, "gallery")
                    .commitNow();
        }
        // The main button gets code 1, the surrounding fab layout code 0, and each menu row code 2
        // plus its index.
        view.findViewById(R.id.floating_action_button).setOnClickListener(new FabClickListener(1, this));
        view.findViewById(R.id.fab_layout).setOnClickListener(new FabClickListener(0, this));
        for (int i = 0; i < FAB_LAYOUTS.length; i++) {
            view.findViewById(FAB_LAYOUTS[i]).setOnClickListener(new FabClickListener(2 + i, this));
        }
        // shows the child chosen last time (0 my cruise, 1 map, 2 gallery)
        new FabClickListener(2 + getSharedPreferences(this).getInt("lastSelectedView", 0), this).onClick(null);
    }

    /**
     * Returns the same child as getMyCruiseFragment.
     */
    public WaypointMapFragment getFragmentMyCruise() {
        return fragmentMyCruise;
    }

    public WaypointMapFragment getMyCruiseFragment() {
        return fragmentMyCruise;
    }

    public Fragment getMapFragment() {
        return fragmentMap;
    }

    public Fragment getGalleryFragment() {
        return fragmentGallery;
    }

    public List<Waypoint> getWaypoints() {
        // The cruise's own list, not a copy, so each regrouping sees the waypoints in their stored
        // order.
        return ((SailoxxDetailsActivity) requireActivity()).cruise.waypoints;
    }

    public List<WaypointGroup> getWaypointGroups() {
        return waypointDateList;
    }

    public void rebuildGroups() {
        groupByDay(waypointDays, true);
    }

    public void rebuildWaypointGroups() {
        groupByDay(waypointDateList, false);
    }

    /**
     * The waypoints are stored newest first, so each group holds one day's waypoints newest first
     * and the groups run from the latest day back.
     */
    private void groupByDay(List<WaypointGroup> groups, boolean withHidden) {
        groups.clear();
        DateFormat format = DateFormat.getDateInstance(DateFormat.FULL);
        WaypointGroup group = null;
        for (Waypoint waypoint : getWaypoints()) {
            if (!withHidden && waypoint.isHidden()) {
                continue;
            }
            // A group is compared only with its first waypoint, so a day that comes back after
            // another day gets a second group. Example: waypoints dated 5th, 5th, 4th give two
            // groups, [5th, 5th] and [4th], while 5th, 4th, 5th give three.
            if (group == null || !MapUtils.isSameDay(group.waypoints.get(0).date, waypoint.date)) {
                group = new WaypointGroup(format.format(waypoint.date));
                groups.add(group);
            }
            group.waypoints.add(waypoint);
        }
    }

    /**
     * Null before onCreateView and after the view is destroyed; the menu helpers use the result
     * without a check, so they must run only while the view exists.
     */
    public View findCachedViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * The preferences file name comes from R.string.preference_sailoxx, and lastSelectedView is
     * read from it.
     */
    public static SharedPreferences getSharedPreferences(CruiseFragment fragment) {
        return fragment.requireContext().getSharedPreferences(fragment.getString(R.string.preference_sailoxx), Context.MODE_PRIVATE);
    }

    public static boolean isFabMenuOpen(CruiseFragment fragment) {
        return fragment.fabMenuOpen;
    }

    public static void openFabMenu(CruiseFragment fragment) {
        fragment.fabMenuOpen = true;
        fragment.findCachedViewById(R.id.floating_action_button).startAnimation(fragment.rotateForward);
        for (int id : FAB_LAYOUTS) {
            View layout = fragment.findCachedViewById(id);
            // Rows are made visible before their open animation starts because the close path
            // hides them after fading out.
            layout.setVisibility(View.VISIBLE);
            layout.startAnimation(fragment.fabOpen);
        }
    }

    /**
     * The rows fade out, then HideFabRunnable takes them away.
     */
    public static void closeFabMenu(CruiseFragment fragment) {
        View button = fragment.findCachedViewById(R.id.floating_action_button);
        // The button rotates back only when the menu was open, so closing an already closed menu
        // does not spin it; the rows fade in either case.
        if (fragment.fabMenuOpen) {
            button.startAnimation(fragment.rotateBackward);
        }
        fragment.fabMenuOpen = false;
        for (int i = 0; i < FAB_LAYOUTS.length; i++) {
            fragment.findCachedViewById(FAB_LAYOUTS[i]).startAnimation(fragment.fabClose);
            // Each row gets its own runnable, delayed by the fade's duration, so the row is hidden
            // only after its fade-out has finished.
            button.postDelayed(new HideFabRunnable(i, fragment), fragment.fabClose.getDuration());
        }
    }

    // --- the full map (SailoxxMapFragment) ---

    public SailoxxMapFragment getFragmentMap() {
        return fragmentMap;
    }
}
