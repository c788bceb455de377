package app.handlers;

import io.realm.Realm;

import de.lordenor.sailogy.model.boat.model.Model;

import java.util.Date;

public class ModelTimestampTransaction implements Realm.Transaction {

    public final Model model;

    public ModelTimestampTransaction(ModelFetchCallback callback, Model model) {
        this.model = model;
    }

    @Override
    public void execute(Realm realm) {
        // Stamps the current time on the managed object copyToRealmOrUpdate returns for the fetched boat model.
        realm.copyToRealmOrUpdate(model).setLastUpdate(new Date());
    }
}
