/*
 * Switches the GoogleMap of a SailoxxMapFragment to the map type chosen by kind, then runs a
 * ClearMapSettingsAction. Kinds 0 to 3 pass types 1 to 4, which the Google Maps SDK defines as
 * normal, satellite, terrain and hybrid. For example, kind 2 sets type 3, terrain.
 */
package unnamed;

import android.view.View;

import app.cruise.ClearMapSettingsAction;
import app.cruise.SailoxxMapFragment;

import com.google.android.gms.maps.GoogleMap;

public final class CallbackClickListener implements View.OnClickListener {
    // selects the value passed to the map before the callback runs
    public final int kind;
    /**
     * The SailoxxMapFragment whose GoogleMap is fetched again on every click rather than stored.
     */
    public final Object target;
    /**
     * A ClearMapSettingsAction that is invoked after the type change on every handled click.
     */
    public final Object callback;

    public CallbackClickListener(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            GoogleMap googleMap = SailoxxMapFragment.getGoogleMap((SailoxxMapFragment) this.target);
            // When getGoogleMap returns null, the type change is skipped, but the callback below
            // still runs.
            if (googleMap != null) {
                googleMap.setMapType(1);
            }
            ((ClearMapSettingsAction) this.callback).invoke();
        } else if (kind == 1) {
            GoogleMap googleMap = SailoxxMapFragment.getGoogleMap((SailoxxMapFragment) this.target);
            if (googleMap != null) {
                googleMap.setMapType(2);
            }
            ((ClearMapSettingsAction) this.callback).invoke();
        } else if (kind == 2) {
            GoogleMap googleMap = SailoxxMapFragment.getGoogleMap((SailoxxMapFragment) this.target);
            if (googleMap != null) {
                googleMap.setMapType(3);
            }
            ((ClearMapSettingsAction) this.callback).invoke();
        } else if (kind == 3) {
            GoogleMap googleMap = SailoxxMapFragment.getGoogleMap((SailoxxMapFragment) this.target);
            if (googleMap != null) {
                googleMap.setMapType(4);
            }
            ((ClearMapSettingsAction) this.callback).invoke();
        } else {
            // Any kind outside 0 to 3 throws a NullPointerException, and then the callback is not
            // run.
            throw null;
        }
    }
}
