package app.details;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.lordenor.sailogy.activities.MapsActivity;
import de.lordenor.sailogy.model.port.Port;

import shared.helpers.outlined.code.Outline;

public class PortMapClickListener implements View.OnClickListener {
    public final PortFragment fragment;
    public final Port port;

    public PortMapClickListener(PortFragment fragment, Port port) {
        this.fragment = fragment;
        this.port = port;
    }

    @Override
    public void onClick(View view) {
        // 0: the map services are available on this device
        if (c.f.a.a.d.e_2.d.b(fragment.m()) == 0) {
            Intent intent = new Intent(fragment.f(), MapsActivity.class);
            intent.putExtra("latitude", Double.parseDouble(port.getCoordinates().getLat()));
            intent.putExtra("longitude", Double.parseDouble(port.getCoordinates().getLon()));
            intent.putExtra("name", port.getName());
            intent.putExtra("type", "port");
            fragment.a(intent, null);
        } else {
            Uri gmmIntentUri = Uri.parse(Outline.newBuilder("https://www.google.com/maps?q=").append(port.getCoordinates().getLat())
                    .append(",").append(port.getCoordinates().getLon()).toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            if (intent.resolveActivity(fragment.f().getPackageManager()) != null) {
                fragment.a(intent, null);
            }
        }
    }
}
