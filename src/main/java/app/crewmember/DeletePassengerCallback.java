/*
 * Handles the server's answer to the delete request that DeletePassengerClickListener starts. A
 * successful response removes the passenger locally in a Realm transaction and tells the user. An
 * unsuccessful response logs the request and the error body, and a network failure shows a
 * no-internet message. Each path ends by dismissing the progress dialog that the click listener
 * opened.
 */
package app.crewmember;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class DeletePassengerCallback implements Callback<ResponseBody> {
    public final DeletePassengerClickListener clickListener;
    public final ProgressDialog progressDialog;

    public DeletePassengerCallback(DeletePassengerClickListener clickListener, ProgressDialog progressDialog) {
        this.clickListener = clickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ResponseBody> request, Throwable t) {
        Log.d(CrewmemberListFragment.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        // The fragment may be detached by the time the call fails, so the toast is skipped when
        // there is no context.
        if (clickListener.fragment.getContext() != null) {
            Toast.makeText(clickListener.fragment.getContext(),
                    R.string.error_no_internet,
                    Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<ResponseBody> request, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            CrewmemberListFragment.getRealm(clickListener.fragment).executeTransaction(new DeleteActionTransaction(this));
            Toast.makeText(clickListener.fragment.getContext(),
                    R.string.passenger_deleted,
                    Toast.LENGTH_LONG).show();
        } else {
            Log.d(CrewmemberListFragment.TAG, "response unsuccessful: " + request.request());
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    // string() reads the whole body at once and can throw IOException.
                    Log.d(CrewmemberListFragment.TAG, errorBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Dismissed after either branch, so the dialog also closes when the server refuses.
        progressDialog.dismiss();
    }
}
