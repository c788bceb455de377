/*
 * Lists the change history of one booking. onCreateView looks the booking up by the id from
 * newInstance's arguments and hands its actions to an inner adapter, which renders one timestamped
 * line per action. The adapter is built with automatic updates, so it follows later changes to
 * that Realm list while the Realm opened in onCreateView stays open; onDestroyView closes it. When
 * the booking is missing, only the no-information text is shown.
 */
package app.crewmember;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Action;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class BookingHistoryFragment extends Fragment {

    public Realm realm;

    public static BookingHistoryFragment newInstance(final int bookingId) {
        Bundle arguments = new Bundle();
        arguments.putInt("bookingId", bookingId);
        BookingHistoryFragment fragment = new BookingHistoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.realm.close();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.realm = Realm.getDefaultInstance();
        View fragmentView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        final Bundle arguments = getArguments();
        final int bookingId = arguments.getInt("bookingId");
        final Booking booking = this.realm.where(Booking.class).equalTo("id", bookingId).findFirst();
        if (booking == null) {
            fragmentView.findViewById(R.id.layout_main).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.textView_no_information).setVisibility(View.VISIBLE);
            return fragmentView;
        }

        final RecyclerView historyList = fragmentView.findViewById(R.id.recyclerView);
        // A fixed size lets the list skip re-measuring itself when items change. That holds only
        // while the list's size comes from its layout and not from its contents.
        historyList.setHasFixedSize(true);
        historyList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        final HistoryAdapter historyAdapter = new HistoryAdapter(booking.getActions());
        historyList.setAdapter(historyAdapter);

        return fragmentView;
    }

    /**
     * Adapter over a live Realm list of actions. The true passed to the super constructor makes it
     * react to changes in that list.
     */
    class HistoryAdapter extends RealmRecyclerViewAdapter<Action, RecyclerView.ViewHolder> {

        public HistoryAdapter(OrderedRealmCollection<Action> data) {
            super(data, true);
            // Stable ids come from each action's own id through getItemId. Rows therefore keep
            // their identity when the list changes, and RecyclerView can animate moves instead of
            // rebinding every row.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return ((Action) getItem(position)).getId();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new HistoryViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_history, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final HistoryViewHolder h = (HistoryViewHolder) holder;
            final Action item = (Action) getItem(position);
            // A null item leaves the holder showing whatever it was last bound to.
            if (item != null) {
                try {
                    // Fraction digits beyond three are cut before parsing, so "12:30:45.123456"
                    // becomes "12:30:45.123". A value with three or fewer digits does not match
                    // and stays unchanged. Each line then reads "formatted time: change".
                    final Date date = Action.Companion.getDateFormat().parse(item.getAction_time().replaceFirst("(\\.\\d{3})\\d+", "$1"));
                    h.entryView.setText(String.format("%s: %s", DateFormat.getInstance().format(date), item.getChange()));
                } catch (ParseException e) {
                    // Show the raw timestamp when it cannot be parsed
                    h.entryView.setText(String.format("%s: %s", item.getAction_time(), item.getChange()));
                }
            }
        }

        /**
         * Holds the single text view of an item_history row, so binding does not look it up again.
         */
        class HistoryViewHolder extends RecyclerView.ViewHolder {

            public final TextView entryView;

            public HistoryViewHolder(final View itemView) {
                super(itemView);
                entryView = itemView.findViewById(R.id.item_history_entry);
            }

        }

    }

}
