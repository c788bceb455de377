/*
 * Handles the reply to one bookings page requested by MainFragment.loadBookings, which has already
 * advanced fragment.page. A usable page is appended to the account through
 * BookingsAppendTransaction, and its has_more flag is handed to MainFragment.setHasMore. Network
 * failures and error replies step the page counter back, so the same page is requested again.
 * Every path ends by passing false to MainFragment.setLoading and dismissing the dialog.
 */
package app.main;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.api.BookingsList;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.Callback;
import retrofit2.Call;

import java.io.IOException;

/**
 * A Call Back class for loading new bookings from the API.
 */
public class BookingsLoadCallback implements Callback<BookingsList> {

    public final MainFragment fragment;
    public final ProgressDialog progressDialog;

    public BookingsLoadCallback(MainFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<BookingsList> request, Throwable t) {
        Log.d(MainFragment.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        }
        // the failed page is asked for again on the next load
        fragment.page--;

        MainFragment.setLoading(fragment, false);
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<BookingsList> call, Response<BookingsList> response) {
        BookingsList bookingsList = response.body();
        if (response.isSuccessful() && bookingsList != null) {

            // With the fragment's Realm closed the page is not stored, yet the page counter keeps
            // its advance.
            if (!fragment.realm.isClosed()) {
                fragment.realm.executeTransaction(new BookingsAppendTransaction(this, bookingsList));
            }

            // set has more flag
            MainFragment.setHasMore(fragment, bookingsList.getMeta().getHas_more());
        } else {
            // log failure message
            Log.d(MainFragment.TAG, "response unsuccessful");
            // An error reply is treated like a failed call: page 3 drops back to 2, and the next
            // load asks for 3 again.
            fragment.page--;
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    String errorString = errorBody.string();
                    Log.d(MainFragment.TAG, errorString);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        MainFragment.setLoading(fragment, false);
        progressDialog.dismiss();
    }
}
