package app.kitty.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.SailogyModule;
import de.lordenor.sailogy.kitty.KittyModule;
import de.lordenor.sailogy.sailoxx.SailoxxModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class RateUpdateTest {
    @Test
    public void newRateReachesTheListenerOfTheStoredListOnCommit() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(1)
                .modules(new SailogyModule(), new KittyModule(), new SailoxxModule()).build());
        Realm realm = Realm.getDefaultInstance();
        CurrencyRates rates = new CurrencyRates();
        realm.executeTransaction(r -> r.insertOrUpdate(rates));
        List<int[]> insertions = new ArrayList<>();
        rates.getCurrencies().addChangeListener((currencies, changes) -> insertions.add(changes.getInsertions()));

        realm.executeTransaction(new RateUpdate(rates, "EUR", 1.0));

        assertEquals(1, insertions.size());
        assertArrayEquals(new int[] {0}, insertions.get(0));
        assertSame(rates.getCurrencies().get(0), realm.where(ExchangeRate.class).equalTo("code", "EUR").findFirst());
    }
}
