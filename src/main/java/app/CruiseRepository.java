package app;

import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import io.realm.Realm;

/**
 * Reads and writes the logbook's cruises (routes) and their waypoints in the default Realm. The
 * Realm opens with the repository; the caller closes it through realm or closeRealm().
 */
public class CruiseRepository {

    public Realm realm = Realm.getDefaultInstance();

    /**
     * The cruise stored under this id (a cruise takes its booking's id), or null.
     */
    public Route findRoute(int id) {
        return realm.where(Route.class).equalTo("id", id).findFirst();
    }

    /**
     * Stores the waypoint in the cruise's list, at its top (the list is kept newest first), and
     * returns the stored waypoint.
     */
    public Waypoint saveWaypoint(Route route, Waypoint waypoint) {
        realm.beginTransaction();
        Waypoint stored = realm.copyToRealm(waypoint);
        route.waypoints.add(0, stored);
        realm.commitTransaction();
        return stored;
    }

    public void updateTitle(Route route, String title) {
        realm.executeTransaction(r -> route.title = title);
    }

    /**
     * The author (the captain's initials) is stored as the cruise's vessel.
     */
    public void updateVessel(Route route, String vessel) {
        realm.executeTransaction(r -> route.setVessel(vessel));
    }

    // --- waypoint editing (EditWaypointActivity, WaypointDetailsLayout) ---

    public void closeRealm() {
        realm.close();
    }

    /**
     * Commits the waypoint's changes; a waypoint not stored yet is stored.
     */
    public void updateWaypoint(Waypoint waypoint) {
        realm.executeTransaction(r -> r.insertOrUpdate(waypoint));
    }

    /**
     * Commits the cruise's changes; a cruise not stored yet is stored.
     */
    public void updateCruise(Route cruise) {
        realm.executeTransaction(r -> r.insertOrUpdate(cruise));
    }

    public void setImagePath(Waypoint waypoint, String path) {
        realm.executeTransaction(r -> waypoint.imagePath = path);
    }

    public void setVideoPath(Waypoint waypoint, String path) {
        realm.executeTransaction(r -> waypoint.videoPath = path);
    }

    // --- weather (TrackingService, the logbook screen's waypoints) ---

    /**
     * Gives the waypoint the weather service's current conditions (data.current_condition[0]); the
     * service's air pressure only with updatePressure, else the waypoint keeps its barometer's.
     */
    public void applyWeather(Waypoint waypoint, org.json.JSONObject current, boolean updatePressure) {
        realm.executeTransaction(r -> {
            waypoint.weatherCode = current.optString("weatherCode");
            waypoint.weatherDescription = current.optJSONArray("lang_de").optJSONObject(0).optString("value");
            waypoint.temperature = current.optInt("temp_C");
            waypoint.windSpeed = current.optInt("windspeedKmph", -1);
            waypoint.windDirection = current.optInt("winddirDegree", -1);
            if (updatePressure) {
                waypoint.pressure = current.optInt("pressure", -1);
            }
        });
    }

    /**
     * Copies the source waypoint's weather to the target; its air pressure only with copyPressure.
     */
    public void updateWeather(Waypoint target, Waypoint source, boolean copyPressure) {
        realm.executeTransaction(r -> {
            target.weatherCode = source.weatherCode;
            target.weatherDescription = source.weatherDescription;
            target.temperature = source.temperature;
            target.windSpeed = source.windSpeed;
            target.windDirection = source.windDirection;
            if (copyPressure) {
                target.pressure = source.pressure;
            }
        });
    }

    public void setAudioPath(Waypoint waypoint, String path) {
        realm.executeTransaction(r -> waypoint.audioPath = path);
    }

    // --- the gallery's pages (WaypointFragment) ---

    public Waypoint getWaypoint(String uuid) {
        return realm.where(Waypoint.class).equalTo("uuid", uuid).findFirst();
    }
}
