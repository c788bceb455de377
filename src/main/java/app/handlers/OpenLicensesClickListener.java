/*
 * Starts LicensesActivity with the current booking's id in the "bookingId" extra.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import de.lordenor.sailogy.activities.LicensesActivity;
import de.lordenor.sailogy.activities.NavigationActivity;

public class OpenLicensesClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public OpenLicensesClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LicensesActivity.class);
        intent.putExtra("bookingId", NavigationActivity.getBooking(activity).getId());
        activity.startActivity(intent);
    }
}
