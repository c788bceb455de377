/*
 * Declares read accessors for the currency list and last-update date of a stored record.
 */
package app.realm;

import app.kitty.model.ExchangeRate;

import io.realm.RealmList;

import java.util.Date;

public interface CurrenciesFields {

    RealmList<ExchangeRate> getCurrencies();

    Date realmGet$lastUpdate();
}
