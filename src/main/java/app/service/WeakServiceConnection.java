/*
 * Forwards the Custom Tabs service connection to its host through a weak reference, so the
 * connection does not keep the host alive. On connect the host receives the client; on disconnect
 * its service field is cleared. Once the host has been collected, both events are ignored.
 */
package app.service;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import app.ServiceHostActivity;

import java.lang.ref.WeakReference;

/**
 * Weak service connection.
 */
public class WeakServiceConnection extends CustomTabsServiceConnection {

    public WeakReference<ServiceHost> activityRef;

    public WeakServiceConnection(ServiceHost activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        ServiceHost activity = activityRef.get();
        if (activity != null) {
            activity.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceHost activity = activityRef.get();
        if (activity != null) {
            ((ServiceHostActivity) activity).service = null;
        }
    }
}
