/*
 * Main screen of a logged-in account, found by the "accountId" stored in the login preferences;
 * with no such account the user is logged out at once. onCreate counts launches for a rating
 * dialog, sets up the toolbar and navigation drawer and adds the bookings fragment. When the
 * intent carries a waypoint uuid, it then opens the details screen for that waypoint's first
 * route. Drawer items are handled by the static handleNavigationItem; logout clears the login data
 * and both API clients' tokens and returns to LoginActivity.
 */
package de.lordenor.sailogy.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import app.AppUtils;
import app.ApiClient;
import app.cruise.model.Route;
import app.cruise.model.Waypoint;
import app.main.DontShowAgainListener;
import app.main.FcmTokenListener;
import app.main.LaunchCountIncrement;
import app.main.LaunchCountResetListener;
import app.main.LogoutClickListener;
import app.main.MainFragment;
import app.main.NavigationDrawerToggle;
import app.main.NavigationItemListener;
import app.main.RateClickListener;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.AboutActivity;
import de.lordenor.sailogy.activities.LoginActivity;
import de.lordenor.sailogy.activities.SettingsActivity;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import io.realm.Realm;

public class MainActivity extends AppCompatActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    public Realm realm;

    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView headerNameView;

    public MainFragment bookingsFragment;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Mode 0 is Context.MODE_PRIVATE; logout clears this same preference file.
        SharedPreferences loginData = getSharedPreferences(getString(R.string.preference_login_data), 0);
        // 0 is used when no id is stored and is passed on to the bookings fragment unchanged.
        final int accountId = loginData.getInt("accountId", 0);

        realm = Realm.getDefaultInstance();

        Account account = realm.where(Account.class).equalTo("id", accountId).findFirst();
        // Without a matching account there is nothing to show, so logout clears the session and
        // this activity returns before any view is set up.
        if( account == null )
        {
            logout();
            return;
        }

        // With readAgain false, the defaults from settings.xml are written only if this has not
        // been done before, so values the user changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);

        // dialog to ask for app rating
        final SharedPreferences prefs = getSharedPreferences("apprater", 0);
        // Once "dontshowagain" is true, launches are no longer counted and the dialog never
        // appears.
        if( !prefs.getBoolean("dontshowagain", false) ) {
            SharedPreferences.Editor editor = prefs.edit();

            // Each onCreate adds one to the stored count; a stored 4 becomes 5 here, which reaches
            // the threshold below.
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            if (launch_count >= 5) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.rate_title).setMessage(R.string.rate_txt);
                // All three buttons get listeners that share this editor, so each choice can
                // change the same preference file.
                builder.setPositiveButton(R.string.rate, new RateClickListener(editor, this));
                builder.setNeutralButton(R.string.remind_me_later, new LaunchCountResetListener(editor));
                builder.setNegativeButton(R.string.no_thanks, new DontShowAgainListener(editor));
                builder.show();
            }

            // apply runs after show, so the new count is saved even while the dialog is still
            // open.
            editor.apply();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setLogo(R.drawable.logo_red_print);

        drawerLayout = findViewById(R.id.drawerLayout);

        navigationView = findViewById(R.id.nvView);
        View headerView = navigationView.getHeaderView(0);
        // The header keeps a 16:9 ratio to the drawer's layout width; integer division truncates
        // first, so a width of 300 gives 300 / 16 = 18, then 18 * 9 = 162.
        headerView.getLayoutParams().height = navigationView.getLayoutParams().width / 16 * 9;
        headerNameView = headerView.findViewById(R.id.textView_header_name);

        // The toggle is registered as a drawer listener and synced in onPostCreate and
        // onConfigurationChanged, so the toolbar icon follows the drawer state.
        drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout, toolbar,
            R.string.drawer_open, R.string.drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);

        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));

        headerNameView.setText(account.getFull_name());


        // This fragment instance is also reused by handleNavigationItem when the home item is
        // chosen.
        bookingsFragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("accountId", accountId);
        bookingsFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
            .add(R.id.frame_main, bookingsFragment).commit();


        // open the sailoxx details screen for the waypoint passed with the intent
        String waypointUuid = getIntent().getStringExtra("wp-uuid");
        // The bookings fragment is already added, so each early return below still leaves the main
        // screen showing.
        if(waypointUuid != null)
        {
            Waypoint waypoint = realm.where(Waypoint.class).equalTo("uuid", waypointUuid).findFirst();
            if(waypoint == null)
                return;

            // Only the waypoint's first route is used; a waypoint with no routes opens nothing.
            Route route = waypoint.getRoutes().isEmpty() ? null : (Route) waypoint.getRoutes().first();
            if(route == null)
                return;

            // Runs a Realm write transaction through LaunchCountIncrement for this waypoint before
            // the details screen starts.
            realm.executeTransaction(new LaunchCountIncrement(this, waypoint));

            Intent intent = new Intent(this, SailoxxDetailsActivity.class);
            // The details screen gets the route id under "id" and the uuid passed on unchanged.
            intent.putExtra("id", route.realmGet$id());
            intent.putExtra("wp-uuid", waypointUuid);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        realm.close();
    }


    // login preferences will be completely deleted with this call
    // the server token to access various API endpoints will be destroyed as well
    public void logout()
    {
        // The clear and the new "didShowLoginInfo" entry go in one edit, so after logout only that
        // flag is left in the file.
        getSharedPreferences(getString(R.string.preference_login_data), 0).edit().clear()
            .putBoolean("didShowLoginInfo", true)
            .apply();

        // The old token is read before both API clients are cleared. It is needed afterwards to
        // hand to FcmTokenListener, and is read from the logbook client.
        String oldAuthToken = de.lordenor.sailogy.data.api.ApiClient.getUserAuth();
        ApiClient.setAuthToken(null);
        de.lordenor.sailogy.data.api.ApiClient.setUserAuth(null);

        // Without an old token there is nothing to pass to FcmTokenListener, so the Firebase
        // instance id is not requested.
        if( oldAuthToken != null )
        {
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
            Task<InstanceIdResult> task = firebaseInstanceId.getInstanceId();
            task.addOnCompleteListener(new FcmTokenListener(this, oldAuthToken));
        }

        // Clearing the analytics user id stops later events from being linked to the account that
        // logged out.
        AppUtils.getFirebaseAnalytics(this).setUserId(null);

        // finish ends this screen before LoginActivity starts, so back from the login screen does
        // not return here.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onCreate's state restore makes the toggle icon match whether the drawer is
        // open.
        drawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Only while the drawer is open does back reach the default handling; when it is closed,
        // the first press opens it and shows a hint, so leaving takes a second press.
        if( drawerLayout.isDrawerOpen(GravityCompat.START))
            super.onBackPressed();
        else {
            drawerLayout.openDrawer(GravityCompat.START);
            Toast.makeText(this, R.string.tap_again_to_exit, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static and given the activity, so a listener can call it with its own reference; it returns
     * true only for the home item and false for every other item, including unknown ones.
     */
    public static boolean handleNavigationItem(MainActivity activity, MenuItem menuItem)
    {
        // Every choice closes the drawer first, even when it then shows a dialog or a toast.
        activity.drawerLayout.closeDrawers();

        switch(menuItem.getItemId())
        {
            case R.id.navigation_drawer_home:
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // Shows the shared bookings fragment in frame_main again, this time tagged
                // "BOOKINGS".
                transaction.replace(R.id.frame_main, activity.bookingsFragment, "BOOKINGS");
                transaction.commit();
                return true;

            case R.id.navigation_drawer_info:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;

            case R.id.navigation_drawer_logout:
            {
                SharedPreferences pref = activity.getSharedPreferences(
                    activity.getString(R.string.preference_sailoxx), 0);
                // Logout is refused while the sailoxx preferences hold "activeTrackingCruise", which the
                // tracking service writes.
                // Otherwise the user must confirm.
                if( pref.contains("activeTrackingCruise")) {
                    Toast.makeText(activity, R.string.sailoxx_tracking_active, Toast.LENGTH_LONG).show();
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getString(R.string.logout));
                    builder.setMessage(activity.getString(R.string.are_you_sure));
                    // Only the positive button gets a listener; the negative button just dismisses
                    // the dialog.
                    builder.setPositiveButton(android.R.string.yes, new LogoutClickListener(activity));
                    builder.setNegativeButton(android.R.string.no, null);
                    builder.show();
                }
                break;
            }

            case R.id.navigation_drawer_settings:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;

            default:
                Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                break;
        }

        return false;
    }

}
