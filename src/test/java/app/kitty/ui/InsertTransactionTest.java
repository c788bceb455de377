package app.kitty.ui;

import static org.junit.Assert.assertSame;

import app.kitty.model.CurrencyRates;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.SailogyModule;
import de.lordenor.sailogy.kitty.KittyModule;
import de.lordenor.sailogy.sailoxx.SailoxxModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class InsertTransactionTest {
    @Test
    public void insertedRatesAreWhatKittyActivityQueriesFind() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(1)
                .modules(new SailogyModule(), new KittyModule(), new SailoxxModule()).build());
        CurrencyRates rates = new CurrencyRates();

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new InsertTransaction(rates));
        realm.close();

        assertSame(rates, Realm.getDefaultInstance().where(CurrencyRates.class).findFirst());
    }
}
