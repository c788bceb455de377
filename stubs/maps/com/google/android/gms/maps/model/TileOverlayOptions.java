// Stand-in for play-services-maps (see com.google.android.gms.maps.GoogleMap): a new tile overlay.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        return this;
    }
}
