/*
 * Shows one booking's details, crew, manager and history as four tabs, with the booking chosen by
 * the "bookingId" intent extra. onCreate opens a Realm instance, finds the Booking, sets the title
 * and marina summary, and attaches a BookingTabAdapter to the ViewPager, which the TabLayout then
 * mirrors. Every tab fragment is created from the same booking id, read from the activity's
 * booking field when the pager asks for that page. The Realm session stays open from onCreate to
 * onDestroy because that field is bound to it.
 */
package de.lordenor.sailogy.bookingdetails;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.crewmember.BookingDetailsFragment;
import app.crewmember.BookingHistoryFragment;
import app.crewmember.CrewmemberListFragment;
import app.crewmember.ManagerFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookingDetailsActivity extends AppCompatActivity {

    @SuppressWarnings("unused")
    private static final String TAG = BookingDetailsActivity.class.getSimpleName();

    public Realm session;

    public Booking booking;

    public TabLayout tabLayout;

    public ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tablayout_viewpager);

        // Assigned before the null check so onDestroy always has an instance to close.
        session = Realm.getDefaultInstance();

        // With no extra, id 0 is looked up.
        final int bookingId = getIntent().getIntExtra("bookingId", 0);
        booking = session.where(Booking.class).equalTo("id", bookingId).findFirst();

        // prevent errors
        if (booking == null) {
            // The early return matters: finish does not stop onCreate, and every later step
            // dereferences booking.
            finish();
            return;
        }

        // Add a toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tablayout_viewpager);
        setSupportActionBar(toolbar);

        // Valid only because the toolbar was just installed as the support action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The ViewPager hosts the section contents.

        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout_tablayout_viewpager);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager_tablayout_viewpager);

        // For booking 7 with no boat the title is "7"; with a boat named "Wind" it is "7: Wind".
        final StringBuilder title = new StringBuilder(String.valueOf(booking.getId()));
        if (booking.getBoat() != null) {
            title.append(": ").append(booking.getBoat().getName());
        }

        setTitle(title.toString());

        TextView contractDetailsTextView = (TextView) findViewById(R.id.textView_contract_details);

        // The summary needs both marinas; otherwise the text view is left as laid out.
        if (booking.getDeparture_marina() != null && booking.getArrival_marina() != null) {
            String contractDetailText = getString(R.string.booking_details,
                    booking.getDeparture_marina().getName(), booking.getDeparture_marina().getAddress(),
                    booking.getArrival_marina().getName(), booking.getArrival_marina().getAddress());
            contractDetailsTextView.setText(contractDetailText);
        }

        // The title order must match the cases in getItem(): details, passengers, manager, history.
        final BookingTabAdapter tabAdapter = new BookingTabAdapter(getSupportFragmentManager(),
                getString(R.string.booking_details_txt),
                getString(R.string.passengers),
                getString(R.string.manager),
                getString(R.string.actions));
        this.viewPager.setAdapter(tabAdapter);
        // setupWithViewPager reads the titles from the adapter, so it follows setAdapter.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the instance from onCreate; the booking object and the adapter's use of it end
        // here.
        session.close();
    }

    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the tabs.
     */

    public class BookingTabAdapter extends FragmentPagerAdapter {

        public final List<String> titles;

        /**
         * Titles are copied in order; their count sets how many pages exist.
         */
        public BookingTabAdapter(final FragmentManager fm, final String... titles) {
            super(fm);
            this.titles = new ArrayList<>();
            Collections.addAll(this.titles, titles);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Unlike the boat screen, each page gets the booking's own id, so no 0 is substituted
            // here.
            switch (position) {
                case 0:
                    return BookingDetailsFragment.newInstance(booking.getId());
                case 1:
                    return CrewmemberListFragment.newInstance(booking.getId());
                case 2:
                    return ManagerFragment.newInstance(booking.getId());
                case 3:
                    return BookingHistoryFragment.newInstance(booking.getId());
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // A position beyond the titles list throws IndexOutOfBoundsException.
            return titles.get(position);
        }

    }
}
