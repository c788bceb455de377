/*
 * Receives the result of a passenger create or update request. A successful response with a body
 * is written to the fragment's Realm through PassengerSaveTransaction and confirmed with a toast.
 * A network failure shows an error toast, and an error response is only logged. Every path
 * dismisses the progress dialog opened by PassengerSubmitListener.
 */
package app.crewmember;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Passenger;

import io.realm.Realm;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class UploadCallback implements Callback<Passenger> {

    public final PassengerSubmitListener submitter;
    public final ProgressDialog progressDialog;

    public UploadCallback(final PassengerSubmitListener submitter, final ProgressDialog progressDialog) {
        this.submitter = submitter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(final Call<Passenger> request, final Throwable t) {
        Log.d(CrewmemberListFragment.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        // The fragment may have been detached while the request ran. It then has no context, and
        // no toast is shown.
        if (this.submitter.fragment.getContext() != null) {
            Toast.makeText(this.submitter.fragment.getContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        }
        this.progressDialog.dismiss();
    }

    @Override
    public void onResponse(final Call<Passenger> call, final Response<Passenger> response) {
        final Passenger result = response.body();
        if (response.isSuccessful() && result != null) {
            final Realm realm = CrewmemberListFragment.getRealm(this.submitter.fragment);
            realm.executeTransaction(new PassengerSaveTransaction(this, result));
            Toast.makeText(this.submitter.fragment.getContext(), R.string.upload_successful, Toast.LENGTH_LONG).show();
        } else {
            Log.d(CrewmemberListFragment.TAG, "response unsuccessful: " + call.request());
            final ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    // The error body can be read only once, and reading it may fail with an
                    // IOException.
                    Log.d(CrewmemberListFragment.TAG, errorBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        this.progressDialog.dismiss();
    }

}
