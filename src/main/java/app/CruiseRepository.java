package app;

import app.cruise.model.Route;

import io.realm.Realm;

/**
 * Reads and writes the logbook's cruises (routes) in the default Realm. The Realm opens with the
 * repository; the caller closes it through realm.
 */
public class CruiseRepository {

    public Realm realm = Realm.getDefaultInstance();

    /**
     * The cruise stored under this id (a cruise takes its booking's id), or null.
     */
    public Route findRoute(int id) {
        return realm.where(Route.class).equalTo("id", id).findFirst();
    }
}
