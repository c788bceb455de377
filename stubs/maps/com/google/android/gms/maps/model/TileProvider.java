// Stand-in for play-services-maps (see com.google.android.gms.maps.GoogleMap): gives the tiles of an
// overlay; NO_TILE where there is none, null where it cannot tell now.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
