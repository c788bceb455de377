/*
 * Opens the map screen with the outline of the port's territory rather than a single point. Each
 * bound coordinate string pair is parsed into a LatLng. The whole list is passed as a parcelable
 * array under "bounds", together with the territory name and type "territory".
 */
package app.details;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import de.lordenor.sailogy.activities.MapsActivity;
import de.lordenor.sailogy.model.Coordinates;
import de.lordenor.sailogy.model.port.Port;

import java.util.ArrayList;

public class TerritoryMapClickListener implements View.OnClickListener {
    public final PortFragment fragment;
    public final Port port;

    public TerritoryMapClickListener(PortFragment fragment, Port port) {
        this.fragment = fragment;
        this.port = port;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MapsActivity.class);

        ArrayList<LatLng> latLngs = new ArrayList<>();
        // Bounds keep their order; three stored coordinates become three LatLng entries in the
        // same sequence, and an empty bounds list sends an empty array.
        for (Coordinates coord : port.getTerritory().getBounds())
            latLngs.add(new LatLng(Double.parseDouble(coord.getLat()), Double.parseDouble(coord.getLon())));

        intent.putParcelableArrayListExtra("bounds", latLngs);
        intent.putExtra("name", port.getTerritory().getName());
        intent.putExtra("type", "territory");
        fragment.startActivity(intent, null);
    }
}
