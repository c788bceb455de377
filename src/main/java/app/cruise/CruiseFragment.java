package app.cruise;

import androidx.fragment.app.Fragment;

/**
 * Page 0 of the logbook hub, holding the "my cruise" map with its waypoint list. So far it has only
 * what the settings page uses.
 */
public class CruiseFragment extends Fragment {

    public MyCruiseFragment fragmentMyCruise;

    public MyCruiseFragment getFragmentMyCruise() {
        return fragmentMyCruise;
    }
}
