package app.main;

import de.lordenor.sailogy.main.MainActivity;

import io.realm.Realm;

import app.cruise.model.Waypoint;

/**
 * A small transaction class that increments the stored sequence value by one.
 */
public class LaunchCountIncrement implements Realm.Transaction {

    /**
     * The activity argument is not kept. Only the object whose sequence is incremented is held.
     */
    public final Waypoint launchPrefs;

    public LaunchCountIncrement(MainActivity activity, Waypoint launchPrefs) {
        this.launchPrefs = launchPrefs;
    }

    @Override
    public void execute(Realm realm) {
        // Runs inside the transaction. Each run adds one, e.g. 4 becomes 5.
        launchPrefs.setSequence(launchPrefs.U() + 1);
    }
}
