/*
 * Realm change listener for the waypoint collection that refreshes every waypoint view after a
 * change. It rebuilds the cruise fragment's groups, hands them to the waypoint list fragment,
 * updates the empty-state flag and expands the first group when the first waypoint arrives. It
 * then passes the index arrays of deletions, insertions and changes to the map and the list,
 * rebuilds the summary, and refreshes the status display when index 0 is touched. It keeps no
 * state of its own and reaches everything through the details activity.
 */
package app.cruise;

import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import app.ResourceIds;
import app.cruise.model.Waypoint;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

import kotlin.collections.ArraysKt;

public class WaypointDiffListener implements OrderedRealmCollectionChangeListener {

    public final SailoxxDetailsActivity activity;

    public WaypointDiffListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(Object object, OrderedCollectionChangeSet changes) {
        OrderedCollectionChangeSet.State updateState = changes.getState();
        // Realm's first delivery after registration has state INITIAL and carries no changes, so
        // it is skipped.
        if (updateState != OrderedCollectionChangeSet.State.INITIAL) {
            CruiseFragment cruiseFragment = activity.cruiseFragment;
            int[] deletions = changes.getDeletions();
            int[] insertions = changes.getInsertions();
            int[] modifications = changes.getChanges();
            // Groups must be rebuilt before they are handed to WaypointMapFragment and the adapter is
            // notified. Otherwise the list shows stale groups.
            cruiseFragment.rebuildGroups();
            cruiseFragment.rebuildWaypointGroups();
            WaypointMapFragment myCruiseFragment = cruiseFragment.getFragmentMyCruise();
            myCruiseFragment.setWaypointDays(cruiseFragment.waypointDays);
            myCruiseFragment.setWaypointDateList(cruiseFragment.waypointDateList);
            BaseExpandableListAdapter listAdapter = myCruiseFragment.getAdapter();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            WaypointMapFragment stateFragment = cruiseFragment.getFragmentMyCruise();
            // An empty waypoint list counts as all hidden: the list is empty.
            boolean allCompleted = true;
            for (Waypoint waypoint : cruiseFragment.getWaypoints()) {
                if (!waypoint.isHidden()) {
                    allCompleted = false;
                    break;
                }
            }
            // Passes true only when no waypoint is visible: three hidden waypoints give true,
            // while one visible waypoint gives false.
            stateFragment.setNoWaypointsVisible(allCompleted);
            // Counts the items across all groups, not the groups themselves: two days holding one
            // and two waypoints give 3.
            int waypointCount = 0;
            for (CruiseFragment.WaypointGroup group : cruiseFragment.getWaypointGroups()) {
                waypointCount += group.getItems().size();
            }
            // expand the first group when the first waypoint was just inserted
            if (waypointCount == 1 && insertions.length != 0) {
                ((ExpandableListView) cruiseFragment.getFragmentMyCruise().requireView().findViewById(ResourceIds.expandableListView_waypoints)).expandGroup(0, true);
            }

            CruiseFragment updatedCruiseFragment = activity.cruiseFragment;
            int[] updatedDeletions = changes.getDeletions();
            int[] updatedInsertions = changes.getInsertions();
            int[] updatedModifications = changes.getChanges();
            // The arrays hold Realm positions within the collection: a first insert into an empty
            // list gives insertions [0] and empty deletions and changes.
            updatedCruiseFragment.getFragmentMap().onWaypointsChanged(updatedDeletions, updatedInsertions, updatedModifications);
            updatedCruiseFragment.getFragmentMyCruise().dispatchUpdates(updatedDeletions, updatedInsertions, updatedModifications);
            updatedCruiseFragment.getFragmentMyCruise().updateWaypointsAmount();

            // summaryFragment must already exist; it regroups by day before its texts and then its
            // adapter are refreshed, in that order.
            CruiseSummaryFragment summaryFragment = activity.summaryFragment;
            summaryFragment.groupWaypointsByDay();
            summaryFragment.updateSummaryTexts();
            summaryFragment.getAdapter().notifyDataSetChanged();

            // The status display is refreshed only when position 0 appears among the deletions,
            // insertions or changes: deletions [2] with changes [4] skip it, while insertions [0]
            // trigger it.
            if (ArraysKt.contains(changes.getDeletions(), 0) || ArraysKt.contains(changes.getInsertions(), 0) || ArraysKt.contains(changes.getChanges(), 0)) {
                activity.cruiseFragment.fragmentMap.updateStatusDisplay();
            }
        }
    }
}
