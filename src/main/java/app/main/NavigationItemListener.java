package app.main;

import com.google.android.material.navigation.NavigationView;

import de.lordenor.sailogy.main.MainActivity;

/**
 * Holds the main activity that drawer item selections are handled against.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

}
