/*
 * Opens a port's location when it is tapped. If Google Play services report success, it starts the
 * in-app map screen with the parsed coordinates, the port name and type "port". Otherwise it
 * builds a Google Maps web query from the raw coordinate strings and starts a view intent, but
 * only if some installed app can handle it. If none can, the click does nothing.
 */
package app.details;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.lordenor.sailogy.activities.MapsActivity;
import de.lordenor.sailogy.model.port.Port;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PortMapClickListener implements View.OnClickListener {
    public final PortFragment fragment;
    public final Port port;

    public PortMapClickListener(PortFragment fragment, Port port) {
        this.fragment = fragment;
        this.port = port;
    }

    @Override
    public void onClick(View view) {
        // SUCCESS: the map services are available on this device
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(fragment.getContext()) == ConnectionResult.SUCCESS) {
            Intent intent = new Intent(fragment.getActivity(), MapsActivity.class);
            intent.putExtra("latitude", Double.parseDouble(port.getCoordinates().getLat()));
            intent.putExtra("longitude", Double.parseDouble(port.getCoordinates().getLon()));
            intent.putExtra("name", port.getName());
            intent.putExtra("type", "port");
            fragment.startActivity(intent, null);
        } else {
            // The coordinate strings go into the query unparsed; for latitude "43.5" and longitude
            // "16.4" the query ends in q=43.5,16.4.
            Uri gmmIntentUri = Uri.parse(new StringBuilder("https://www.google.com/maps?q=").append(port.getCoordinates().getLat())
                    .append(",").append(port.getCoordinates().getLon()).toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // resolveActivity returns null when no app handles the intent; skipping startActivity
            // then avoids ActivityNotFoundException.
            if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                fragment.startActivity(intent, null);
            }
        }
    }
}
