/*
 * Covers the logbook's paid features. Without a purchase, the PDF logbook download and the KML
 * export lead to a premium dialog that sends the user to the purchases page. With a purchase, the
 * KML export shares a file built from the route's waypoints and the PDF is queued from the local
 * server. The purchases page lists the store's in-app items. Purchases are simulated through the
 * default shared preferences, and store answers through a SkuDetailsListener called by hand.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingRepository;
import app.billing.SkuDetailsListener;
import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import de.lordenor.sailogy.R;

import io.realm.Realm;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import de.lordenor.sailogy.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class PremiumTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static AlertDialog dialog() {
        // Draining first lets a dialog shown from posted work appear before the latest one is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void page(SailoxxDetailsActivity activity, int index) {
        activity.viewPager.setCurrentItem(index);
        // The page change may post work, so the looper is drained before the page's views are
        // used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The premium dialog's button leads to the purchases page. */
    private static void buyFromPremiumDialog(SailoxxDetailsActivity activity) {
        AlertDialog premium = dialog();
        assertEquals(activity.getString(R.string.premium_feature_info), ((TextView) premium.findViewById(android.R.id.message)).getText().toString());
        premium.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 7 is the purchases page, where the purchases test below finds the item list.
        assertEquals(7, activity.viewPager.getCurrentItem());
    }

    @Test
    public void unpaidThePdfLogbookAndTheKmlExportShowThePremiumDialog() throws Exception {
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        page(activity, 3);
        // Opening page 3 shows a dialog of its own, which is dismissed so the next dialog read is
        // the one the button causes.
        dialog().dismiss();
        activity.findViewById(R.id.button_download_logbook).performClick();
        buyFromPremiumDialog(activity);
        // Without a purchase no request reaches the DownloadManager.
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
        page(activity, 6);
        activity.findViewById(R.id.layout_kml_export).performClick();
        buyFromPremiumDialog(activity);
        // Without a purchase the KML export starts no share activity either.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void boughtTheKmlFileHoldsBothWaypointsAndThePdfLogbookComesFromTheServer() throws Exception {
        Intent intent = Logbook.tapLogbookTile(Logbook.openHub());
        // bought, as the billing repository stores an acknowledged purchase
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("kml_export", true).putBoolean("pdf_logbook", true).apply();
        Route route = Realm.getDefaultInstance().where(Route.class).equalTo("id", intent.getIntExtra("id", 0)).findFirst();
        Realm.getDefaultInstance().executeTransaction(r -> {
            // The fuel stop is added first and Leaving Kiel second; the assertions below require
            // Leaving Kiel to come first in the file.
            route.waypoints.add(r.copyToRealm(new Waypoint("Fuel & showers", 54.36, 10.20, 5, 5, Waypoint.WaypointStatus.Sailing, 44, 5900, 1, false)));
            route.waypoints.add(r.copyToRealm(new Waypoint("Leaving Kiel", 54.32, 10.14, 2, 5, Waypoint.WaypointStatus.Motor, 0, 0, 0, false)));
        });
        SailoxxDetailsActivity activity = Logbook.open(intent);
        page(activity, 6);
        activity.findViewById(R.id.layout_kml_export).performClick();
        // the storage permission is asked for first; granted, the export goes on
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is fed back by calling the permission callback directly with the activity's
        // own request code, which lets the export go on.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The share goes through a chooser, so the actual send intent is its EXTRA_INTENT, whose
        // EXTRA_STREAM uri is read back through the content resolver.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String kml;
        try (InputStream in = app.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            kml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // KML writes each point as longitude,latitude, the ampersand in the title is escaped as
        // &amp;, and 10.20 appears as 10.2.
        assertTrue(kml, kml.indexOf("<description>Leaving Kiel</description><Point><coordinates>10.14,54.32</coordinates>")
                < kml.indexOf("<description>Fuel &amp; showers</description><Point><coordinates>10.2,54.36</coordinates>"));
        // The track line joins the same points in the same order, separated by a space.
        assertTrue(kml, kml.contains("<LineString><coordinates>10.14,54.32 10.2,54.36</coordinates>"));

        page(activity, 3);
        dialog().dismiss();
        activity.findViewById(R.id.button_download_logbook).performClick();
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The PDF request goes to the local server's port and names the cruise by its uuid, not
        // its numeric id.
        assertEquals(Uri.parse("http://127.0.0.1:" + SailogyServer.shared().port() + "/sailoxx/cruises/" + route.uuid + "/logbook.pdf"),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void thePurchasesPageListsTheStoresItemsWithNoneBought() throws Exception {
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        // the Play Store's answer to the product query (here there is no store)
        List<SkuDetails> products = new ArrayList<>();
        // One product entry per in-app SKU, each with the same price and a title and description
        // made from the SKU id.
        for (String sku : BillingRepository.Sku.getInApp()) {
            products.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"3,99 €\",\"title\":\"Item " + sku
                    + "\",\"description\":\"About " + sku + "\"}"));
        }
        new SkuDetailsListener(BillingRepository.Companion.getInstance(app), "inapp")
                .onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(0).build(), products);
        page(activity, 7);
        RecyclerView list = activity.findViewById(R.id.recyclerView_in_app_purchases);
        // The loop below depends on the four in-app SKUs that this adapter count also requires.
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("Item " + BillingRepository.Sku.getInApp().get(i), ((TextView) list.getChildAt(i).findViewById(R.id.textView_title)).getText().toString());
            Button price = list.getChildAt(i).findViewById(R.id.button_price);
            assertEquals("3,99 €", price.getText().toString());
            assertTrue(price.isEnabled());
        }
        // the purchase flow finds no store: nothing is bought
        list.getChildAt(3).findViewById(R.id.button_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a store the purchase flow fails, so the button stays enabled and
        // checkKmlPurchase still reports no KML purchase.
        assertTrue(list.getChildAt(3).findViewById(R.id.button_price).isEnabled());
        assertEquals(false, activity.checkKmlPurchase());
    }
}
