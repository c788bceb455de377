/*
 * Stores a fetched boat inside a Realm transaction and decides whether to refetch its marina and
 * its boat model. Each one is refetched when the callback's refreshAll is set, when it has no
 * lastUpdate, or when its lastUpdate is at least 86400000 ms (24 h) old. Each refetch first
 * increments the activity's pending count and then enqueues a callback that holds this transaction
 * and the same Realm.
 */
package app.handlers;

import io.realm.Realm;

import app.ApiClient;

import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.boat.Boat;
import de.lordenor.sailogy.model.boat.model.Model;
import de.lordenor.sailogy.model.port.Port;

import java.util.Date;

public class BoatUpdateTransaction implements Realm.Transaction {

    public final BoatFetchCallback callback;
    public final Boat boat;

    public BoatUpdateTransaction(BoatFetchCallback callback, Boat boat) {
        this.callback = callback;
        this.boat = boat;
    }

    @Override
    public void execute(Realm realm) {
        // copyToRealmOrUpdate returns the managed copy, so the stamp and the marina and model
        // reads below go through that copy, not the unmanaged boat.
        Boat realmBoat = realm.copyToRealmOrUpdate(boat);
        realmBoat.setLastUpdate(new Date());
        // marina and model are refetched when forced or older than one day
        Port marina = realmBoat.getMarina();
        // The null check comes before getTime. Example: lastUpdate 90000000 ms ago gives 90000000
        // >= 86400000, so the marina is refetched; 3600000 ms ago with refreshAll false skips it.
        if (marina != null && (callback.refreshAll
                || marina.getLastUpdate() == null
                || System.currentTimeMillis() - marina.getLastUpdate().getTime()
                >= 86400000L)) {
            // The increment happens before enqueue, so the request is counted before its callback
            // can call onDownloadFinished.
            NavigationActivity.getAndIncrementPending(callback.activity);
            ApiClient.getService().getPort(marina.getId())
                    .enqueue(new MarinaPortFetchCallback(this, realm));
        }
        Model model = realmBoat.getModel();
        if (model != null && (callback.refreshAll
                || model.getLastUpdate() == null
                || System.currentTimeMillis() - model.getLastUpdate().getTime()
                >= 86400000L)) {
            NavigationActivity.getAndIncrementPending(callback.activity);
            ApiClient.getService().getBoatModel(model.getId())
                    .enqueue(new ModelFetchCallback(this, realm));
        }
    }
}
