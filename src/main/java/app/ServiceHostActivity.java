package app;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import app.service.ServiceHost;
import app.service.WeakServiceConnection;

/**
 * Opens web pages in a Custom Tab. A screen binds it in onStart and unbinds the connection in
 * onStop; while bound, pages open in a warmed-up session.
 */
public class ServiceHostActivity implements ServiceHost {

    public CustomTabsServiceConnection connection;
    public CustomTabsClient client;
    public CustomTabsSession service;

    /**
     * Binds to the browser's Custom Tabs service, if one is installed.
     */
    public void bind(Activity activity) {
        if (client != null) {
            return;
        }
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            return;
        }
        connection = new WeakServiceConnection(this);
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        this.client = client;
        client.warmup(0L);
        service = client.newSession(null);
    }

    /**
     * Opens uri in a Custom Tab that shows the page title; without a Custom Tabs browser the
     * default browser opens it.
     */
    public static void openLink(Activity activity, Uri uri, String title) {
        new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
                .launchUrl(activity, uri);
    }
}
