/*
 * Opens one of two panels on a SailoxxMapFragment: kind 0 calls showMapSettings and kind 1 calls
 * showMapFilter.
 */
package unnamed;

import android.view.View;

import app.cruise.SailoxxMapFragment;

public final class MapToggleClickListener implements View.OnClickListener {
    // selects whether map settings or the map filter is shown
    public final int kind;
    /**
     * The SailoxxMapFragment that both panels are shown on.
     */
    public final Object target;

    public MapToggleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            SailoxxMapFragment.showMapSettings((SailoxxMapFragment) this.target);
        } else if (kind == 1) {
            SailoxxMapFragment.showMapFilter((SailoxxMapFragment) this.target);
        } else {
            // Kinds other than 0 and 1 throw a NullPointerException.
            throw null;
        }
    }
}
