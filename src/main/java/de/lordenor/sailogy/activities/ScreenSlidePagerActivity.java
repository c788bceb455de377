/*
 * Full-screen image viewer that pages through one image or a list of images. Callers build the
 * start intent with createSingleIntent or createMultipleIntent. onCreate reads those extras into
 * fields, sets the title and pageCount, and attaches SlidePagerAdapter, which hands each page's
 * url to a new SlideImageFragment. ScreenSlidePageListener receives the activity and reads its
 * state through the static getters.
 */
package de.lordenor.sailogy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.handlers.ScreenSlidePageListener;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import de.lordenor.sailogy.R;

public class ScreenSlidePagerActivity extends AppCompatActivity {

	/**
	 * Selects which extras are used: "single" reads url and title, and "multiple" reads urls,
	 * titles and position.
	 */
	public String type;
	public String url;
	public String title;
	public String[] urls;
	public String[] titles;
	public int pageCount = 0;

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			// The up arrow goes through onBackPressed so it gets the same fade transition.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_slide);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		type = getIntent().getStringExtra("type");
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		// Defaults to -1 when absent, as with the single-image intent.
		int startItem = getIntent().getIntExtra("position", -1);
		urls = getIntent().getStringArrayExtra("urls");
		titles = getIntent().getStringArrayExtra("titles");

		// type must be present, because a switch on a null String throws NullPointerException.
		switch (type) {
			case "single":
				setTitle(title);
				pageCount = 1;
				break;
			case "multiple":
				// The first title comes from the start position, so position must be a valid index
				// into titles.
				setTitle(titles[startItem]);

				// Only non-empty urls are counted, so {"a", "", null, "b"} gives pageCount 2.
				// Pages 0 to pageCount-1 then show urls[0] to urls[pageCount-1].
				for (String url : urls) {
					if (url != null && !url.isEmpty())
						pageCount++;
				}

				break;
		}

		// Instantiate a ViewPager and a PagerAdapter.
		ViewPager mPager = findViewById(R.id.pager);
		SlidePagerAdapter mPagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.addOnPageChangeListener(new ScreenSlidePageListener(this));
		// Set after the adapter so the index is in range; in single mode ViewPager clamps -1 to
		// page 0.
		mPager.setCurrentItem(startItem);
		WormDotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
		dotsIndicator.setViewPager(mPager);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Intent for one image; onCreate then reads url and title.
	 */
	public static Intent createSingleIntent(Context context, String url, String title) {
		Intent intent = new Intent(context, ScreenSlidePagerActivity.class);
		intent.putExtra("type", "single");
		intent.putExtra("url", url);
		intent.putExtra("title", title);

		return intent;
	}

	/**
	 * Intent for an image list opened at position; titles must line up with urls.
	 */
	public static Intent createMultipleIntent(Context context, String[] urls, String[] titles, int position) {
		Intent intent = new Intent(context, ScreenSlidePagerActivity.class);
		intent.putExtra("type", "multiple");
		intent.putExtra("urls", urls);
		intent.putExtra("titles", titles);
		intent.putExtra("position", position);

		return intent;
	}

	public static String getType(ScreenSlidePagerActivity activity) {
		return activity.type;
	}

	public static String[] getTitles(ScreenSlidePagerActivity activity) {
		return activity.titles;
	}

	public static String getUrl(ScreenSlidePagerActivity activity) {
		return activity.url;
	}

	public static String[] getUrls(ScreenSlidePagerActivity activity) {
		return activity.urls;
	}

	public static int getPageCount(ScreenSlidePagerActivity activity) {
		return activity.pageCount;
	}

	/**
	 * Pager adapter that creates one image page per displayed picture.
	 */
	private class SlidePagerAdapter extends FragmentStatePagerAdapter {
		public SlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			switch (type) {
				case "single":
					bundle.putString("url", url);
					break;
				case "multiple":
					bundle.putString("url", urls[position]);
					break;
				case "stickAndClick":
					bundle.putInt("position", position);
					break;
			}
			Fragment fragment = new SlideImageFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return pageCount;
		}
	}

	/**
	 * Shows a single zoomable image loaded from the "url" argument.
	 */
	@SuppressWarnings("WeakerAccess")
	public static class SlideImageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// Inflate the layout for this fragment
			View rootView = inflater.inflate(R.layout.fragment_screen_slide_image, container, false);
			PhotoView image = rootView.findViewById(R.id.photoView);
			String url = getArguments().getString("url");
			int position = getArguments().getInt("position", -1);
			if (url != null) {
				Glide.with(this).load(url).into(image);
			}

			return rootView;
		}
	}
}
