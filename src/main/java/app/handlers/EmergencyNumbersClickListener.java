/*
 * Click handler that opens the emergency numbers screen for the navigation activity's current
 * booking, passing that booking's id as the "bookingId" extra.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.emergencynumbers.EmergencyNumbersActivity;

public class EmergencyNumbersClickListener implements View.OnClickListener {
	public final NavigationActivity activity;

	public EmergencyNumbersClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, EmergencyNumbersActivity.class);
		// The booking is read at click time, so the id always matches the booking current when the
		// view is tapped.
		intent.putExtra("bookingId", NavigationActivity.getBooking(activity).getId());
		activity.startActivity(intent);
	}
}
