/*
 * Click handler that opens the info screen for the navigation activity's current booking, passing
 * that booking's id as the "bookingId" extra.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.insiderinfocruises.InfosActivity;

public class InfosClickListener implements View.OnClickListener {
	public final NavigationActivity activity;

	public InfosClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, InfosActivity.class);
		// getBooking is evaluated on every click, so the id follows the current booking.
		intent.putExtra("bookingId", NavigationActivity.getBooking(activity).getId());
		activity.startActivity(intent);
	}
}
