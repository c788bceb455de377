/*
 * Click handler that opens the booking details screen for the navigation activity's current
 * booking, passing the booking id under the "bookingId" extra key.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.bookingdetails.BookingDetailsActivity;

public class BookingDetailsClickListener implements View.OnClickListener {
	public final NavigationActivity activity;

	public BookingDetailsClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, BookingDetailsActivity.class);
		// getBooking is called on each click, so the extra always carries the booking current at
		// click time.
		intent.putExtra("bookingId", NavigationActivity.getBooking(activity).getId());
		activity.startActivity(intent);
	}
}
