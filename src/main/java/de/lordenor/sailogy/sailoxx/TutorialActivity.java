/*
 * Shows a swipeable tutorial of ten screenshot images with a dot indicator and a toolbar action
 * that reads Skip on every page but the last, where it reads Done. Selecting that action records
 * "tutorialComplete" in preferences and closes the activity with a fade; Back is ignored. Each
 * page is a ScreenSlideFragment built from one entry of screenResIds.
 */
package de.lordenor.sailogy.sailoxx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.cruise.TutorialPageChangeListener;

import de.lordenor.sailogy.R;

public class TutorialActivity extends AppCompatActivity {
    /**
     * Array order is page order; the length sets the page count, and the last index, 9, is the
     * page that shows Done.
     */
    public static int[] screenResIds = new int[] {
            R.drawable.screens_1,
            R.drawable.screens_2,
            R.drawable.screens_3,
            R.drawable.screens_4,
            R.drawable.screens_5,
            R.drawable.screens_6,
            R.drawable.screens_7,
            R.drawable.screens_8,
            R.drawable.screens_9,
            R.drawable.screens_10
    };

    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pager = findViewById(R.id.pager);

        SlidePagerAdapter pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new TutorialPageChangeListener(this));

        WormDotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tutorial, menu);
        // The title is chosen when the menu is built, so it reflects the page current at that
        // moment; on index 9 of 10 it reads Done.
        if(pager.getCurrentItem() == screenResIds.length - 1)
            menu.findItem(R.id.action_skip).setTitle(R.string.done);
        else
            menu.findItem(R.id.action_skip).setTitle(R.string.skip);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_skip) {
            SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_sailoxx), MODE_PRIVATE);
            // Stored whether the user skipped or reached the end, so both count as completing the
            // tutorial.
            prefs.edit().putBoolean("tutorialComplete", true).apply();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen fragments and later rebuild them by calling
     * getItem again.
     */
    private class SlidePagerAdapter extends FragmentStatePagerAdapter {
        public SlidePagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The drawable id travels in the arguments bundle, which Android keeps when it
            // recreates the fragment, unlike a constructor field.
            Bundle args = new Bundle();
            args.putInt("resId", screenResIds[position]);
            Fragment f = new ScreenSlideFragment();
            if (f.isStateSaved()) {
                throw new IllegalStateException("Fragment already active and state has been saved");
            }
            f.setArguments(args);
            return f;
        }

        @Override
        public int getCount() {
            return screenResIds.length;
        }
    }

    /**
     * Public and static with a default constructor, as Android needs to reinstantiate a fragment
     * after recreation.
     */
    public static class ScreenSlideFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout resource that'll be returned
            View rootView = inflater.inflate(R.layout.fragment_screen_slide_image, container, false);

            PhotoView photoView = rootView.findViewById(R.id.photoView);

            // Set the drawable as the content of the ImageView
            photoView.setImageResource(getArguments().getInt("resId"));

            return rootView;
        }
    }
}
