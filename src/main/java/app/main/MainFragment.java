package app.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;
import app.AppUtils;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.api.BookingsList;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import retrofit2.Call;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Main fragment showing the list of all registered bookings.
 */
public class MainFragment extends Fragment {

    public static final String TAG = "h";

    public Account account;

    public Realm realm;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;

    /**
     * Number of the last requested bookings page. loadBookings increments it before each request,
     * so the first request asks for page 1.
     */
    public int page = 0;

    /**
     * Receives the flag whether the API has more bookings available.
     *
     * @param fragment The parent class.
     * @param hasMore  A indicator if we have more bookings available in the API.
     * @return The given flag.
     */
    public static boolean setHasMore(MainFragment fragment, boolean hasMore) {
        return hasMore;
    }

    /**
     * Receives the network request loading indicator.
     *
     * @param fragment  The parent class
     * @param isLoading A indicator if the device is currently loading new bookings
     * @return The given flag.
     */
    public static boolean setLoading(MainFragment fragment, boolean isLoading) {
        return isLoading;
    }

    /**
     * Reloads the bookings of the given fragment.
     *
     * @param fragment The parent class
     */
    public static void refreshBookings(MainFragment fragment) {
        fragment.loadBookings();
    }

    /**
     * Small base function for getting the current account
     *
     * @param fragment The parent class
     * @return The account instance currently used in the fragment
     */
    public static Account getAccount(MainFragment fragment) {
        return fragment.account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Realm opened here is closed in onDestroy(). The early returns below still leave it open
        // until then.
        if (this.realm != null && !this.realm.isClosed()) this.realm.close();
        this.realm = Realm.getDefaultInstance();
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // get account id from parameters
        Bundle args = getArguments();
        if (args != null) {
            // getInt yields 0 when "accountId" is absent, so 0 means no account, and the bare
            // layout is returned.
            int id = args.getInt("accountId");
            if (id == 0) return view;

            // find account in local database
            account = realm.where(Account.class).equalTo("id", id).findFirst();
            // An unknown id also returns the bare layout, with no adapter and no network request.
            if (account == null) return view;

            recyclerView = view.findViewById(R.id.recyclerView);
            // A fixed size lets RecyclerView skip relayout of the list when only item contents
            // change.
            recyclerView.setHasFixedSize(true);

            //add divider items
            recyclerView.addItemDecoration(new DividerItemDecoration(
                    requireContext(), DividerItemDecoration.VERTICAL));

            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            // The adapter is bound to the account's own booking list, so bookings appended by
            // BookingsAppendTransaction land in that list.
            RecyclerView.Adapter adapter = new BookingsAdapter(getContext(), account.getBookings());
            recyclerView.setAdapter(adapter);

            // update account etc. if internet connection is available
            if (AppUtils.isConnected(getContext())) {
                // Check if we have to update the account or bookings.
                long timeAccount = System.currentTimeMillis() - account.getLastUpdate().getTime();
                if (timeAccount >= 86400000L) {
                    // update account via web request
                    ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                            getString(R.string.loading_user_data), getString(R.string.please_wait));

                    Call<Account> call = ApiClient.getService().getAccount();
                    call.enqueue(new AccountLoadCallback(this, progressDialog));
                } else if (account.getLastBookingsUpdate() == null ||
                        (System.currentTimeMillis() - account.getLastBookingsUpdate().getTime()) >= 86400000L) {
                    loadBookings();
                }
            }
        }
        return view;
    }

    /**
     * Loads older bookings from the API.
     */
    public final void loadBookings() {
        // load older bookings from web
        ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                getString(R.string.loading_bookings), getString(R.string.please_wait));

        // The page advances before the request, e.g. the first call fetches page 1 and the second
        // page 2; a failed request steps it back (BookingsLoadCallback).
        page++;

        Call<BookingsList> call = ApiClient.getService().getBookings(page, "-created_at");
        call.enqueue(new BookingsLoadCallback(this, progressDialog));
    }

    @Override
    public void onDestroy() {
        // The Realm is closed here, so realm-backed data must not be touched by this fragment
        // after this point.
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem refresh = menu.findItem(R.id.action_refresh);
        // Refresh is enabled only while a network is available. This is re-evaluated each time the
        // menu is prepared.
        if (AppUtils.isConnected(getContext())) {
            refresh.setEnabled(true);
        } else {
            refresh.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            if (AppUtils.isConnected(getContext())) {
                loadBookings();
            } else {
                Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_LONG).show();
            }
            // The refresh selection counts as handled even when offline, after the toast.
            return true;
        }
        return false;
    }

    /**
     * The custom recycler view adapter for displaying bookings in the recycler view.
     */
    class BookingsAdapter extends RealmRecyclerViewAdapter {

        public Context context;

        public BookingsAdapter(Context context, OrderedRealmCollection<Booking> data) {
            super(data, true);
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_booking, parent, false);
            return new BookingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BookingViewHolder viewHolder = (BookingViewHolder) holder;
            // getItem may return null. The row is then left as it was.
            Booking booking = (Booking) getItem(position);
            if (booking == null) return;

            try {
                // created_at carries six fractional digits (microseconds, cut to the milliseconds
                // that S reads) and an offset. The departure and arrival values below have neither.
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                Date date = sdf.parse(booking.getCreated_at().replaceFirst("(\\.\\d{3})\\d+", "$1"));

                viewHolder.idDateText.setText(String.format(Locale.getDefault(), "%d: %s", booking.getId(),
                        DateFormat.getInstance().format(date)));
            } catch (ParseException e) {
                e.printStackTrace();
                // Without a parseable creation date the row shows only the booking id.
                viewHolder.idDateText.setText(String.valueOf(booking.getId()));
            }

            if (booking.getBoat() != null) {
                viewHolder.boatText.setText(booking.getBoat().getName());
            } else {
                viewHolder.boatText.setText("");
            }

            // Marinas are shown as "name, address". A missing marina clears its text view.
            if (booking.getDeparture_marina() != null) {
                viewHolder.departureMarinaText.setText(String.format("%s, %s",
                        booking.getDeparture_marina().getName(), booking.getDeparture_marina().getAddress()));
            } else {
                viewHolder.departureMarinaText.setText("");
            }
            if (booking.getArrival_marina() != null) {
                viewHolder.arrivalMarinaText.setText(String.format("%s, %s",
                        booking.getArrival_marina().getName(), booking.getArrival_marina().getAddress()));
            } else {
                viewHolder.arrivalMarinaText.setText("");
            }

            // No offset is in this pattern, so departure and arrival are read in the device's
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            // The dates are parsed separately, so a bad departure value does not stop the arrival
            // from being shown.
            try {
                Date date = sdf.parse(booking.getDeparture_at());
                viewHolder.departureDateText.setText(DateFormat.getDateInstance().format(date));
                viewHolder.departureTimeText.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                viewHolder.departureDateText.setText("");
                viewHolder.departureTimeText.setText("");
            }
            try {
                Date date = sdf.parse(booking.getArrival_at());
                viewHolder.arrivalDateText.setText(DateFormat.getDateInstance().format(date));
                viewHolder.arrivalTimeText.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                viewHolder.arrivalDateText.setText("");
                viewHolder.arrivalTimeText.setText("");
            }
        }

        /**
         * A small recycler view holder class to show one booking per line in a list.
         */
        class BookingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public final TextView idDateText;
            public final TextView boatText;
            public final TextView departureMarinaText;
            public final TextView departureDateText;
            public final TextView departureTimeText;
            public final TextView arrivalMarinaText;
            public final TextView arrivalDateText;
            public final TextView arrivalTimeText;

            public BookingViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                this.idDateText = view.findViewById(R.id.textView_id_date);
                this.boatText = view.findViewById(R.id.textView_boat);
                this.departureMarinaText = view.findViewById(R.id.textView_from);
                this.departureDateText = view.findViewById(R.id.textView_from_date);
                this.departureTimeText = view.findViewById(R.id.textView_from_time);
                this.arrivalMarinaText = view.findViewById(R.id.textView_to);
                this.arrivalDateText = view.findViewById(R.id.textView_to_date);
                this.arrivalTimeText = view.findViewById(R.id.textView_to_time);
            }

            @Override
            public void onClick(View v) {
                int index = getAdapterPosition();
                // NO_POSITION occurs while the item is being removed or the layout is pending, and
                // the click is ignored then.
                if (index == RecyclerView.NO_POSITION) return;
                Booking booking = (Booking) getItem(index);

                // The analytics event and the intent carry the same id under "bookingId".
                Bundle params = new Bundle();
                params.putInt("bookingId", booking.getId());
                AppUtils.getFirebaseAnalytics(context).logEvent("view_item", params);

                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("bookingId", booking.getId());
                MainFragment.this.startActivity(intent, null);
            }
        }

    }
}
