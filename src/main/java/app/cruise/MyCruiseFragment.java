package app.cruise;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;

/**
 * The "my cruise" child page of CruiseFragment (WaypointMapFragment in full). So far it has only
 * what the settings page uses: its map, null until the map is ready.
 */
public class MyCruiseFragment extends Fragment {

    public GoogleMap googleMap;

    public GoogleMap getGoogleMap() {
        return googleMap;
    }
}
