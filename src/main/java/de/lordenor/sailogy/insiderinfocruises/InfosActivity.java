/*
 * Shows one booking, looked up by the "bookingId" intent extra, with its boat in the title, its
 * marinas in a text view and a pager of insider information for the departure marina's territory.
 * The booking is read through a Realm instance that stays open from onCreate to onDestroy. The
 * menu starts AddInsiderInfoActivity for this booking, and a successful result makes the list
 * fragment held by the support fragment manager reload from its first page.
 */
package de.lordenor.sailogy.insiderinfocruises;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.insider.InsiderInfoListFragment;

import com.google.android.material.tabs.TabLayout;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfosActivity extends AppCompatActivity {

    private static final String TAG = InfosActivity.class.getSimpleName();
    /**
     * Request code for AddInsiderInfoActivity; onActivityResult reacts to this code only.
     */
    private static final int REQ_INSIDERINFO = 1;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public Realm realm;
    public Booking booking;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_viewpager);

        // The booking found below comes from this instance, so it must stay open while the booking
        // is used; onDestroy closes it.
        realm = Realm.getDefaultInstance();

        // A missing extra gives id 0, which the query below must match for the screen to stay
        // open.
        int bookingId = getIntent().getIntExtra("bookingId", 0);
        booking = realm.where(Booking.class).equalTo("id", bookingId).findFirst();
        if(booking == null)
        {
            // Leaving here skips all view setup; onDestroy still closes the Realm opened above.
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar_tablayout_viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout_tablayout_viewpager);
        viewPager = findViewById(R.id.viewPager_tablayout_viewpager);

        // The title is the booking id, plus ": " and the boat name when a boat is set; booking 17
        // with boat "Aurora" gives "17: Aurora", without a boat just "17".
        StringBuilder title = new StringBuilder(String.valueOf(booking.getId()));
        if( booking.getBoat() != null ) {
            title.append(": ");
            title.append(booking.getBoat().getName());
        }
        setTitle(title.toString());

        TextView textView = findViewById(R.id.textView_contract_details);
        // Details need both marinas, because the string takes both names and both addresses;
        // otherwise the text view keeps its layout text.
        if( booking.getDeparture_marina() != null && booking.getArrival_marina() != null) {
            textView.setText(getString(R.string.booking_details,
                booking.getDeparture_marina().getName(),
                booking.getDeparture_marina().getAddress(),
                booking.getArrival_marina().getName(),
                booking.getArrival_marina().getAddress()
            ));
        }

        // One title is passed, so the pager has exactly one tab, served by getItem position 0.
        // Without a departure marina there is no territory, so the pager stays empty.
        if( booking.getDeparture_marina() != null ) {
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                booking.getDeparture_marina().getTerritory().getId(),
                getString(R.string.insider_infos)
            );
            // The adapter is set before setupWithViewPager, so the tab layout builds its tab from
            // the adapter's page title.
            viewPager.setAdapter(tabPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        realm.close();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_add_insiderinfo, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_add_insiderinfo:
                Intent intent = new Intent(InfosActivity.this, AddInsiderInfoActivity.class);
                // The new activity gets the same booking id this screen was opened with.
                intent.putExtra("bookingId", booking.getId());
                startActivityForResult(intent, REQ_INSIDERINFO);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager uses the activity's support fragment manager, so its list fragment is found
        // among that manager's fragments; only the first match is reset.
        if( requestCode == REQ_INSIDERINFO && resultCode == RESULT_OK) {
            InsiderInfoListFragment fragment;
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof InsiderInfoListFragment) {
                    fragment = (InsiderInfoListFragment) f;
                    // Resetting the page to 0 and emptying the list before loadInsiderInfos makes
                    // the reload start at the first page into an empty list, and
                    // notifyDataSetChanged lets the adapter drop the old rows at once.
                    fragment.page = 0;
                    fragment.insiderInfos.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loadInsiderInfos();
                    break;
                }
            }
        }
    }


    /**
     * Inner class, so it can be built only from an InfosActivity instance; each title passed
     * becomes one tab, so getCount equals the number of titles.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter
    {
        public final List<String> titles = new ArrayList<>();

        public final int territoryId;

        public TabPagerAdapter(FragmentManager fm, int territoryId, String... titles)
        {
            super(fm);
            this.territoryId = territoryId;
            // The varargs titles are copied into the list, so the tab count is fixed when the
            // adapter is built.
            Collections.addAll(this.titles, titles);
        }

        @Override
        public int getCount()
        {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            switch(position)
            {
                case 0:
                    // Only position 0 has a fragment, built for the territory given to the
                    // constructor.
                    return InsiderInfoListFragment.newInstance(territoryId);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
