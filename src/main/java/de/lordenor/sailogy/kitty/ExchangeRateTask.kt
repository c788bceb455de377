package de.lordenor.sailogy.kitty

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.util.Xml
import app.kitty.model.CurrencyRates
import app.kitty.model.RateUpdate
import io.realm.Realm
import org.xmlpull.v1.XmlPullParser
import java.net.URL
import java.util.Date

/**
 * Downloads the current exchange rates, stores them in the Currencies row and then runs onDone.
 * The rates are the euro reference rates of the European Central Bank (units of a currency per
 * euro, in its daily XML form); the setting sailogy.rates.url points the task at another source
 * of that form. A failed download stores nothing, so lastUpdate keeps its old day and
 * ExchangeRateCheck tells the user.
 */
@Suppress("DEPRECATION")
class ExchangeRateTask(context: Context, private val onDone: Runnable) : AsyncTask<Void, Void, List<Pair<String, Double>>?>() {

    override fun doInBackground(vararg params: Void?): List<Pair<String, Double>>? {
        return try {
            URL(System.getProperty("sailogy.rates.url", RATES_URL)).openStream().use { stream ->
                val parser = Xml.newPullParser()
                parser.setInput(stream, null)
                // The reference rates are quoted against the euro, which is not listed itself.
                val rates = arrayListOf("EUR" to 1.0)
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Cube") {
                        val code = parser.getAttributeValue(null, "currency")
                        val rate = parser.getAttributeValue(null, "rate")?.toDoubleOrNull()
                        if (code != null && rate != null) {
                            rates.add(code to rate)
                        }
                    }
                }
                rates
            }
        } catch (e: Exception) {
            Log.d(TAG, "exchange rates not downloaded", e)
            null
        }
    }

    /**
     * Runs on the main thread, so the Currencies row that ExchangeRateCheck holds sees the new
     * rates.
     */
    override fun onPostExecute(result: List<Pair<String, Double>>?) {
        if (result != null && result.size > 1) {
            val realm = Realm.getDefaultInstance()
            realm.where(CurrencyRates::class.java).findFirst()?.let { currencyRates ->
                for ((code, rate) in result) {
                    realm.executeTransaction(RateUpdate(currencyRates, code, rate))
                }
                realm.executeTransaction { currencyRates.lastUpdate = Date() }
            }
            realm.close()
        }
        onDone.run()
    }

    private companion object {
        val TAG: String = ExchangeRateTask::class.java.simpleName
        const val RATES_URL = "https://www.ecb.europa.eu/stats/eurofxref/eurofxref-daily.xml"
    }
}
