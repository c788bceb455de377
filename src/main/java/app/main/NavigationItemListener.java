/*
 * Passes each item selected in the navigation view to the static MainActivity.handleNavigationItem
 * and returns its result, which tells the NavigationView whether to show the item as selected.
 */
package app.main;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import de.lordenor.sailogy.main.MainActivity;

public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return MainActivity.handleNavigationItem(activity, item);
    }

}
