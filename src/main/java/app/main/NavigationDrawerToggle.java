/*
 * Drawer toggle that keeps the usual toggle behaviour and also hides the soft keyboard whenever
 * the navigation drawer opens.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import de.lordenor.sailogy.main.MainActivity;

public class NavigationDrawerToggle extends ActionBarDrawerToggle {

    public final MainActivity activity;

    /**
     * Two activities are taken: activity goes to the base ActionBarDrawerToggle, while
     * mainActivity is kept for finding the focused view.
     */
    public NavigationDrawerToggle(
            MainActivity mainActivity,
            Activity activity,
            DrawerLayout drawerLayout,
            Toolbar toolbar,
            int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {

        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The base call runs first, so the toggle's own open handling still happens.
        super.onDrawerOpened(drawerView);
        // hide the soft keyboard
        View currentFocus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
