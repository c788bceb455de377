/*
 * Maps an integer index to one of four purchase flags and builds that flag on demand as live data
 * backed by a boolean in the application's default shared preferences. The index and the
 * repository are fixed at construction. Each invoke call creates a new BooleanPreferenceLiveData
 * rather than reusing an earlier one.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.billing.BillingRepository;
import app.billing.BillingRepository.Sku;
import app.BooleanPreferenceLiveData;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument supplier of one SKU's bought flag (a live preference), chosen by index: the lazy
 * initialiser of BillingRepository's four flags. The application field must hold a
 * BillingRepository, or invoke throws ClassCastException.
 */
public final class PreferenceSupplier extends Lambda implements Function0 {
    /**
     * Fixed at construction, so one supplier always yields the same SKU's flag.
     */
    public final int index;
    public final Object application;

    @Override
    public final Object invoke() {
        // index selects which SKU preference is read
        int a1 = index;
        // Index 0 passes none of these tests and reaches the KML export SKU at the bottom; 1 gives
        // the PDF logbook, 2 the unlock and 3 the weather forecast.
        if (a1 != 0) {
            if (a1 != 1) {
                if (a1 != 2) {
                    if (a1 != 3) {
                        // Any index outside 0 to 3 ends here, and throwing null raises a
                        // NullPointerException.
                        throw null;
                    }


                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BillingRepository.getApplication((BillingRepository) this.application));
                    // Stops with an exception if the preferences lookup returned null, before any
                    // live data is built.
                    Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "PreferenceManager.getDef…dPreferences(application)");
                    Sku sku = Sku.INSTANCE;
                    // The false default means an SKU with no stored flag reads as not bought.
                    return new BooleanPreferenceLiveData(defaultSharedPreferences, Sku.getWeatherForecastSku(), false);
                }


                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BillingRepository.getApplication((BillingRepository) this.application));
                Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "PreferenceManager.getDef…dPreferences(application)");
                Sku sku = Sku.INSTANCE;
                return new BooleanPreferenceLiveData(defaultSharedPreferences, Sku.getUnlockSku(), false);
            }


            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BillingRepository.getApplication((BillingRepository) this.application));
            Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "PreferenceManager.getDef…dPreferences(application)");
            Sku sku = Sku.INSTANCE;
            return new BooleanPreferenceLiveData(defaultSharedPreferences, Sku.getPdfLogbookSku(), false);
        }

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BillingRepository.getApplication((BillingRepository) this.application));
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "PreferenceManager.getDef…dPreferences(application)");
        Sku sku = Sku.INSTANCE;
        return new BooleanPreferenceLiveData(defaultSharedPreferences, Sku.getKmlExportSku(), false);
    }

    public PreferenceSupplier(int i, Object obj) {
        // Arity 0 passed to Lambda matches Function0, whose invoke takes no arguments.
        super(0);
        this.index = i;
        this.application = obj;
    }
}
