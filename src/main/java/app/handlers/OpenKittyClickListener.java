/*
 * Opens the kitty feature for the current booking. It passes the booking id and a label of the
 * form "boat name, departure marina address", for example "Aurora, Harbour Road 1", to
 * KittyActivity's updateCurrencyRates.
 */
package app.handlers;

import android.view.View;

import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.kitty.KittyActivity;

public class OpenKittyClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public OpenKittyClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KittyActivity.Companion.updateCurrencyRates(activity, NavigationActivity.getBooking(activity).getId(),
                String.format("%s, %s", NavigationActivity.getBooking(activity)
                        .getBoat().getName(), NavigationActivity.getBooking(activity).getDeparture_marina().getAddress()));
    }
}
