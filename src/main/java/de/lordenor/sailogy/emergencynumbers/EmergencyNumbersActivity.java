/*
 * Shows the emergency-numbers screen, adding a marina summary when the "bookingId" extra matches a
 * stored booking. Unlike the detail screens, a missing booking does not close the activity; only
 * the summary is skipped. The Realm instance opened in onCreate is closed in onDestroy.
 */
package de.lordenor.sailogy.emergencynumbers;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.emergency.CallDialogListener;

import androidx.appcompat.app.AppCompatActivity;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

public class EmergencyNumbersActivity extends AppCompatActivity {

    @SuppressWarnings("unused")
    private static final String TAG = EmergencyNumbersActivity.class.getSimpleName();

    public Realm session;

    public Button sailogyPhoneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emergency_numbers);

        // Kept in a field so onDestroy can close it.
        session = Realm.getDefaultInstance();

        final int bookingId = getIntent().getIntExtra("bookingId", 0);
        // Null when no booking matches, including the id 0 used when the extra is absent.
        final Booking booking = session.where(Booking.class).equalTo("id", bookingId).findFirst();

        // Add a toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is a fixed string, not taken from the booking.
        setTitle(R.string.emergency_numbers);

        // The screen still opens without a booking; only the contract text depends on it.
        if (booking != null) {
            TextView contractDetailsTextView = (TextView) findViewById(R.id.textView_contract_details);

            // Both marinas must exist to fill the four format arguments.
            if (booking.getDeparture_marina() != null && booking.getArrival_marina() != null) {
                String contractDetailText = getString(R.string.booking_details,
                        booking.getDeparture_marina().getName(), booking.getDeparture_marina().getAddress(),
                        booking.getArrival_marina().getName(), booking.getArrival_marina().getAddress());
                contractDetailsTextView.setText(contractDetailText);
            }
        }

        final Button phone1 = (Button) findViewById(R.id.phone1);
        final Button phone2 = (Button) findViewById(R.id.phone2);
        final Button phone3 = (Button) findViewById(R.id.phone3);
        final TextView rev1name = (TextView) findViewById(R.id.rev1Name);
        final Button rev1phone = (Button) findViewById(R.id.rev1Phone);
        final TextView rev2name = (TextView) findViewById(R.id.rev2Name);
        final Button rev2phone = (Button) findViewById(R.id.rev2Phone);

        sailogyPhoneButton = (Button) findViewById(R.id.phone_sailogy);
        // The listener receives this activity as its context.
        sailogyPhoneButton.setOnClickListener(new CallDialogListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the instance opened in onCreate, after which booking is no longer readable.
        session.close();
    }
}
