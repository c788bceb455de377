/*
 * Shows the boat side of one booking as four swipeable tabs, chosen by the "bookingId" intent
 * extra. onCreate opens a Realm instance, loads the Booking, builds the title and the marina
 * summary, then gives a BoatTabAdapter to the ViewPager, and the TabLayout takes its labels from
 * that adapter. The inner adapter reads the activity's booking field whenever it builds a page, so
 * the Realm session stays open until onDestroy closes it. Each tab fragment receives only an id,
 * and 0 is passed when the linked marina, boat or model is absent.
 */
package de.lordenor.sailogy.baseboatdetails;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.details.BoatDetailFragment;
import app.details.ModelDetailFragment;
import app.details.PortFragment;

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

public class BoatDetailsActivity extends AppCompatActivity {

    private static final String TAG = BoatDetailsActivity.class.getSimpleName();

    public TabLayout tabLayout;

    public ViewPager viewPager;

    public Realm session;

    public Booking booking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_viewpager);

        // Opened before the lookup, so onDestroy can still close it when onCreate ends early.
        session = Realm.getDefaultInstance();

        // A missing extra yields 0, which is then queried like any other id.
        final int bookingId = getIntent().getIntExtra("bookingId", 0);
        // findFirst gives null when no booking has this id; a found object stays tied to session,
        // which is why session lives as long as the activity.
        booking = session.where(Booking.class).equalTo("id", bookingId).findFirst();

        // prevent errors
        if (booking == null) {
            // finish only schedules the close, so the return is what keeps the rest of onCreate
            // from using the null booking.
            finish();
            return;
        }

        // Add a toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tablayout_viewpager);
        setSupportActionBar(toolbar);

        // Relies on the action bar installed by setSupportActionBar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The ViewPager hosts the section contents.

        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout_tablayout_viewpager);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager_tablayout_viewpager);

        // Example: booking 42 whose boat is named "Aurora" gives the title "42: Aurora"; with no
        // boat it is just "42".
        final StringBuilder title = new StringBuilder(String.valueOf(booking.getId()));
        if (booking.getBoat() != null) {
            title.append(": ").append(booking.getBoat().getName());
        }

        setTitle(title.toString());

        TextView contractDetailsTextView = (TextView) findViewById(R.id.textView_contract_details);

        // Both marinas are needed for the four format arguments; if either is missing, the view
        // keeps the text the layout gave it.
        if (booking.getDeparture_marina() != null && booking.getArrival_marina() != null) {
            String contractDetailText = getString(R.string.booking_details,
                    booking.getDeparture_marina().getName(), booking.getDeparture_marina().getAddress(),
                    booking.getArrival_marina().getName(), booking.getArrival_marina().getAddress());
            contractDetailsTextView.setText(contractDetailText);
        }

        // The title order must match the cases in getItem(): departure, arrival, boat, model.
        final BoatTabAdapter tabAdapter = new BoatTabAdapter(getSupportFragmentManager(),
                getString(R.string.departure_marina),
                getString(R.string.arrival_marina),
                getString(R.string.boat),
                getString(R.string.model) );
        this.viewPager.setAdapter(tabAdapter);
        // Comes after setAdapter so the tabs are built from the adapter's page titles.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with getDefaultInstance in onCreate; booking cannot be read after this close.
        session.close();
    }

    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the tabs.
     */

    public class BoatTabAdapter extends FragmentPagerAdapter {

        public final List<String> titles;

        /**
         * The varargs are copied into a list whose size becomes the page count, so passing a fifth
         * title would make getItem return null for it.
         */
        public BoatTabAdapter(final FragmentManager fm, final String... titles) {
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
            // Positions run from 0 to getCount() - 1; with the four titles passed in onCreate, the
            // default branch is not reached.
            switch (position) {
                case 0:
                    return PortFragment.newInstance(booking.getDeparture_marina() != null ? booking.getDeparture_marina().getId() : 0);
                case 1:
                    return PortFragment.newInstance(booking.getArrival_marina() != null ? booking.getArrival_marina().getId() : 0);
                case 2:
                    return BoatDetailFragment.newInstance(booking.getBoat() != null ? booking.getBoat().getId() : 0);
                case 3:
                    // A missing boat or a boat without a model passes id 0.
                    return ModelDetailFragment.newInstance(booking.getBoat() != null && booking.getBoat().getModel() != null ? booking.getBoat().getModel().getId() : 0);
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // List.get throws IndexOutOfBoundsException for a position outside the titles.
            return titles.get(position);
        }

    }

}
