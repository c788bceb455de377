package app.cruise;

import android.view.View;

/**
 * A long press on a row of the "my cruise" list selects it: the list shows that row pressed until
 * another one is selected.
 */
public class WaypointLongClickListener implements View.OnLongClickListener {

    public final WaypointMapFragment.WaypointAdapter adapter;
    public final int groupPosition;
    public final int childPosition;

    public WaypointLongClickListener(WaypointMapFragment.WaypointAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.setSelectedGroup(groupPosition);
        adapter.setSelectedChild(childPosition);
        adapter.notifyDataSetChanged();
        return true;
    }
}
