/*
 * Dialog list handler that applies a chosen Google map type. It updates the label, the fragment's
 * field and the googleMapType preference, then the live map if one exists, and finally closes the
 * dialog.
 */
package app.cruise;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.android.gms.maps.GoogleMap;

public class MapTypeSelectListener implements DialogInterface.OnClickListener {

    public final SailoxxSettingsFragment fragment;

    public MapTypeSelectListener(SailoxxSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // position indexes the same array that the dialog lists, so the label matches the chosen
        // item.
        SailoxxSettingsFragment.getMapTypeView(fragment).setText(SailoxxSettingsFragment.getMapTypes(fragment)[position]);
        // Stored as position + 1: the first item gives 1, which GoogleMap treats as
        // MAP_TYPE_NORMAL, so 0 (MAP_TYPE_NONE) is never produced here.
        SailoxxSettingsFragment.setMapType(fragment, position + 1);
        SharedPreferences.Editor editor = SailoxxSettingsFragment.getPreferences(fragment).edit();
        editor.putInt("googleMapType", SailoxxSettingsFragment.getMapType(fragment));
        editor.apply();

        // The cruise fragment or its map may not exist yet; in that case the saved preference
        // still holds the choice.
        if (SailoxxSettingsFragment.getSettingsActivity(fragment).cruiseFragment != null) {
            CruiseFragment cruiseFragment = SailoxxSettingsFragment.getSettingsActivity(fragment).cruiseFragment;
            int mapType = SailoxxSettingsFragment.getMapType(fragment);
            GoogleMap googleMap = cruiseFragment.getFragmentMyCruise().getGoogleMap();
            if (googleMap != null) {
                googleMap.setMapType(mapType);
            }
        }

        dialog.dismiss();
    }
}
