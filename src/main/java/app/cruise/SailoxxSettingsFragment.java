/*
 * Settings tab for one cruise inside the details activity. It loads each option from a private
 * shared-preferences file, builds the view with switches, seek bars and labels in their stored
 * state, and attaches a listener to each interactive control. The listeners are separate classes
 * that reach back into the fragment through the static accessors and setters here; they keep the
 * fields, preferences and labels in step. Attach, create and create-view must run in that order,
 * because the view needs both the activity and the preferences. A pressure listener is registered
 * with the shared pressure monitor while the tab is visible.
 */
package app.cruise;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.log.PressureListener;
import app.log.PressureMonitor;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import java.util.Locale;

public class SailoxxSettingsFragment extends Fragment {

    /**
     * Preference key holding the id of the cruise currently being tracked; onCreateView reads it
     * with -1 as the default when nothing is stored.
     */
    public static final String ACTIVE_TRACKING_CRUISE = "activeTrackingCruise";
    /**
     * Keys in the preference file; they are package-private so the listener classes in this
     * package write the same keys the fragment reads.
     */
    static final String PREFERENCE_INTERVAL_DURATION = "intervalDuration";
    static final String PREFERENCE_INTERVAL_DISTANCE = "intervalDistance";
    static final String PREFERENCE_GEOCODING = "geocoding";
    static final String PREFERENCE_SHAKE_AND_TAKE = "shakeAndTake";
    static final String PREFERENCE_SHAKE_AND_TAKE_SENSITIVITY = "shakeAndTakeSensitivity";
    static final String PREFERENCE_DOWNLOAD_WEATHER = "downloadWeather";
    static final String PREFERENCE_USE_DEVICE_BAROMETER = "useDeviceBarometer";
    static final String PREFERENCE_NOTIFICATIONS = "notifications";
    static final String PREFERENCE_IMAGE_TITLE = "imageTitle";
    static final String PREFERENCE_GOOGLE_MAPS_TYPE = "googleMapType";
    static final String PREFERENCE_BAROMETER_OFFSET = "barometerOffset";
    /**
     * Log tag shared with the listener classes in this package.
     */
    public static final String TAG = "va";

    /**
     * Set in onAttach and cleared in onDetach, so getSettingsActivity returns null while the
     * fragment is detached.
     */
    public SailoxxDetailsActivity activity;
    public Switch trackingSwitch;
    public TextView durationView;
    public TextView distanceView;
    public TextView sensitivityView;
    public TextView pressureView;
    public TextView offsetView;
    public Switch imageTitleSwitch;
    public TextView mapTypeView;
    /**
     * In-memory copies of the stored settings, filled from preferences in onCreateView and updated
     * by the listeners together with each preference write.
     */
    public boolean trackingActive;
    public int intervalDuration;
    public int intervalDistance;
    public boolean geocoding;
    public boolean shakeAndTake;
    public int shakeAndTakeSensitivity;
    public boolean downloadWeather;
    public boolean useDeviceBarometer;
    public boolean notifications;
    public boolean imageTitle;
    /**
     * One-based index into mapTypes: the stored value 1 selects mapTypes[0].
     */
    public int mapType;
    public String[] mapTypes;
    public SharedPreferences preferences;
    /**
     * Kept in a field so TrackingToggleListener can detach it and attach it again while it sets
     * the tracking switch from code.
     */
    public CompoundButton.OnCheckedChangeListener trackingListener;

    /**
     * Created once per fragment, so the same instance is both added to and removed from the
     * pressure monitor.
     */
    public PressureListener sensorListener = new SettingsSensorListener(this);

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static SailoxxSettingsFragment newInstance() {
        Bundle args = new Bundle();
        SailoxxSettingsFragment fragment = new SailoxxSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This static bridge and the others below let the listener classes reach the fragment's views,
     * fields and helpers; each one forwards to the instance method or field.
     */
    public static void refreshPressureText(SailoxxSettingsFragment fragment, float pressure) {
        fragment.updatePressureText(pressure);
    }

    public static String getSensitivityLabel(SailoxxSettingsFragment fragment, int progress) {
        return fragment.sensitivityLabelFor(progress);
    }

    public static void refreshOffsetText(SailoxxSettingsFragment fragment, int offset) {
        fragment.updateOffsetText(offset);
    }

    public static void openMapTypeDialog(SailoxxSettingsFragment fragment) {
        fragment.showMapTypeDialog();
    }

    public static int distanceForStep(SailoxxSettingsFragment fragment, int progress) {
        return fragment.metersForStep(progress);
    }

    public static int durationForStep(SailoxxSettingsFragment fragment, int progress) {
        return fragment.minutesForStep(progress);
    }

    public static SailoxxDetailsActivity getSettingsActivity(SailoxxSettingsFragment fragment) {
        return fragment.activity;
    }

    public static SharedPreferences getPreferences(SailoxxSettingsFragment fragment) {
        return fragment.preferences;
    }

    public static TextView getDurationView(SailoxxSettingsFragment fragment) {
        return fragment.durationView;
    }

    public static TextView getDistanceView(SailoxxSettingsFragment fragment) {
        return fragment.distanceView;
    }

    public static TextView getSensitivityView(SailoxxSettingsFragment fragment) {
        return fragment.sensitivityView;
    }

    public static TextView getMapTypeView(SailoxxSettingsFragment fragment) {
        return fragment.mapTypeView;
    }

    public static Switch getImageTitleSwitch(SailoxxSettingsFragment fragment) {
        return fragment.imageTitleSwitch;
    }

    public static String[] getMapTypes(SailoxxSettingsFragment fragment) {
        return fragment.mapTypes;
    }

    public static int getMapType(SailoxxSettingsFragment fragment) {
        return fragment.mapType;
    }

    public static boolean isTrackingActive(SailoxxSettingsFragment fragment) {
        return fragment.trackingActive;
    }

    /**
     * Each setter stores the value and returns it unchanged.
     */
    public static boolean setTrackingActive(SailoxxSettingsFragment fragment, boolean trackingActive) {
        fragment.trackingActive = trackingActive;
        return trackingActive;
    }

    public static int setIntervalDuration(SailoxxSettingsFragment fragment, int intervalDuration) {
        fragment.intervalDuration = intervalDuration;
        return intervalDuration;
    }

    public static int setIntervalDistance(SailoxxSettingsFragment fragment, int intervalDistance) {
        fragment.intervalDistance = intervalDistance;
        return intervalDistance;
    }

    public static boolean setGeocoding(SailoxxSettingsFragment fragment, boolean geocoding) {
        fragment.geocoding = geocoding;
        return geocoding;
    }

    public static boolean setShakeAndTake(SailoxxSettingsFragment fragment, boolean shakeAndTake) {
        fragment.shakeAndTake = shakeAndTake;
        return shakeAndTake;
    }

    public static int setShakeAndTakeSensitivity(SailoxxSettingsFragment fragment, int sensitivity) {
        fragment.shakeAndTakeSensitivity = sensitivity;
        return sensitivity;
    }

    public static boolean setDownloadWeather(SailoxxSettingsFragment fragment, boolean downloadWeather) {
        fragment.downloadWeather = downloadWeather;
        return downloadWeather;
    }

    public static boolean setUseDeviceBarometer(SailoxxSettingsFragment fragment, boolean useDeviceBarometer) {
        fragment.useDeviceBarometer = useDeviceBarometer;
        return useDeviceBarometer;
    }

    public static boolean setNotifications(SailoxxSettingsFragment fragment, boolean notifications) {
        fragment.notifications = notifications;
        return notifications;
    }

    public static boolean setImageTitle(SailoxxSettingsFragment fragment, boolean imageTitle) {
        fragment.imageTitle = imageTitle;
        return imageTitle;
    }

    public static int setMapType(SailoxxSettingsFragment fragment, int mapType) {
        fragment.mapType = mapType;
        return mapType;
    }

    /**
     * The cast requires the host to be a SailoxxDetailsActivity; attaching to any other host
     * throws here.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (SailoxxDetailsActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so getContext() has a context here; preferences must be
        // ready before onCreateView reads from them.
        preferences = getContext().getSharedPreferences(
            getString(R.string.preference_sailoxx), Context.MODE_PRIVATE);
        // Map type labels, indexed as mapType - 1 when the current type is shown.
        mapTypes = getResources().getStringArray(R.array.googleMapTypes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sailoxx_settings, container, false);
        // load current settings from preferences
        long currentTrackingCruise = preferences.getLong(ACTIVE_TRACKING_CRUISE, -1);
        // Tracking counts as active on this screen only when the stored tracking cruise id equals
        // this cruise's id; with nothing stored, -1 is compared.
        trackingActive = activity.cruise.realmGet$id() == currentTrackingCruise;
        // Defaults when a key is missing: 120 minutes, 100 meters, sensitivity step 2, map type 1,
        // and true for the boolean options except the barometer.
        intervalDuration = preferences.getInt(PREFERENCE_INTERVAL_DURATION, 120);
        intervalDistance = preferences.getInt(PREFERENCE_INTERVAL_DISTANCE, 100);
        geocoding = preferences.getBoolean(PREFERENCE_GEOCODING, true);
        shakeAndTake = preferences.getBoolean(PREFERENCE_SHAKE_AND_TAKE, true);
        shakeAndTakeSensitivity = preferences.getInt(PREFERENCE_SHAKE_AND_TAKE_SENSITIVITY, 2);
        downloadWeather = preferences.getBoolean(PREFERENCE_DOWNLOAD_WEATHER, true);
        // With no stored choice, the device barometer is used exactly when the device has a
        // pressure sensor.
        useDeviceBarometer = preferences.getBoolean(PREFERENCE_USE_DEVICE_BAROMETER,
            PressureMonitor.INSTANCE.hasPressureSensor(requireContext()));
        notifications = preferences.getBoolean(PREFERENCE_NOTIFICATIONS, true);
        imageTitle = preferences.getBoolean(PREFERENCE_IMAGE_TITLE, true);
        mapType = preferences.getInt(PREFERENCE_GOOGLE_MAPS_TYPE, 1);
        // get pointers to views
        trackingSwitch = view.findViewById(R.id.switch_tracking);
        SeekBar durationBar = view.findViewById(R.id.seekBar_duration);
        durationView = view.findViewById(R.id.textView_current_duration);
        SeekBar distanceBar = view.findViewById(R.id.seekBar_distance);
        distanceView = view.findViewById(R.id.textView_current_distance);
        Switch geocodingSwitch = view.findViewById(R.id.switch_geocoding);
        Switch shakeAndTakeSwitch = view.findViewById(R.id.switch_shake_and_take);
        SeekBar sensitivityBar = view.findViewById(R.id.seekBar_shake_and_take_sensitivity);
        sensitivityView = view.findViewById(R.id.textView_current_shake_and_take_sensitivity);
        Switch weatherSwitch = view.findViewById(R.id.switch_weather);
        Switch barometerSwitch = view.findViewById(R.id.switch_device_barometer);
        pressureView = view.findViewById(R.id.textView_current_pressure);
        Button offsetMinusButton = view.findViewById(R.id.button_offset_minus);
        Button offsetPlusButton = view.findViewById(R.id.button_offset_plus);
        offsetView = view.findViewById(R.id.textView_current_offset);
        Switch notificationsSwitch = view.findViewById(R.id.switch_notifications);
        imageTitleSwitch = view.findViewById(R.id.switch_notifications_image_title);
        RelativeLayout mapTypeLayout = view.findViewById(
            R.id.layout_google_maps_map_type);
        mapTypeView = view.findViewById(R.id.textView_current_map_type);
        Switch privateSwitch = view.findViewById(R.id.switch_private);
        RelativeLayout tutorialLayout = view.findViewById(R.id.layout_tutorial);
        RelativeLayout feedbackLayout = view.findViewById(R.id.layout_feedback);
        // init view states
        // tracking
        trackingSwitch.setChecked(trackingActive);
        // The checked state is set before the listener is attached, so showing the stored value
        // does not start or stop tracking; the other controls below follow the same order.
        trackingListener = new TrackingSwitchListener(this);
        trackingSwitch.setOnCheckedChangeListener(trackingListener);
        // interval
        int progress;
        // Reverse of minutesForStep: 5, 15, 30, 45 and 60 give steps 0 to 4, while 120 and any
        // unlisted value give step 5; the label still shows the stored minutes.
        switch (intervalDuration) {
            case 5:
                progress = 0;
                break;
            case 15:
                progress = 1;
                break;
            case 30:
                progress = 2;
                break;
            case 45:
                progress = 3;
                break;
            case 60:
                progress = 4;
                break;
            default:
                progress = 5;
        }
        // setProgress runs before the seek listener is attached, so setting the initial position
        // does not reach that listener.
        durationBar.setProgress(progress);
        durationBar.setOnSeekBarChangeListener(new IntervalDurationSeekListener(this));
        durationView.setText(String.format(getString(R.string.duration_minutes),
            String.valueOf(intervalDuration)));
        // distance
        switch (intervalDistance) {
            // Reverse of metersForStep: 25, 50, 100, 200, 500 and 1000 give steps 0 to 5; unlisted
            // values fall through default to step 2, the 100 m position.
            case 25:
                progress = 0;
                break;
            case 50:
                progress = 1;
                break;
            case 200:
                progress = 3;
                break;
            case 500:
                progress = 4;
                break;
            case 1000:
                progress = 5;
                break;
            default:
            case 100:
                progress = 2;
        }
        distanceBar.setProgress(progress);
        distanceBar.setOnSeekBarChangeListener(new IntervalDistanceSeekListener(this));
        distanceView.setText(String.format(getString(R.string.distance_meters),
            String.valueOf(intervalDistance)));
        // location
        geocodingSwitch.setChecked(geocoding);
        geocodingSwitch.setOnCheckedChangeListener(new GeocodingSwitchListener(this));
        // shake and take
        shakeAndTakeSwitch.setChecked(shakeAndTake);
        shakeAndTakeSwitch.setOnCheckedChangeListener(new ShakeAndTakeSwitchListener(this));
        // shake and take sensitivity
        sensitivityBar.setProgress(shakeAndTakeSensitivity);
        // Sensitivity is stored as the raw step from 0 to 4, so the same number sets the bar and
        // picks the label.
        sensitivityBar.setOnSeekBarChangeListener(new ShakeSensitivitySeekListener(this));
        sensitivityView.setText(sensitivityLabelFor(shakeAndTakeSensitivity));
        // weather data
        weatherSwitch.setChecked(downloadWeather);
        weatherSwitch.setOnCheckedChangeListener(new WeatherSwitchListener(this));
        // Without a pressure sensor the barometer row is drawn at half opacity and its switch is
        // disabled, but the stored choice is still shown as checked or not.
        boolean pressureSensor = PressureMonitor.INSTANCE.hasPressureSensor(requireContext());
        if (!pressureSensor) {
            view.findViewById(R.id.layout_device_barometer).setAlpha(0.5f);
            barometerSwitch.setEnabled(false);
        }
        barometerSwitch.setChecked(useDeviceBarometer);
        barometerSwitch.setOnCheckedChangeListener(new BarometerSwitchListener(this));
        offsetMinusButton.setOnClickListener(new BarometerOffsetDecrementListener(this));
        offsetPlusButton.setOnClickListener(new BarometerOffsetIncrementListener(this));
        // The offset is read straight from preferences, not from a field, and updateOffsetText
        // also redraws the pressure label.
        int defaultOffset = preferences.getInt(PREFERENCE_BAROMETER_OFFSET, 0);
        updateOffsetText(defaultOffset);
        // notifications
        notificationsSwitch.setChecked(notifications);
        notificationsSwitch.setOnCheckedChangeListener(new NotificationsToggleListener(this));
        // The image-title switch can be changed only while notifications are on.
        imageTitleSwitch.setEnabled(notifications);
        imageTitleSwitch.setChecked(imageTitle);
        imageTitleSwitch.setOnCheckedChangeListener(new ImageTitleToggleListener(this));
        // Google Maps settings
        mapTypeLayout.setOnClickListener(new CalibrateClickListener(this));
        // Because mapType is one-based, the stored value 1 shows mapTypes[0].
        mapTypeView.setText(mapTypes[mapType - 1]);
        // The private flag comes from the cruise itself, not from the preferences.
        privateSwitch.setChecked(activity.cruise.isPrivate());
        privateSwitch.setOnCheckedChangeListener(new PrivateTripToggleListener(this));
        // tutorial
        tutorialLayout.setOnClickListener(new TutorialClickListener(this));
        // feedback
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        return view;
    }

    /**
     * Prints a positive offset with a plus sign, so 3 shows as "+3", while 0 and -2 show as "0"
     * and "-2". Then it redraws the pressure from the monitor's last sensor event, if there is
     * one. That pressure adds the offset read from preferences, not this argument, so the new
     * offset must be stored before this call for both labels to agree.
     */
    public final void updateOffsetText(int offset) {
        if (offset > 0) {
            offsetView.setText(String.format(Locale.getDefault(), "+%d", offset));
        }
        else {
            offsetView.setText(String.valueOf(offset));
        }
        SensorEvent lastEvent = PressureMonitor.INSTANCE.getLastEvent();
        if (lastEvent != null) {
            updatePressureText(lastEvent.values[0]);
        }
    }

    /**
     * Adds the stored whole-number offset to the raw reading and rounds to whole hPa; for example,
     * 1012.6 with offset -2 shows "1011 hPa".
     */
    public final void updatePressureText(float pressure) {
        float currentPressure = pressure + preferences.getInt(PREFERENCE_BAROMETER_OFFSET, 0);
        pressureView.setText(String.format(Locale.getDefault(), "%.0f hPa", currentPressure));
    }

    /**
     * Lists mapTypes as plain items; MapTypeSelectListener handles the chosen index.
     */
    public final void showMapTypeDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        String title = getString(R.string.settingSailoxxGoogleMapTypeTitle);
        // dialog title
        builder.setTitle(title);
        builder.setItems(mapTypes, new MapTypeSelectListener(this));
        builder.show();
    }

    /**
     * Adds the pressure listener when the tab becomes visible and removes it when the tab is
     * hidden, so the fragment is registered with the monitor only while its tab is shown.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        if (visible) {
            PressureMonitor.INSTANCE.addListener(sensorListener);
        }
        else {
            PressureMonitor.INSTANCE.removeListener(sensorListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-added on resume only while the tab is visible, and removed on pause under the same
        // condition, keeping add and remove paired.
        if (getUserVisibleHint()) {
            PressureMonitor.INSTANCE.addListener(sensorListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            PressureMonitor.INSTANCE.removeListener(sensorListener);
        }
    }

    /**
     * Maps seek steps 0 to 4 to labels from very low to very high; any other step gives an empty
     * string.
     */
    public final String sensitivityLabelFor(int progress) {
        switch (progress) {
            case 0: return getString(R.string.sensitivity_very_low);
            case 1: return getString(R.string.sensitivity_low);
            case 2: return getString(R.string.sensitivity_moderate);
            case 3: return getString(R.string.sensitivity_high);
            case 4: return getString(R.string.sensitivity_very_high);
            default: return "";
        }
    }

    /**
     * Maps a step to minutes: steps 0 to 4 give 5, 15, 30, 45 and 60, and step 5 or any other
     * value gives 120. onCreateView holds the reverse mapping, so the two must change together.
     */
    public final int minutesForStep(int progress) {
        switch (progress) {
            case 0:
                return 5;
            case 1:
                return 15;
            case 2:
                return 30;
            case 3:
                return 45;
            case 4:
                return 60;
            default:
                return 120;
        }
    }

    /**
     * Maps a step to meters; default shares its branch with case 2, so steps out of range, such as
     * -1 or 6, give 100.
     */
    public final int metersForStep(int progress) {
        switch (progress) {
            case 0:
                return 25;
            case 1:
                return 50;
            default:
            case 2:
                return 100;
            case 3:
                return 200;
            case 4:
                return 500;
            case 5:
                return 1000;
        }
    }
}
