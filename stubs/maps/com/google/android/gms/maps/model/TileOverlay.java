// Stand-in for play-services-maps (see com.google.android.gms.maps.GoogleMap): tiles over the map.
// Nothing is drawn, so no tile is fetched.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private boolean visible = true;

    public TileOverlay(TileOverlayOptions options) {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
