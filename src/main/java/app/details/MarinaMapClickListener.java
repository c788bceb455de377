/*
 * Opens the map screen at a boat's marina, passing its latitude, longitude and name as intent
 * extras. The coordinates are stored as strings and parsed to doubles at click time.
 * BoatDetailFragment attaches this listener only when the marina has coordinates.
 */
package app.details;

import android.content.Intent;
import android.view.View;

import de.lordenor.sailogy.activities.MapsActivity;
import de.lordenor.sailogy.model.boat.Boat;

public class MarinaMapClickListener implements View.OnClickListener {
    public final BoatDetailFragment fragment;
    public final Boat boat;

    public MarinaMapClickListener(BoatDetailFragment fragment, Boat boat) {
        this.fragment = fragment;
        this.boat = boat;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MapsActivity.class);
        // The latitude string must hold a decimal number, because Double.parseDouble is applied to
        // it directly.
        intent.putExtra("latitude", Double.parseDouble(boat.getMarina().getCoordinates().getLat()));
        intent.putExtra("longitude", Double.parseDouble(boat.getMarina().getCoordinates().getLon()));
        intent.putExtra("name", boat.getMarina().getName());
        fragment.startActivity(intent);
    }
}
