package app.cruise;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import java.util.Locale;

public class TabPageSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    public final SailoxxDetailsActivity activity;

    public TabPageSelectedListener(SailoxxDetailsActivity activity, ViewPager viewPager) {
        super(viewPager);
        this.activity = activity;
    }

    /**
     * The pager switches before the page-specific work. On every selection of page 3 the upload
     * page may offer a first photo.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        if(tab.getPosition() == 3){
            activity.uploadFragment.capturePhoto();
        }
        else if(tab.getPosition() == 4){
            // the community page is loaded only once
            if(!activity.communityFragment.webViewReady){
                // Only the exact language code "de" gets the German site; every other locale gets
                // the default one.
                if(Locale.getDefault().getLanguage().equals("de")){
                    activity.communityFragment.webView.loadUrl("https://sailing-community.example/de/");
                }
                else
                {
                    activity.communityFragment.webView.loadUrl("https://sailing-community.example/");
                }
                // Set right after loadUrl, not when loading succeeds, so a load that fails is not
                // repeated on later selections.
                activity.communityFragment.webViewReady = true;
            }
        }
    }
}
