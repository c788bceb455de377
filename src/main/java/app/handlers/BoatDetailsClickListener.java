/*
 * Click handler that opens the boat details screen for the navigation activity's current booking,
 * passing that booking's id as the "bookingId" extra.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.baseboatdetails.BoatDetailsActivity;

public class BoatDetailsClickListener implements View.OnClickListener {
	public final NavigationActivity activity;

	public BoatDetailsClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, BoatDetailsActivity.class);
		// The booking is looked up when the click happens, so the id is whichever booking is
		// current at that moment.
		intent.putExtra("bookingId", NavigationActivity.getBooking(activity).getId());
		activity.startActivity(intent);
	}
}
