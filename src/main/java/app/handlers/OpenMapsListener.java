/*
 * Click handler that shows a fixed location on a map. When Play services are available it opens
 * the in-app MapsActivity with coordinates and a name as extras. Otherwise it opens a Google Maps
 * search URL in any app that can view it.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.lordenor.sailogy.activities.AboutActivity;
import de.lordenor.sailogy.activities.MapsActivity;

public class OpenMapsListener implements View.OnClickListener {
	public final AboutActivity activity;

	public OpenMapsListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Any status other than SUCCESS, including ones the user could resolve by updating, takes
		// the URL path.
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext()) == ConnectionResult.SUCCESS) {
			Intent intent = new Intent(activity, MapsActivity.class);
			intent.putExtra("latitude", 49.78141);
			intent.putExtra("longitude", 9.94468);
			intent.putExtra("name", "Example Software Co");
			activity.startActivity(intent);
		} else {
			// Without Play services, open the location in a browser or maps app instead
			Uri webSite = Uri.parse("https://www.google.com/maps/search/?api=1&query=Example%20Software%20Co&query_place_id=PLACE_ID_PLACEHOLDER");
			Intent mapsIntent = new Intent(Intent.ACTION_VIEW, webSite);

			// resolveActivity returns null when no installed app handles the view intent; the
			// click then does nothing instead of throwing ActivityNotFoundException.
			if (mapsIntent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(mapsIntent);
			}
		}
	}
}
