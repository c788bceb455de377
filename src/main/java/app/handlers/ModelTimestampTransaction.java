package app.handlers;

import de.lordenor.sailogy.model.boat.model.Model;

import java.util.Date;

public class ModelTimestampTransaction implements app.realm.B.a_2 {

    public final Model model;

    public ModelTimestampTransaction(ModelFetchCallback callback, Model model) {
        this.model = model;
    }

    @Override
    public void a(app.realm.B realm) {
        // Stamps the current time on the object realm.b returns for the fetched boat model.
        realm.b(model, new e.b.q[0]).setLastUpdate(new Date());
    }
}
