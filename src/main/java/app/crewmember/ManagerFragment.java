/*
 * Shows the booking manager's name and offers call and e-mail buttons for one booking, found in
 * the default Realm by the id from newInstance. Calling uses fixed numbers from resources, so the
 * call button is wired whenever the booking exists. E-mail needs the manager's address, which is
 * kept in emails for the listeners to read.
 */
package app.crewmember;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

public class ManagerFragment extends Fragment {

    public Realm realm;
    public Button callButton;
    public Button emailButton;
    /**
     * Holds the manager's single address, or stays null when the booking has no manager.
     */
    public String[] emails;

    /**
     * Returns null when no manager was found or before onCreateView has run.
     */
    public static String[] getEmails(final ManagerFragment fragment) {
        return fragment.emails;
    }

    public static ManagerFragment newInstance(final int bookingId) {
        Bundle arguments = new Bundle();
        arguments.putInt("bookingId", bookingId);
        ManagerFragment fragment = new ManagerFragment();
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
        View fragmentView = inflater.inflate(R.layout.fragment_manager, container, false);
        final Bundle arguments = getArguments();
        final int bookingId = arguments.getInt("bookingId");
        final Booking booking = this.realm.where(Booking.class).equalTo("id", bookingId).findFirst();
        // Without a booking the buttons are never looked up, so callButton and emailButton stay
        // null.
        if (booking == null) {
            fragmentView.findViewById(R.id.layout_main).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.textView_no_information).setVisibility(View.VISIBLE);
            return fragmentView;
        }

        this.callButton = fragmentView.findViewById(R.id.button_call);
        this.emailButton = fragmentView.findViewById(R.id.button_manager_email);

        if (booking.getManager() != null) {
            TextView textView = fragmentView.findViewById(R.id.textView_manager_name);
            textView.setText(booking.getManager().getFull_name());
            this.emails = new String[] {booking.getManager().getEmail()};
        }

        this.callButton.setOnClickListener(new CallClickListener(this));

        // The e-mail button is enabled and wired only when an address was collected; otherwise it
        // keeps its inflated state.
        if (this.emails != null) {
            this.emailButton.setEnabled(true);
            this.emailButton.setOnClickListener(new EmailClickListener(this));
        }

        return fragmentView;
    }

}
