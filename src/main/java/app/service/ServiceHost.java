package app.service;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Receives the Custom Tabs client once WeakServiceConnection is connected.
 */
public interface ServiceHost {
    void onServiceConnected(CustomTabsClient client);
}
