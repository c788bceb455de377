package app.crewmember;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Passenger;

import app.realm.B;

import g.Q;

import i.D;

import java.io.IOException;

/**
 * Handles the result of a passenger upload. The progress dialog is dismissed on every path.
 */
public class UploadCallback implements i.d_2<Passenger> {

    public final PassengerSubmitListener submitter;
    public final ProgressDialog progressDialog;

    public UploadCallback(final PassengerSubmitListener submitter, final ProgressDialog progressDialog) {
        this.submitter = submitter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(final i.b_2<Passenger> request, final Throwable t) {
        // A failed request only shows a toast, and nothing is stored.
        Log.d(CrewmemberListFragment.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        Toast.makeText(this.submitter.fragment.m(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        this.progressDialog.dismiss();
    }

    @Override
    public void a(final i.b_2<Passenger> call, final D<Passenger> response) {
        final Passenger result = response.b;
        // A result is stored only for a successful response with a body. Otherwise it is logged,
        // with the error body when present, and no toast is shown.
        if (response.a() && result != null) {
            final B realm = CrewmemberListFragment.getRealm(this.submitter.fragment);
            realm.a(new PassengerSaveTransaction(this, result));
            Toast.makeText(this.submitter.fragment.m(), R.string.upload_successful, Toast.LENGTH_LONG).show();
        } else {
            Log.d(CrewmemberListFragment.TAG, "response unsuccessful: " + call.k());
            final Q errorBody = response.c;
            if (errorBody != null) {
                try {
                    Log.d(CrewmemberListFragment.TAG, errorBody.m());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The dialog is dismissed after both the saved and the rejected outcome.
        this.progressDialog.dismiss();
    }

}
