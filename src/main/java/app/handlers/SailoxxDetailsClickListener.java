/*
 * Click handler that opens the Sailoxx details for the current booking after three checks in
 * order. Without a stored ml_userId it asks the activity to send a login request. With a user but
 * no accepted disclaimer it shows the disclaimer dialog, whose accept button is
 * DisclaimerAcceptListener. Otherwise it makes sure a cruise Route exists for the booking id,
 * creating one from the booking's data when none is found, and then starts SailoxxDetailsActivity
 * with that id.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.CruiseRepository;
import app.cruise.model.Route;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SailoxxDetailsClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public SailoxxDetailsClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences preferences =
                activity.getSharedPreferences(activity.getString(R.string.preference_login_data), Context.MODE_PRIVATE);
        // ml_userId is written by LoginCallback and LoginResponseCallback; while it is absent,
        // nothing below runs.
        String userId = preferences.getString("ml_userId", null);
        if (userId == null) {
            NavigationActivity.sendLoginRequest(activity);
        } else if (!preferences.getBoolean("didAcceptSailoxxDisclaimer", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.disclaimer);
            builder.setMessage(R.string.sailoxx_disclaimer);
            builder.setPositiveButton(R.string.accept, new DisclaimerAcceptListener(this, preferences));
            // A null listener only closes the dialog, so declining leaves the flag false and the
            // dialog appears again on the next click.
            builder.setNegativeButton(R.string.dont_accept, null);
            builder.show();
        } else {
            // The repository holds its own Realm, which is closed below whether or not a route was
            // created.
            CruiseRepository repository = new CruiseRepository();
            // An existing route is left unchanged; only a missing one is built from the booking.
            if (repository.findRoute(NavigationActivity.getBooking(activity).getId()) == null) {
                String title = NavigationActivity.formatCruiseTitle(activity, NavigationActivity.getBooking(activity));
                String description = activity.getString(R.string.default_cruise_description,
                        NavigationActivity.getBooking(activity).getDeparture_marina().getTerritory().getName(),
                        NavigationActivity.getBooking(activity).getBoat().getName(),
                        NavigationActivity.getBooking(activity).getDeparture_marina().getName());
                String captain = NavigationActivity.getAccountInitials(activity);
                Date start;
                Date end;
                // No time zone is set, so the times are read in the device's default zone.
                // parse(String) stops after the pattern, so trailing text such as fractions or a
                // zone suffix is ignored.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                        Locale.getDefault());
                try {
                    start = sdf.parse(NavigationActivity.getBooking(activity).getDeparture_at());
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparsable departure falls back to the moment of the click.
                    start = new Date();
                }
                try {
                    end = sdf.parse(NavigationActivity.getBooking(activity).getArrival_at());
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparsable arrival falls back to seven days after the click.
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, 7);
                    end = c.getTime();
                }
                Route route = new Route(NavigationActivity.getBooking(activity).getId(), title,
                        NavigationActivity.getBooking(activity).getBoat().getName(),
                        NavigationActivity.getBooking(activity).getDeparture_marina().getAddress(),
                        start, end, description, captain);
                repository.realm.beginTransaction();
                // copyToRealm, not copyToRealmOrUpdate, is used because this branch runs only when
                // findRoute found no route for this id.
                repository.realm.copyToRealm(route);
                repository.realm.commitTransaction();
            }
            // The Realm is closed before the new activity starts; the route is already committed
            // at this point.
            repository.realm.close();
            Intent intent = new Intent(activity, SailoxxDetailsActivity.class);
            // The "id" extra is the same booking id used for the route lookup above.
            intent.putExtra("id", NavigationActivity.getBooking(activity).getId());
            activity.startActivity(intent);
        }
    }

}
