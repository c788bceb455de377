/*
 * Runs when the user confirms deletion: it shows a blocking progress dialog and sends the delete
 * request for this passenger within the fragment's booking, passing the dialog to the callback
 * that closes it.
 */
package app.crewmember;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.ApiClient;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Passenger;

public class DeletePassengerClickListener implements DialogInterface.OnClickListener {
    public final CrewmemberListFragment fragment;
    public final Passenger passenger;

    public DeletePassengerClickListener(CrewmemberListFragment fragment, Passenger passenger) {
        this.fragment = fragment;
        this.passenger = passenger;
    }

    @Override
    public void onClick(DialogInterface points, int which) {
        // The final true makes the progress indicator indeterminate.
        ProgressDialog progressDialog = ProgressDialog.show(
                fragment.getContext(),
                fragment.getString(R.string.deleting_passenger),
                fragment.getString(R.string.please_wait),
                true);
        // enqueue runs the call in the background and returns at once; Retrofit delivers the
        // result to DeletePassengerCallback on the main thread.
        ApiClient.getService().deletePassenger(
                CrewmemberListFragment.getBooking(fragment).getId(),
                passenger.getId())
                .enqueue(new DeletePassengerCallback(this, progressDialog));
    }
}
