/*
 * Saves one map filter switch of a SailoxxMapFragment to its shared preferences and then reloads
 * nearby highlights. Kind picks the key: 0 beacons, 1 anchorage, 2 harbour, 3 nautical relevant
 * place, 4 gastronomy, 5 attraction, 6 other. Each one is stored as sailoxx_map_show followed by
 * that name. After saving, highlights are fetched again for the fragment's current location. When
 * getLocation returns null, only the preference changes.
 */
package unnamed;

import android.location.Location;
import android.widget.CompoundButton;

import app.cruise.SailoxxMapFragment;

public final class MapFilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    // selects which map filter preference this listener toggles
    public final int kind;
    /**
     * The SailoxxMapFragment whose preferences and location are read on every change.
     */
    public final Object target;

    public MapFilterCheckListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Android calls this on every change of checked state, including setChecked calls made from
     * code, not only on user taps.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // fetch that follows in the same process can already see the new value.
                SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showBeacons", isChecked).apply();
                Location location = SailoxxMapFragment.getLocation((SailoxxMapFragment) this.target);
                // A null location skips the fetch, but the preference has already been saved.
                if (location != null) {
                    SailoxxMapFragment.fetchNearbyHighlights((SailoxxMapFragment) this.target, location);
                    return;
                }
                return;
            }
            case 1: {
                // Kind 1 follows the same steps as kind 0 with the anchorage key.
                SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showAnchorage", isChecked).apply();
                Location location = SailoxxMapFragment.getLocation((SailoxxMapFragment) this.target);
                if (location != null) {
                    SailoxxMapFragment.fetchNearbyHighlights((SailoxxMapFragment) this.target, location);
                    return;
                }
                return;
            }
            case 2: {
                // For example, unchecking the harbour switch stores sailoxx_map_showHarbour as
                // false. It then refetches only if a location is known.
                SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showHarbour", isChecked).apply();
                Location location = SailoxxMapFragment.getLocation((SailoxxMapFragment) this.target);
                if (location != null) {
                    SailoxxMapFragment.fetchNearbyHighlights((SailoxxMapFragment) this.target, location);
                    return;
                }
                return;
            }
            case 3: {
                // Kinds 3 to 6 repeat the same save-then-fetch steps, each with its own key.
                SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showNauticalRelevantPlace", isChecked).apply();
                Location location = SailoxxMapFragment.getLocation((SailoxxMapFragment) this.target);
                if (location != null) {
                    SailoxxMapFragment.fetchNearbyHighlights((SailoxxMapFragment) this.target, location);
                    return;
                }
                return;
            }
            case 4: {
                SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showGastronomy", isChecked).apply();
                Location location = SailoxxMapFragment.getLocation((SailoxxMapFragment) this.target);
                if (location != null) {
                    SailoxxMapFragment.fetchNearbyHighlights((SailoxxMapFragment) this.target, location);
                    return;
                }
                return;
            }
            case 5: {
                SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showAttraction", isChecked).apply();
                Location location = SailoxxMapFragment.getLocation((SailoxxMapFragment) this.target);
                if (location != null) {
                    SailoxxMapFragment.fetchNearbyHighlights((SailoxxMapFragment) this.target, location);
                    return;
                }
                return;
            }
            case 6: {
                SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showOther", isChecked).apply();
                Location location = SailoxxMapFragment.getLocation((SailoxxMapFragment) this.target);
                if (location != null) {
                    SailoxxMapFragment.fetchNearbyHighlights((SailoxxMapFragment) this.target, location);
                    return;
                }
                return;
            }
            default:
                // Kinds outside 0 to 6 throw a NullPointerException, and then nothing is saved.
                throw null;
        }
    }
}
