/*
 * Applies one overlay switch on a SailoxxMapFragment and stores its state in shared preferences.
 * Kind 0 covers the highlights, kind 1 the street and sea map tile overlays, and kind 2 the
 * dashboard saved under the SoGCoG key.
 */
package unnamed;

import android.widget.CompoundButton;

import app.cruise.SailoxxMapFragment;

import com.google.android.gms.maps.GoogleMap;

public final class OverlayToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    // selects which map overlay this listener toggles
    public final int kind;
    /**
     * The SailoxxMapFragment whose overlays, map and preferences are changed.
     */
    public final Object target;

    public OverlayToggleCheckListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        if (kind == 0) {
            SailoxxMapFragment.setHighlightsVisible((SailoxxMapFragment) this.target, isChecked);
            // The visibility change is made before the preference is written.
            SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showMyCruise", isChecked).apply();
        } else if (kind == 1) {
            // One switch drives both tile overlays and both preference keys, so here they are
            // always saved with the same value.
            SailoxxMapFragment.getOpenStreetMapOverlay((SailoxxMapFragment) this.target).setVisible(isChecked);
            SailoxxMapFragment.getOpenSeaMapOverlay((SailoxxMapFragment) this.target).setVisible(isChecked);
            SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showOpenStreetMap", isChecked).putBoolean("sailoxx_map_showOpenSeaMap", isChecked).apply();
            GoogleMap googleMap = SailoxxMapFragment.getGoogleMap((SailoxxMapFragment) this.target);
            if (googleMap != null) {
                // With the overlays on, the map type is set to 0, which the Google Maps SDK
                // defines as none, so the base map is not drawn under the tiles. Turning them off
                // restores 1, the normal map. A null map skips only this step.
                googleMap.setMapType(!isChecked ? 1 : 0);
            }
        } else if (kind == 2) {
            SailoxxMapFragment.setDashboardVisible((SailoxxMapFragment) this.target, isChecked);
            SailoxxMapFragment.getSharedPreferences((SailoxxMapFragment) this.target).edit().putBoolean("sailoxx_map_showSoGCoG", isChecked).apply();
        } else {
            // Kinds other than 0 to 2 throw a NullPointerException.
            throw null;
        }
    }
}
