/*
 * Shows one cruise's logbook as eight tab pages and drives everything around it: toolbar actions,
 * the add-waypoint popup and its dialogs, photo and video capture, shake detection, location
 * fixes, the tracking service, place and weather lookups, premium checks and KML export. Most
 * flows pass through listener classes that call back into the public or static members here, such
 * as setAwaitingCapture, callStartImageCapture or callStartTrackingService. Those members share
 * the activity's state: the cruise, the last fix, the current waypoint and index, and the pending
 * capture path. New waypoints go through addWaypoint, which stores them in the repository and then
 * starts the place and weather lookups. Request codes pair each permission, settings or capture
 * request with its result handler, so each code must stay unique and match its handler.
 */
package de.lordenor.sailogy.sailoxx;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.AppUtils;
import app.BillingViewModel;
import app.CruiseRepository;
import app.MapUtils;
import app.api.WeatherTask;
import app.cruise.ActivityActionListener;
import app.cruise.ActivityDismissListener;
import app.cruise.ClearOverlayDismissListener;
import app.cruise.CommunityFragment;
import app.cruise.CreateWaypointClickListener;
import app.cruise.CruiseActionListener;
import app.cruise.CruiseDetailsFragment;
import app.cruise.CruiseEditListener;
import app.cruise.CruiseFragment;
import app.cruise.CruiseSaveListener;
import app.cruise.CruiseSummaryFragment;
import app.cruise.DeleteFileListener;
import app.cruise.DetailsResolutionListener;
import app.cruise.DetailsSuccessListener;
import app.cruise.DialogDismissListener;
import app.cruise.HighlightCreateListener;
import app.cruise.InAppPurchasesFragment;
import app.cruise.LocationClickListener;
import app.cruise.LocationPermissionListener;
import app.cruise.LocationUpdateCallback;
import app.cruise.ManeuverDescriptionListener;
import app.cruise.ManeuverTypeListener;
import app.cruise.PageSwitchDialogListener;
import app.cruise.PopupFirstClickListener;
import app.cruise.PopupSecondClickListener;
import app.cruise.ResolvableErrorListener;
import app.cruise.SailoxxSettingsFragment;
import app.cruise.SailoxxUploadFragment;
import app.cruise.ShowTabListener;
import app.cruise.StoragePermissionsListener;
import app.cruise.TabPageSelectedListener;
import app.cruise.TrackingToggleListener;
import app.cruise.WaypointDiffListener;
import app.cruise.WaypointTextWatcher;
import app.cruise.WeatherForecastCallback;
import app.cruise.WeatherFragment;
import app.cruise.WriteStorageClickListener;
import app.cruise.WriteStoragePermissionListener;
import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;

import de.lordenor.sailogy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The logbook of one cruise (extra "id", the booking's id): its pages in a tab pager, the toolbar
 * menu to add waypoints, share and switch tracking, the add-waypoint popup with its dialogs, photo
 * and video capture, shake-and-take and the cruise's own location updates. With the extra "wp-uuid"
 * it opens that waypoint.
 */
public class SailoxxDetailsActivity extends AppCompatActivity implements SensorEventListener
{
    /**
     * Request code for the fine-location permission; a grant leads on to the location settings
     * check that starts the screen's fixes.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 1;
    /**
     * Request code used for the storage permission asked before a photo; a full grant goes
     * straight to the image capture.
     */
    private static final int PERMISSION_REQUEST_STORAGE_LOCATION = 2;
    /**
     * Capture request codes tell onActivityResult whether the captured file becomes the waypoint's
     * imagePath or its videoPath.
     */
    private static final int REQ_IMAGE_CAPTURE = 13;
    private static final int REQ_VIDEO_CAPTURE = 14;
    /**
     * Acceleration in g that counts as a shake, for the sensitivity steps 0 (very low) to 4 (very
     * high).
     */
    private static final float[] SHAKE_THRESHOLDS = {3.5f, 3.0f, 2.5f, 2.0f, 1.5f};
    /**
     * Shakes closer together than this, in milliseconds, are ignored, so a single shake offers
     * only one photo.
     */
    private static final long SHAKE_PAUSE_MS = 2000;

    /**
     * The cruise shown; when onCreate finds none for the id, the activity finishes at once.
     */
    public Route cruise;
    /**
     * Newest fix from the location callback; null until the first fix arrives. Every waypoint
     * builder and the nearby search refuse to work without it.
     */
    public Location lastLocation;
    public CruiseRepository repository;

    public ViewPager viewPager;
    public CruiseFragment cruiseFragment;
    public CruiseSummaryFragment summaryFragment;
    public CommunityFragment communityFragment;
    public SailoxxSettingsFragment settingsFragment;

    public Waypoint currentWaypoint;
    /**
     * Position of currentWaypoint in the cruise's waypoints, or -1 when none is chosen;
     * waypointDetailsClicked opens nothing at -1.
     */
    public int currentIndex = -1;

    private CompoundButton trackingToggle;
    /**
     * Kept so setTrackingSwitchChecked can detach and reattach it around a change made by code.
     */
    private CompoundButton.OnCheckedChangeListener trackingToggleListener;
    /**
     * The highlight type chosen in the picker, held here until the highlight's text dialog creates
     * the waypoint.
     */
    private Waypoint.HighlightType pendingHighlightType;
    /**
     * True from the moment a shake offers a photo until a listener clears it; while true,
     * onSensorChanged offers no further photo.
     */
    private boolean awaitingCapture;
    /**
     * Absolute path of the file the camera app writes to. It is saved in the instance state
     * because the activity can be recreated while the camera runs.
     */
    private String capturePath;
    private FusedLocationProviderClient locationClient;
    /**
     * One callback instance is needed so onPause can remove exactly the updates that
     * startLocationUpdates requested.
     */
    private final LocationCallback locationCallback = new LocationUpdateCallback(this);
    /**
     * Current shake limit in g, taken from SHAKE_THRESHOLDS by updateShakeSensitivity.
     */
    private float shakeThreshold;
    /**
     * Wall-clock time of the last accepted shake; it starts at 0, so the first shake always passes
     * the pause check.
     */
    private long lastShakeTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set before super.onCreate, which recreates the restored pages that read the cruise
        repository = new CruiseRepository();
        // A missing extra gives id 0. If findRoute returns null for it, the check below finishes
        // the activity.
        cruise = repository.findRoute(getIntent().getIntExtra("id", 0));
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the null-cruise check, so a capture that was in progress when the
            // activity was recreated keeps its file path.
            capturePath = savedInstanceState.getString("capturePath");
        }
        if (cruise == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_sailoxx_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_tablayout_viewpager));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the cruise, so it is set only after the null check has passed.
        setTitle(cruise.title);

        viewPager = findViewById(R.id.viewPager_tablayout_viewpager);
        // every page stays, so the waypoint listener always finds the list, map and summary
        viewPager.setOffscreenPageLimit(7);
        // FragmentPagerAdapter calls getItem only for positions whose fragment the fragment
        // manager does not already hold, so restored pages are reused.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabLayout_tablayout_viewpager);
        tabLayout.setupWithViewPager(viewPager);
        // Added after setupWithViewPager, so it runs alongside the listener that
        // setupWithViewPager installs.
        tabLayout.addOnTabSelectedListener(new TabPageSelectedListener(this, viewPager));

        // Every change to the waypoint list reaches WaypointDiffListener. onDestroy removes all
        // such listeners so they do not outlive the screen.
        cruise.waypoints.addChangeListener(new WaypointDiffListener(this));
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Fills the static geocoder shared with ReverseGeocodeTask; the task creates one itself
        // only when this has not run.
        geocoder = new Geocoder(getApplicationContext());

        // Opens the tutorial on every creation until something stores tutorialComplete as true.
        if (!getPreferences(this).getBoolean("tutorialComplete", false)) {
            startActivity(new Intent(this, TutorialActivity.class));
        }
        String waypointUuid = getIntent().getStringExtra("wp-uuid");
        // Only on first creation: after a restore the saved state already holds the page, so the
        // editor is not opened again.
        if (waypointUuid != null && savedInstanceState == null) {
            for (Waypoint waypoint : cruise.waypoints) {
                // The loop does not stop at a match; each waypoint with the same uuid is selected
                // in turn and opens the editor.
                if (waypointUuid.equals(waypoint.uuid)) {
                    setCurrentWaypoint(waypoint);
                    // indexOf gives the position that waypointDetailsClicked hands to the editor
                    // as waypointPosition.
                    setCurrentIndex(cruise.waypoints.indexOf(waypoint));
                    setPageIndex(0);
                    waypointDetailsClicked(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. With the permission granted, the settings check leads on to fixes;
        // without it, the rationale dialog's listener asks for the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkLocationSettings(new DetailsSuccessListener(this), new DetailsResolutionListener(this));
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_request)
                    .setMessage(R.string.permission_location_rationale)
                    .setPositiveButton(android.R.string.ok, new LocationPermissionListener(this))
                    .show();
        }
        // The shakeAndTake preference defaults to true, so shake-and-take is active until it is
        // switched off.
        registerShakeListener(getPreferences(this).getBoolean("shakeAndTake", true));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onResume, this limits fixes and sensor readings to the time the screen is
        // in the foreground.
        locationClient.removeLocationUpdates(locationCallback);
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // cruise is null when onCreate finished early, and then no listener was added.
        if (cruise != null) {
            cruise.waypoints.removeAllChangeListeners();
        }
        // The repository exists even on the early-finish path, because onCreate creates it before
        // the null check, so it can always be closed here.
        repository.closeRealm();
    }

    /**
     * Keeps the pages' fragments, also those restored in super.onCreate: the restored page
     * selection reaches the tab listener before the pager shows its pages again.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        // The references are replaced each time a page of a type is attached, so they point to the
        // latest instance after a recreation.
        super.onAttachFragment(fragment);
        if (fragment instanceof CruiseFragment) {
            cruiseFragment = (CruiseFragment) fragment;
        } else if (fragment instanceof CruiseSummaryFragment) {
            summaryFragment = (CruiseSummaryFragment) fragment;
        } else if (fragment instanceof CommunityFragment) {
            communityFragment = (CommunityFragment) fragment;
        } else if (fragment instanceof SailoxxSettingsFragment) {
            settingsFragment = (SailoxxSettingsFragment) fragment;
        } else if (fragment instanceof SailoxxUploadFragment) {
            uploadFragment = (SailoxxUploadFragment) fragment;
        }
    }

    /**
     * Page order: 0 cruise, 1 summary, 2 weather, 3 upload, 4 community, 5 settings, 6 cruise
     * details, 7 purchases.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        /**
         * The number of entries here sets the page count, so a new page needs a title here and a
         * case in getItem.
         */
        private final int[] titles = {R.string.sailoxx_tab_cruise, R.string.sailoxx_tab_summary, R.string.sailoxx_tab_weather,
                R.string.upload, R.string.sailoxx_tab_community, R.string.sailoxx_tab_settings, R.string.sailoxx_tab_details,
                R.string.sailoxx_tab_purchases};

        PageAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 7 each map to a page; the default case is reached only outside that
            // range.
            switch (position) {
                case 0:
                    return new CruiseFragment();
                case 1:
                    return CruiseSummaryFragment.Factory.newInstance();
                case 2:
                    return WeatherFragment.newInstance();
                case 3:
                    return new SailoxxUploadFragment();
                case 4:
                    return CommunityFragment.newInstance();
                case 5:
                    return SailoxxSettingsFragment.newInstance();
                case 6:
                    return CruiseDetailsFragment.Factory.newInstance();
                case 7:
                    return InAppPurchasesFragment.Companion.newInstance();
                default:
                    return new Fragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws for a position outside 0 to 7; the pager asks only for positions below
            // getCount.
            return getString(titles[position]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sailoxx_details, menu);
        trackingToggle = (CompoundButton) menu.findItem(R.id.action_toggle_tracking).getActionView();
        // Checked when the stored tracked-cruise id equals this cruise's id. The default of -1
        // leaves the toggle off when no cruise is tracked.
        trackingToggle.setChecked(getPreferences(this).getLong(SailoxxSettingsFragment.ACTIVE_TRACKING_CRUISE, -1) == cruise.id);
        trackingToggleListener = new TrackingToggleListener(this);
        // Attached after setChecked, so setting the initial state does not start or stop tracking.
        trackingToggle.setOnCheckedChangeListener(trackingToggleListener);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up navigation finishes the activity directly instead of going to a parent activity.
            finish();
        } else if (id == R.id.action_add_waypoint) {
            showAddWaypointPopup();
        } else if (id == R.id.action_add_image_waypoint) {
            // Runs the same path as the popup's image item, but passes a fresh PopupWindow that
            // was never shown in place of the add-waypoint popup.
            new WriteStorageClickListener(this, new PopupWindow()).onClick(null);
        } else if (id == R.id.action_nearby_highlights) {
            showNearbyHighlights();
        } else if (id == R.id.action_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, cruise.title);
            // Only the title and description are shared, separated by a newline; no waypoints or
            // media are included.
            intent.putExtra(Intent.EXTRA_TEXT, cruise.title + "\n" + cruise.description);
            startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The popup with the kinds of waypoint to add, under the toolbar; the screen is dimmed while
     * it shows. It needs a location fix.
     */
    public void showAddWaypointPopup() {
        if (lastLocation == null) {
            Toast.makeText(this, R.string.no_location_data_please_wait, Toast.LENGTH_LONG).show();
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.popup_add_waypoint, null);
        // The last argument makes the popup focusable, so it takes touches and the back key until
        // it is dismissed.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(R.id.layout_normal).setOnClickListener(new CreateWaypointClickListener(this, popup));
        content.findViewById(R.id.layout_image).setOnClickListener(new WriteStorageClickListener(this, popup));
        content.findViewById(R.id.layout_video).setOnClickListener(new LocationClickListener(this, popup));
        content.findViewById(R.id.layout_highlight).setOnClickListener(new PopupFirstClickListener(this, popup));
        content.findViewById(R.id.layout_maneuver).setOnClickListener(new PopupSecondClickListener(this, popup));
        popup.setOnDismissListener(new ClearOverlayDismissListener(this));
        View root = getWindow().getDecorView().getRootView();
        ColorDrawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        // Alpha 128 of 255 puts a black layer of about half opacity over the whole window while
        // the popup shows.
        dim.setAlpha(128);
        // The overlay sits on the decor root, so it covers the toolbar and pages alike; the
        // dismiss listener is given the activity to undo it.
        root.getOverlay().add(dim);
        popup.showAtLocation(root, Gravity.TOP | Gravity.END, 0, 0);
    }

    // --- waypoints ---

    /**
     * A waypoint at the last location fix, set by hand: its distance and bearing from the newest
     * waypoint, whose status it takes (OnGround for the first).
     */
    public Waypoint buildWaypointFromLocation() {
        // Callers check lastLocation for null first; this method dereferences it without a check.
        Location location = lastLocation;
        // distanceBetween fills index 0 with the distance in metres and index 1 with the initial
        // bearing; both stay 0 for a cruise's first waypoint.
        float[] distance = new float[3];
        Waypoint.WaypointStatus status = Waypoint.WaypointStatus.OnGround;
        if (!cruise.waypoints.isEmpty()) {
            // Index 0 is taken as the newest waypoint, so the list is ordered newest first.
            Waypoint newest = cruise.waypoints.get(0);
            Location.distanceBetween(newest.latitude, newest.longitude, location.getLatitude(), location.getLongitude(), distance);
            if (distance[1] < 0) {
                // distanceBetween gives bearings from -180 to 180; for example, -90 becomes 270,
                // so bearings run from 0 to 360.
                distance[1] += 360f;
            }
            status = newest.getStatus();
        }
        // The fix's own bearing wins over the computed one. A missing speed is stored as -1 so it
        // can be told apart from a speed of 0.
        return new Waypoint("", location.getLatitude(), location.getLongitude(),
                location.hasSpeed() ? location.getSpeed() : -1, location.getAccuracy(), status,
                location.hasBearing() ? location.getBearing() : distance[1], distance[0], 0, false);
    }

    /**
     * Stores the waypoint as the cruise's newest; the waypoint listener updates the pages.
     */
    public void addWaypoint(Waypoint waypoint) {
        // saveWaypoint returns the stored waypoint, and the lookups write the place name and
        // weather to that object.
        lookUpPlaceAndWeather(repository.saveWaypoint(cruise, waypoint));
    }

    /**
     * The "no waypoints" page's button: a waypoint at the current location.
     */
    public void addFirstWaypoint() {
        if (lastLocation == null) {
            Toast.makeText(this, R.string.no_location_data_please_wait, Toast.LENGTH_LONG).show();
            return;
        }
        addWaypoint(buildWaypointFromLocation());
    }

    public void setCurrentWaypoint(Waypoint waypoint) {
        currentWaypoint = waypoint;
    }

    /**
     * The index of the current waypoint in the cruise's waypoints.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setPageIndex(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Opens the current waypoint's details.
     */
    public void waypointDetailsClicked(boolean open) {
        // open false and an index of -1 both do nothing, so a caller can pass its state through
        // unchanged.
        if (open && currentIndex >= 0) {
            Intent intent = new Intent(this, EditWaypointActivity.class);
            intent.putExtra("id", cruise.id);
            // The editor receives the list position rather than the uuid, so the index must still
            // match the list order when it reads it.
            intent.putExtra("waypointPosition", currentIndex);
            startActivity(intent);
        }
    }

    public static ViewPager getViewPager(SailoxxDetailsActivity activity) {
        return activity.viewPager;
    }

    /**
     * The logbook's settings (preference_sailoxx).
     */
    public static SharedPreferences getPreferences(SailoxxDetailsActivity activity) {
        // MODE_PRIVATE keeps the file to this app. Every preference key read in this activity
        // lives in this one file.
        return activity.getSharedPreferences(activity.getString(R.string.preference_sailoxx), MODE_PRIVATE);
    }

    // --- highlights and maneuvers ---

    public static void setPendingHighlightType(SailoxxDetailsActivity activity, Waypoint.HighlightType type) {
        activity.pendingHighlightType = type;
    }

    public static Waypoint.HighlightType getPendingHighlightType(SailoxxDetailsActivity activity) {
        return activity.pendingHighlightType;
    }

    /**
     * The highlight types without None; ManeuverTypeListener takes the choice.
     */
    public static void showHighlightTypePicker(SailoxxDetailsActivity activity) {
        String[] types = activity.getResources().getStringArray(R.array.highlight_array);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_highlight_type)
                .setItems(Arrays.copyOfRange(types, 1, types.length), new ManeuverTypeListener(activity))
                .show();
    }

    /**
     * Title and description of the new highlight, both needed before OK is enabled.
     */
    public static void trackHighlightFor(SailoxxDetailsActivity activity, Waypoint.HighlightType type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_waypoint_text, null);
        EditText titleInput = view.findViewById(R.id.editText_title);
        EditText descriptionInput = view.findViewById(R.id.editText_description);
        // The type's code picks the subject text, which is both the dialog's title and the name
        // handed to the create listener.
        String name = AppUtils.getSubjectText(activity, type.code);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(name)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new HighlightCreateListener(activity, titleInput, descriptionInput, name))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogDismissListener(activity))
                .show();
        // AlertDialog creates its buttons only when it is shown, so OK can be disabled only after
        // show(); the text watcher enables it again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        WaypointTextWatcher watcher = new WaypointTextWatcher(activity, titleInput, descriptionInput, dialog);
        titleInput.addTextChangedListener(watcher);
        descriptionInput.addTextChangedListener(watcher);
    }

    /**
     * The maneuvers without None; ManeuverDescriptionListener adds the waypoint.
     */
    public static void showAddManeuverDialog(SailoxxDetailsActivity activity) {
        String[] maneuvers = activity.getResources().getStringArray(R.array.maneuver_array);
        // The same names array goes to the listener, so the chosen position indexes the shortened
        // list rather than maneuver_array.
        String[] names = Arrays.copyOfRange(maneuvers, 1, maneuvers.length);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_change_maneuver)
                .setItems(names, new ManeuverDescriptionListener(activity, names))
                .show();
    }

    // --- photo and video ---

    public static void setAwaitingCapture(SailoxxDetailsActivity activity, boolean awaiting) {
        activity.awaitingCapture = awaiting;
    }

    public static void callStartImageCapture(SailoxxDetailsActivity activity) {
        startImageCaptureFor(activity, REQ_IMAGE_CAPTURE);
    }

    /**
     * The camera app writes the photo to a new file in Pictures/<app name>.
     */
    public static void startImageCaptureFor(SailoxxDetailsActivity activity, int requestCode) {
        // Photo and video capture share startCapture and differ only in the intent action, the
        // file suffix and the request code.
        activity.startCapture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", requestCode);
    }

    /**
     * A video of at most 10 seconds.
     */
    public static void callStartVideoCapture(SailoxxDetailsActivity activity) {
        activity.startCapture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQ_VIDEO_CAPTURE);
    }

    private void startCapture(String action, String suffix, int requestCode) {
        try {
            // The file name starts with the cruise id and the current time in milliseconds, so
            // repeated captures get distinct names.
            File file = AppUtils.createImageFile(getString(R.string.app_name), cruise.id + "_" + System.currentTimeMillis() + "_", suffix);
            // Stored before the camera starts, because onActivityResult reads it to attach or
            // delete the file.
            capturePath = file.getAbsolutePath();
            Intent intent = new Intent(action);
            // The camera app gets a content URI from the app's FileProvider rather than a file
            // path; the write grant below lets it write there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "de.lordenor.sailogy", file));
            // Also added for photos; the limit is 10 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, requestCode);
        } catch (IOException e) {
            // When the file cannot be created, nothing is launched and capturePath keeps its
            // previous value.
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    public static void callRequestStorageAndLocationPermission(SailoxxDetailsActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_request)
                .setMessage(R.string.permission_write_external_storage_rationale)
                .setPositiveButton(android.R.string.ok, new StoragePermissionsListener(activity))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings results are handled first and do not return, so the capture checks below still
        // run. They return at once for codes 16 and 17.
        if (requestCode == REQ_LOCATION_SETTINGS || requestCode == REQ_TRACKING_LOCATION_SETTINGS) {
            onLocationSettingsResult(requestCode, resultCode);
        }
        if (requestCode != REQ_IMAGE_CAPTURE && requestCode != REQ_VIDEO_CAPTURE) {
            return;
        }
        // A cancelled capture, or one that finished before any fix arrived, deletes the file so no
        // orphan media stays behind.
        if (resultCode != RESULT_OK || lastLocation == null) {
            new File(capturePath).delete();
            return;
        }
        // The waypoint uses the fix current when the result arrives, not the one current when the
        // camera was opened.
        Waypoint waypoint = buildWaypointFromLocation();
        if (requestCode == REQ_IMAGE_CAPTURE) {
            waypoint.imagePath = capturePath;
        } else {
            waypoint.videoPath = capturePath;
        }
        // the title question is one of the notifications (the settings page's image-title switch
        // works only while they are on)
        SharedPreferences preferences = getPreferences(this);
        // Both preferences default to true, so the title dialog shows unless one of them has been
        // switched off.
        if (!preferences.getBoolean("notifications", true) || !preferences.getBoolean("imageTitle", true)) {
            addWaypoint(waypoint);
            return;
        }
        // the photo's title and description: stored with them, without them, or the file dropped
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_waypoint_text, null);
        EditText titleInput = view.findViewById(R.id.editText_title);
        EditText descriptionInput = view.findViewById(R.id.editText_description);
        // Not cancelable, so the dialog ends only through one of its three buttons: save with
        // text, save without, or delete the file.
        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new CruiseEditListener(this, waypoint, titleInput, descriptionInput))
                .setNegativeButton(R.string.skip, new CruiseActionListener(this, waypoint))
                .setNeutralButton(R.string.delete, new DeleteFileListener(this, capturePath))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // refused, as does any single denied permission.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every entry must be granted; for example, a grant for storage with a refusal for
            // location gives false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            // A refusal is dropped silently for every request code, so the feature that asked
            // simply does not start.
            return;
        }
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            checkLocationSettings(new DetailsSuccessListener(this), new DetailsResolutionListener(this));
        } else if (requestCode == PERMISSION_REQUEST_STORAGE_LOCATION) {
            // The storage-and-location request always leads to a photo, never a video.
            callStartImageCapture(this);
        } else if (requestCode == 4 || requestCode == 8) {
            // the full map's requests for its bottom sheet's media
            cruiseFragment.fragmentMap.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == PERMISSION_REQUEST_KML_EXPORT) {
            // Reached after the storage permission asked by exportKmlWithPermission is granted.
            exportKml();
        }
    }

    // --- location ---

    public static void callStartLocationUpdates(SailoxxDetailsActivity activity) {
        activity.startLocationUpdates();
    }

    /**
     * Fixes every 10 s (5 s at the fastest) while the screen shows; the latest is lastLocation.
     */
    public void startLocationUpdates() {
        // High accuracy asks for GPS-grade fixes; the settings check in onResume makes sure the
        // device's settings allow them.
        LocationRequest request = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(5000);
        // The main looper delivers the callback on the UI thread, so it can write lastLocation and
        // touch views.
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    // --- tracking ---

    /**
     * Starts or stops the tracking service for this cruise and marks it as the tracked one.
     * Starting needs the location permission: without it the permission is asked for and the
     * request is refused. It starts once the location settings give GPS fixes.
     */
    public boolean startOrStopTracking(boolean start)
    {
        SharedPreferences preferences = getPreferences(this);
        // Stopping needs no permission. Removing the key makes onCreateOptionsMenu show the toggle
        // off from then on.
        if (!start) {
            stopService(trackingIntent());
            preferences.edit().remove(SailoxxSettingsFragment.ACTIVE_TRACKING_CRUISE).apply();
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The grant handler for this request code only runs the screen's location check; it
            // does not retry tracking, so the user must switch tracking on again.
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_LOCATION);
            return false;
        }
        // Tracking starts only through the success listener; when location is off, the failure
        // listener asks for it under code 17.
        checkLocationSettings(new CruiseSaveListener(this), new ResolvableErrorListener(this));
        return true;
    }

    /**
     * The service reads the intervals when it starts, so a restart applies changed ones.
     */
    public void restartTrackingService()
    {
        // stopService followed by a start makes the service read its settings again when it is
        // created.
        stopService(trackingIntent());
        ContextCompat.startForegroundService(this, trackingIntent());
    }

    /**
     * The toolbar's tracking toggle follows the settings switch (without starting or stopping
     * again).
     */
    public void setTrackingSwitchChecked(boolean checked)
    {
        if (trackingToggle != null) {
            // Without detaching the listener, setChecked would fire TrackingToggleListener and
            // start or stop the service again.
            trackingToggle.setOnCheckedChangeListener(null);
            trackingToggle.setChecked(checked);
            trackingToggle.setOnCheckedChangeListener(trackingToggleListener);
        }
    }

    private Intent trackingIntent()
    {
        // The service learns the cruise's id and title from the extras; starting it again passes
        // them again.
        Intent intent = new Intent(this, TrackingService.class);
        intent.putExtra("id", cruise.id);
        intent.putExtra("title", cruise.title);
        return intent;
    }

    // --- shake-and-take ---

    /**
     * While registered, a shake of the device offers a photo for a new waypoint.
     */
    public void registerShakeListener(boolean register)
    {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Unregistering first means repeated calls never register twice. A call with false leaves
        // shake detection off.
        sensorManager.unregisterListener(this);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Devices without an accelerometer get no shake detection, whatever the preference says.
        if (register && accelerometer != null) {
            // The threshold is read here, so a changed sensitivity takes effect on the next
            // registration.
            updateShakeSensitivity();
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Reads the sensitivity step (0 to 4, default 2) the settings page stored.
     */
    public void updateShakeSensitivity()
    {
        int sensitivity = getPreferences(this).getInt("shakeAndTakeSensitivity", 2);
        // Out-of-range steps are clamped: a stored 7 gives index 4, which is 1.5 g, and -1 gives
        // index 0, which is 3.5 g.
        shakeThreshold = SHAKE_THRESHOLDS[Math.max(0, Math.min(SHAKE_THRESHOLDS.length - 1, sensitivity))];
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The magnitude of the acceleration vector divided by standard gravity; a device lying
        // still reads about 9.81 m/s², which gives about 1.0 g.
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // One shake moves the device back and forth several times; only the first reading counts,
        // and only while no photo is offered or taken.
        if (gForce > shakeThreshold && now - lastShakeTime > SHAKE_PAUSE_MS && !awaitingCapture) {
            lastShakeTime = now;
            // Set before the dialog shows, so further readings during the same shake are ignored;
            // the dialog's listeners decide when it clears.
            awaitingCapture = true;
            new AlertDialog.Builder(this)
                    .setMessage(R.string.shake_and_take_question)
                    .setPositiveButton(android.R.string.ok, new ActivityActionListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(new ActivityDismissListener(this))
                    .show();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public void setPrivateTrip(boolean isPrivate)
    {
        // The cruise is a Realm object, so changes to it must run inside a write transaction.
        repository.realm.executeTransaction(realm -> cruise.setPrivate(isPrivate));
    }

    // --- the full map (SailoxxMapFragment) and its nearby highlights ---

    /**
     * A waypoint's marker was dragged: the waypoint moves there.
     */
    public void updateWaypointLocation(Waypoint waypoint, com.google.android.gms.maps.model.Marker marker) {
        // The marker's position is read inside the transaction, and both coordinates change in the
        // same write.
        repository.realm.executeTransaction(realm -> {
            waypoint.latitude = marker.getPosition().latitude;
            waypoint.longitude = marker.getPosition().longitude;
        });
    }

    /**
     * The highlights around the current location from the logbook server, by the map filter's
     * categories; RouteResultCallback lists them.
     */
    public void showNearbyHighlights() {
        if (lastLocation == null) {
            Toast.makeText(this, R.string.no_location_data_please_wait, Toast.LENGTH_LONG).show();
            return;
        }
        // The request is asynchronous and its result goes to RouteResultCallback. The search sends
        // a fixed 20000 along with the position and the categories from the preferences.
        de.lordenor.sailogy.data.api.ApiClient.getService().getNearbyHighlights(lastLocation.getLatitude(), lastLocation.getLongitude(),
                20000, app.cruise.SailoxxMapFragment.categories(getPreferences(this))).enqueue(new app.cruise.RouteResultCallback(this));
    }

    /**
     * The highlights by name; a choice shows it on the map (WaypointSelectListener).
     */
    public static void showNearbyHighlightsFor(SailoxxDetailsActivity activity, java.util.ArrayList<app.cruise.model.Poi> pois) {
        // titles is parallel to pois, so the position the listener receives indexes pois directly.
        String[] titles = new String[pois.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = pois.get(i).title;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sailoxx_nearby_highlights)
                .setItems(titles, new app.cruise.WaypointSelectListener(activity, pois))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // --- tracking, place names and weather ---

    public static final String TAG = SailoxxDetailsActivity.class.getSimpleName();
    /**
     * Result codes for the location settings dialog, one for the screen's fixes and one for
     * tracking. onActivityResult sends both to onLocationSettingsResult.
     */
    private static final int REQ_LOCATION_SETTINGS = 16;
    private static final int REQ_TRACKING_LOCATION_SETTINGS = 17;

    /**
     * Finds the place names of new waypoints and of the weather page's position.
     */
    public static Geocoder geocoder;

    /**
     * Marks the cruise as the tracked one (the settings page and the logout guard read it).
     */
    public static void setActiveTrackingCruise(SailoxxDetailsActivity activity, int id) {
        // Stored as a long, matching the getLong read in onCreateOptionsMenu.
        getPreferences(activity).edit().putLong(SailoxxSettingsFragment.ACTIVE_TRACKING_CRUISE, id).apply();
    }

    public static void callStartTrackingService(SailoxxDetailsActivity activity) {
        // Started as a foreground service so it can keep running while the app is in the
        // background.
        ContextCompat.startForegroundService(activity, activity.trackingIntent());
    }

    /**
     * Checks that the location settings give GPS fixes: then the success listener goes on, else
     * the failure listener asks the user to switch location on (results 16 and 17).
     */
    @SuppressWarnings("unchecked")
    private void checkLocationSettings(OnSuccessListener onSuccess, OnFailureListener onFailure) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                .build();
        // The listeners are bound to this activity, so Play services removes them when the
        // activity stops and stale callbacks cannot arrive.
        LocationServices.getSettingsClient(this).checkLocationSettings(request)
                .addOnSuccessListener(this, onSuccess)
                .addOnFailureListener(this, onFailure);
    }

    /**
     * With location switched on, the screen's fixes (16) or tracking (17) start; a declined
     * tracking request puts both tracking switches back to off.
     */
    private void onLocationSettingsResult(int requestCode, int resultCode) {
        // Any result other than RESULT_OK counts as a refusal; for the screen's fixes (16) it does
        // nothing more.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQ_TRACKING_LOCATION_SETTINGS) {
                setTrackingSwitchChecked(false);
                // The settings page's switch is reset with its listener detached, as
                // setTrackingSwitchChecked does for the toolbar toggle, so the reset does not
                // start or stop tracking.
                settingsFragment.trackingSwitch.setOnCheckedChangeListener(null);
                settingsFragment.trackingSwitch.setChecked(false);
                settingsFragment.trackingSwitch.setOnCheckedChangeListener(settingsFragment.trackingListener);
                SailoxxSettingsFragment.setTrackingActive(settingsFragment, false);
            }
            return;
        }
        if (requestCode == REQ_LOCATION_SETTINGS) {
            startLocationUpdates();
        } else {
            // The cruise is marked as tracked before the service starts, so the toolbar toggle and
            // the settings page read it as active.
            setActiveTrackingCruise(this, cruise.id);
            callStartTrackingService(this);
        }
    }

    /**
     * A new waypoint's place name (setting geocoding) and weather (setting downloadWeather), with
     * the hourly forecast in the description of the day's first waypoint.
     */
    private void lookUpPlaceAndWeather(Waypoint waypoint) {
        SharedPreferences preferences = getPreferences(this);
        if (preferences.getBoolean("geocoding", true)) {
            // The task receives the coordinates as varargs: position[0] is the latitude and
            // position[1] the longitude.
            new ReverseGeocodeTask(this, waypoint).execute(waypoint.latitude, waypoint.longitude);
        }
        if (preferences.getBoolean("downloadWeather", true)) {
            // The hourly forecast is included when the stored time of the last forecast falls on
            // another day; the default 0 is never today, so the first forecast includes it.
            boolean includeHourly = !MapUtils.isSameDay(new Date(preferences.getLong("lastWeatherForecast", 0)), new Date());
            // The forecast callback gets the same flag, so it knows whether this waypoint is the
            // day's first.
            new WeatherTask(waypoint.latitude, waypoint.longitude, includeHourly, 1,
                    new WeatherForecastCallback(this, waypoint, includeHourly)).execute();
        }
    }

    /**
     * Looks up the place of a waypoint (executed with its latitude and longitude) and stores its
     * locality as the waypoint's label.
     */
    @SuppressWarnings("deprecation")
    public static class ReverseGeocodeTask extends AsyncTask<Double, Void, Address> {
        /**
         * The waypoint to label; it is captured when the task is created and changed in
         * onPostExecute.
         */
        private final Waypoint waypoint;

        public ReverseGeocodeTask(Context context, Waypoint waypoint) {
            this.waypoint = waypoint;
            // The static geocoder may be unset when the task is created before onCreate has run;
            // the application context keeps it from holding an activity.
            if (geocoder == null) {
                geocoder = new Geocoder(context.getApplicationContext());
            }
        }

        @Override
        protected Address doInBackground(Double... position) {
            // Runs off the main thread. AppUtils.getAddress may return null, which onPostExecute
            // treats as no result.
            return AppUtils.getAddress(geocoder, position[0], position[1]);
        }

        @Override
        protected void onPostExecute(Address address) {
            // A missing address or one without a locality leaves the label unchanged.
            if (address != null && address.getLocality() != null) {
                // A separate repository supplies the Realm for the write and is closed right after
                // it.
                CruiseRepository repository = new CruiseRepository();
                repository.realm.executeTransaction(realm -> waypoint.setLabel(address.getLocality()));
                repository.closeRealm();
            }
        }
    }

    // --- upload page, PDF logbook, KML export and in-app purchases ---

    private static final int PERMISSION_REQUEST_KML_EXPORT = 3;

    public SailoxxUploadFragment uploadFragment;
    private BillingViewModel viewModel;

    /**
     * The screen's billing connection: the purchases page and the premium checks.
     */
    public BillingViewModel getViewModel() {
        if (viewModel == null) {
            // The factory gives the view model the Application, and the provider keeps one
            // instance per activity across configuration changes.
            viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(BillingViewModel.class);
        }
        return viewModel;
    }

    /**
     * The store's products, for the purchases page (SkuDetailsListener).
     */
    public List<SkuDetails> findSkus() {
        // The result comes from the view model's state at the time of the call.
        return getViewModel().getPurchases();
    }

    /**
     * A premium item is bought with its own product or with unlock, which unlocks them all.
     */
    public boolean isBought(LiveData<Boolean> item) {
        // Boolean.TRUE.equals treats an unset LiveData value (null) as not bought, so nothing
        // counts as bought before billing reports.
        return Boolean.TRUE.equals(item.getValue()) || Boolean.TRUE.equals(getViewModel().isConnected().getValue());
    }

    /**
     * The weather page's seven-day forecast (weather_forecast).
     */
    public boolean hasPremiumAccess() {
        // Passes isPurchased to isBought, so the unlock also grants this access.
        return isBought(getViewModel().isPurchased());
    }

    /**
     * The weather page's "more" cell: the forecast beyond two days is a premium item.
     */
    public void showMoreWeather() {
        showPremiumDialog(new ShowTabListener(this));
    }

    /**
     * True when the KML export (kml_export) is bought; else the premium dialog shows.
     */
    public boolean checkKmlPurchase() {
        // Passes isLoading to isBought; when isBought fails, the premium dialog shows and export
        // stops.
        if (isBought(getViewModel().isLoading())) {
            return true;
        }
        showPremiumDialog(new PageSwitchDialogListener(this));
        return false;
    }

    /**
     * Tells that an item is a premium one; the button switches to the purchases page.
     */
    public void showPremiumDialog(DialogInterface.OnClickListener showPurchases) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.premium_feature)
                .setMessage(R.string.premium_feature_info)
                .setPositiveButton(R.string.sailoxx_tab_purchases, showPurchases)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void exportKmlWithPermission() {
        // With the permission already granted the export runs at once; otherwise the dialog's
        // listener asks for it, and exportKml runs from the grant handler under code 3.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            exportKml();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_request)
                    .setMessage(R.string.permission_write_external_storage_rationale)
                    .setPositiveButton(android.R.string.ok, new WriteStoragePermissionListener(this))
                    .show();
        }
    }

    /**
     * Writes the cruise as a KML file in Pictures/<app name> (each waypoint a placemark, the
     * track a line, oldest first) and shares it.
     */
    private void exportKml() {
        // A copy of the list is reversed, so the file runs oldest first while the stored order is
        // left as it is.
        List<Waypoint> track = new ArrayList<>(cruise.waypoints);
        Collections.reverse(track);
        StringBuilder kml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>")
                .append(xmlText(cruise.title)).append("</name><description>").append(xmlText(cruise.description)).append("</description>\n");
        StringBuilder line = new StringBuilder();
        for (Waypoint waypoint : track) {
            // KML writes longitude before latitude: a waypoint at latitude 54.3 and longitude 10.1
            // becomes "10.1,54.3".
            String coordinates = waypoint.longitude + "," + waypoint.latitude;
            kml.append("<Placemark><name>").append(xmlText(waypoint.title)).append("</name><description>")
                    .append(xmlText(waypoint.description)).append("</description><Point><coordinates>")
                    .append(coordinates).append("</coordinates></Point></Placemark>\n");
            // The same pairs, separated by spaces, form the track line; trim drops the last
            // trailing space.
            line.append(coordinates).append(' ');
        }
        // With no waypoints, the file holds only the document header and an empty LineString.
        kml.append("<Placemark><name>").append(xmlText(cruise.title)).append("</name><LineString><coordinates>")
                .append(line.toString().trim()).append("</coordinates></LineString></Placemark>\n</Document></kml>\n");
        try {
            File file = AppUtils.createImageFile(getString(R.string.app_name), "cruise_" + cruise.id + "_", ".kml");
            // try-with-resources closes the writer even when write throws; the IOException then
            // reaches the toast below.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write(kml.toString());
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/vnd.google-earth.kml+xml");
            intent.putExtra(Intent.EXTRA_SUBJECT, cruise.title);
            // The file is shared through the same FileProvider authority as captures, with a read
            // grant for the receiving app.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "de.lordenor.sailogy", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
        } catch (IOException e) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private static String xmlText(String text) {
        // htmlEncode escapes characters such as < and & that would break the XML; null becomes an
        // empty string, so missing titles and descriptions still give valid elements.
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
