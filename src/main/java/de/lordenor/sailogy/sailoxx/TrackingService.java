/*
 * Records a cruise track in a foreground service: onStartCommand loads the route named by the
 * intent's "id" extra, registers a timed and a distance-based location request on the fused
 * provider and shows an ongoing notification, and stopTracking undoes the registrations and the
 * notification. handleLocation, a static entry that takes the service, turns each location after
 * the first into a saved waypoint with distance and bearing from the route's first waypoint,
 * barometer pressure, optional reverse geocoding and weather. The "activeTrackingCruise"
 * preference holds the tracked cruise id while tracking runs. onCreate must build the client,
 * callbacks and requests before onStartCommand uses them.
 */
package de.lordenor.sailogy.sailoxx;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorEvent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import app.CruiseRepository;
import app.cruise.TrackingLocationCallback;
import app.cruise.TrackingLocationCallbackAlt;
import app.cruise.WeatherResponseHandler;
import app.api.WeatherTask;
import app.cruise.model.Route;
import app.cruise.model.Waypoint;
import app.log.PressureMonitor;

import de.lordenor.sailogy.R;

import java.util.Date;

public class TrackingService extends Service {
    public static final String TAG = TrackingService.class.getSimpleName();
    public CruiseRepository cruiseRepository;

    public int cruiseId;
    public String title;
    public Route cruise;
    public SharedPreferences prefs;

    public LocationRequest fineRequest;
    public LocationRequest coarseRequest;

    public LocationCallback fineCallback;
    public LocationCallback distanceCallback;
    public FusedLocationProviderClient locationClient;

    /**
     * False until the first location reaches handleLocation, which only flips it, so that first
     * location is never saved.
     */
    public boolean hasFix = false;

    /**
     * Time between timed updates in milliseconds, derived from the "intervalDuration" preference,
     * which is in minutes.
     */
    public int intervalMillis;
    public int intervalDistance;

    public TrackingService() { }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(getString(R.string.preference_sailoxx), Context.MODE_PRIVATE);
        cruiseRepository = new CruiseRepository();

        // Minutes to milliseconds: the default 120 gives 120 × 60 × 1000 = 7,200,000 ms, two
        // hours.
        intervalMillis = prefs.getInt("intervalDuration", 120) * 60 * 1000;
        intervalDistance = prefs.getInt("intervalDistance", 100);

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        fineCallback = new TrackingLocationCallback(this);
        distanceCallback = new TrackingLocationCallbackAlt(this);

        // time-based updates at the configured interval
        fineRequest = new LocationRequest();
        fineRequest.setInterval(intervalMillis);
        // Setting the fastest interval equal to the interval keeps this request from delivering
        // fixes more often than the configured period.
        fineRequest.setFastestInterval(intervalMillis);
        fineRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // distance-based updates after the configured displacement
        coarseRequest = new LocationRequest();
        coarseRequest.setInterval(10000L);
        coarseRequest.setFastestInterval(5000L);
        // Updates arrive only after moving at least intervalDistance meters, default 100; the 10 s
        // and 5 s values set how often such fixes may arrive.
        coarseRequest.setSmallestDisplacement((float) intervalDistance);
        coarseRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Notification channels exist from Android 8 onward; the "tracking" channel created here
        // is the one the foreground notification in onStartCommand names.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel ch = new NotificationChannel("tracking", getString(R.string.sailoxx_tracking), NotificationManager.IMPORTANCE_DEFAULT);
            ch.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(ch);
        }
    }

    @Override
    public void onDestroy() {
        stopTracking();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A missing "id" extra yields -1, which is passed unchanged to findRoute.
        cruiseId = intent.getIntExtra("id", -1);
        title = intent.getStringExtra("title");

        cruise = cruiseRepository.findRoute(cruiseId);

        // Without fine location permission no updates are requested, but the service still enters
        // the foreground and marks the cruise active.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // onStartCommand runs on the main thread, so Looper.myLooper() is the main looper and
            // both callbacks are delivered there.
            locationClient.requestLocationUpdates(fineRequest, fineCallback, Looper.myLooper());
            locationClient.requestLocationUpdates(coarseRequest, distanceCallback, Looper.myLooper());
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "tracking");
        builder.setSmallIcon(R.drawable.mylog_logo_185px_white);
        builder.setContentTitle(getString(R.string.sailoxx_tracking_active));
        builder.setContentText(String.format(getString(R.string.cruise_with_title), title));
        builder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.setOngoing(true);

        Intent activityIntent = new Intent(this, SailoxxDetailsActivity.class);
        activityIntent.putExtra("id", cruiseId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(SailoxxDetailsActivity.class);
        stackBuilder.addNextIntent(activityIntent);

        // the first intent starts a fresh task on top of home; immutable, as Android 12 and later
        // require of every pending intent
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Posts the notification under id 1338 and keeps the service in the foreground while
        // tracking.
        startForeground(1338, builder.build());
        // The int id is stored as a long; stopTracking removes this key, so its presence means a
        // tracking session is running.
        prefs.edit().putLong("activeTrackingCruise", cruiseId).apply();
        // If the system kills the process it does not recreate the service, so tracking is not
        // resumed automatically.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopTracking();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Closes the repository's realm, unregisters both callbacks, removes the notification and
     * clears the active-cruise marker; onDestroy and onTaskRemoved both call it.
     */
    public final void stopTracking() {
        cruiseRepository.realm.close();
        locationClient.removeLocationUpdates(fineCallback);
        locationClient.removeLocationUpdates(distanceCallback);
        stopForeground(true);
        prefs.edit().remove("activeTrackingCruise").apply();
    }

    /**
     * Static, so it reads all shared state through the service reference passed in.
     */
    public static void handleLocation(TrackingService contextWrapper, Location location) {
        if(!contextWrapper.hasFix) {
            contextWrapper.hasFix = true;
        }
        else {
            // first(null) returns null for an empty waypoint list; then distance stays all zero
            // and status stays OnGround.
            Waypoint referenceWaypoint = contextWrapper.cruise.waypoints.first(null);
            float[] distance = new float[3];
            Waypoint.WaypointStatus status = Waypoint.WaypointStatus.OnGround;
            if(referenceWaypoint != null) {
                // distanceBetween writes meters into distance[0] and the initial bearing, in
                // −180..180 degrees, into distance[1]; distance[2] receives the final bearing and
                // is not read.
                Location.distanceBetween(referenceWaypoint.latitude, referenceWaypoint.longitude,
                        location.getLatitude(), location.getLongitude(), distance);
                // Maps bearings onto 0..360, so −90 becomes 270.
                if (distance[1] < 0)
                    distance[1] += 360f;
                status = referenceWaypoint.getStatus();
            }

            // pressure data
            SensorEvent event = PressureMonitor.INSTANCE.getLastEvent();
            // -1 marks a waypoint without a pressure reading.
            int pressure = -1;
            if(contextWrapper.prefs.getBoolean("useDeviceBarometer", true) && event != null) {
                // adjust pressure with calibration offset
                int offset = contextWrapper.prefs.getInt("barometerOffset", 0);
                // A pressure sensor reports hPa in values[0]; 1012.6 rounds to 1013 and an offset
                // of −2 stores 1011.
                pressure = offset + Math.round(event.values[0]);
            }

            // Speed -1 means the fix has no speed; without a GPS bearing the bearing computed from
            // the reference waypoint is used instead.
            Waypoint lastWaypoint = new Waypoint("", location.getLatitude(), location.getLongitude(),
                    location.hasSpeed() ? location.getSpeed() : -1, 0, status,
                    location.hasBearing() ? location.getBearing() : distance[1],
                    distance[0], 0, true);
            lastWaypoint.pressure = pressure;

            // The returned waypoint replaces the local one, and the geocoding and weather tasks
            // receive that returned instance.
            lastWaypoint = contextWrapper.cruiseRepository.saveWaypoint(contextWrapper.cruise, lastWaypoint);
            if(contextWrapper.prefs.getBoolean("geocoding", true))
                new SailoxxDetailsActivity.ReverseGeocodeTask(contextWrapper, lastWaypoint).execute(lastWaypoint.latitude, lastWaypoint.longitude);
            if(contextWrapper.prefs.getBoolean("downloadWeather", true)){
                // weather data of the previous waypoint is reused if it is at most five minutes old
                if((new Date().getTime() - contextWrapper.prefs.getLong("lastWeatherDownloadDate", 0)) <= 300000L &&
                        contextWrapper.cruise.waypoints.size() >= 2 &&
                        (new Date().getTime() - contextWrapper.cruise.waypoints.get(1).realmGet$date().getTime()) <= 300000L &&
                        contextWrapper.cruise.waypoints.get(1).getWeatherData() != null){
                    // This read defaults to whether a pressure sensor exists, whereas the earlier
                    // read of the same key defaults to true.
                    boolean useDevice = contextWrapper.prefs.getBoolean("useDeviceBarometer", PressureMonitor.INSTANCE.hasPressureSensor(contextWrapper));
                    // Copies weather from the waypoint at index 1; the last argument is true when
                    // the device barometer is off or this waypoint has no pressure.
                    contextWrapper.cruiseRepository.updateWeather(lastWaypoint, contextWrapper.cruise.waypoints.get(1),
                            !useDevice || lastWaypoint.getPressure() == -1);
                }
                else {
                    // Otherwise fetches fresh weather for the new position, and the handler
                    // receives the saved waypoint.
                    new WeatherTask(lastWaypoint.latitude, lastWaypoint.longitude,
                            false, 1, new WeatherResponseHandler(contextWrapper, lastWaypoint)).execute();
                }
            }
        }
    }
}
