/*
 * Shows one booking's details, looked up in the default Realm by the id that newInstance stores in
 * the arguments. onCreateView opens a Realm instance and onDestroyView closes it, so those two
 * calls must stay paired for each view. When no booking matches, only the no-information message
 * is shown. Otherwise each field is filled from the booking, its boat, its marinas and its extras,
 * and any field whose data is missing or fails to parse keeps the text it was inflated with.
 */
package app.crewmember;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Booking;
import de.lordenor.sailogy.model.booking.Extra;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public class BookingDetailsFragment extends Fragment {

    /**
     * Realm instance owned by the current view. It is opened in onCreateView and must be closed in
     * onDestroyView, because Realm counts each getDefaultInstance call and needs a matching close.
     */
    public Realm realm;

    /**
     * Stores the booking id under the key "bookingId". onCreateView reads it back under the same
     * key, so the two keys must match.
     */
    public static BookingDetailsFragment newInstance(final int bookingId) {
        final Bundle arguments = new Bundle();
        arguments.putInt("bookingId", bookingId);
        final BookingDetailsFragment fragment = new BookingDetailsFragment();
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
        final View fragmentView = inflater.inflate(R.layout.fragment_booking_details, container, false);
        final Bundle arguments = getArguments();
        final int bookingId = arguments.getInt("bookingId");
        final Booking booking = this.realm.where(Booking.class).equalTo("id", bookingId).findFirst();
        // No stored booking has this id, so the whole details layout is hidden and only the
        // no-information text is shown.
        if (booking == null) {
            fragmentView.findViewById(R.id.layout_main).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.textView_no_information).setVisibility(View.VISIBLE);
            return fragmentView;
        }

        TextView bookingNumber = fragmentView.findViewById(R.id.booking_number);
        bookingNumber.setText(String.valueOf(booking.getId()));

        // created_at must carry fractional-second digits and a numeric zone offset, or the date
        // field stays as inflated. S counts milliseconds, so its microseconds are cut to three digits.
        final SimpleDateFormat inFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        try {
            Date date = inFormat.parse(booking.getCreated_at().replaceFirst("(\\.\\d{3})\\d+", "$1"));
            TextView bookingDate = fragmentView.findViewById(R.id.booking_date);
            bookingDate.setText(java.text.DateFormat.getInstance().format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (booking.getBoat() != null) {
            TextView boatType = fragmentView.findViewById(R.id.boat_type);
            boatType.setText(booking.getBoat().getName());
        }

        // The same parser is reused for the departure and arrival times, now without fraction or
        // zone. DateFormat.parse(String) ignores any text after the seconds, so a suffix is
        // dropped and the time is read in the device's default zone.
        inFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ss");
        Date checkInDate;
        TextView checkIn;
        // The check-in text has three lines: the formatted time, the marina name and the marina
        // address. It is written only when a departure marina exists, even though the time comes
        // from the booking itself.
        if (booking.getDeparture_marina() != null) {
            try {
                checkInDate = inFormat.parse(booking.getDeparture_at());
                checkIn = fragmentView.findViewById(R.id.checkIn);
                checkIn.setText(String.format(
                        "%s\n%s\n%s",
                        java.text.DateFormat.getInstance().format(checkInDate),
                        booking.getDeparture_marina().getName(),
                        booking.getDeparture_marina().getAddress()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date checkOutDate;
        TextView checkOut;
        if (booking.getArrival_marina() != null) {
            try {
                checkOutDate = inFormat.parse(booking.getArrival_at());
                checkOut = fragmentView.findViewById(R.id.checkOut);
                checkOut.setText(String.format(
                        "%s\n%s\n%s",
                        java.text.DateFormat.getInstance().format(checkOutDate),
                        booking.getArrival_marina().getName(),
                        booking.getArrival_marina().getAddress()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Only a true flag changes the conditions text; otherwise it keeps its inflated content.
        if (booking.getArrival_earlier()) {
            TextView checkOutConditions = fragmentView.findViewById(R.id.checkOut_conditions);
            checkOutConditions.setText(R.string.arrival_earlier);
        }

        final StringBuilder extrasString = new StringBuilder();
        // Prices are always shown in euros, but the symbol position and separators follow the
        // device locale. For example, 120 becomes "120,00 €" in a German locale and "€120.00" in a
        // US one.
        final NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance("EUR"));
        // Each extra becomes one "name: price" line, and the last line also ends in a newline.
        // With no extras, the equipment text is set to an empty string.
        for (final Extra extra : booking.getExtras()) {
            extrasString.append(extra.getName());
            extrasString.append(": ");
            extrasString.append(format.format(extra.getPrice()));
            extrasString.append("\n");
        }
        TextView equipment = fragmentView.findViewById(R.id.equipment);
        equipment.setText(extrasString.toString());

        return fragmentView;
    }

}
