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
}
