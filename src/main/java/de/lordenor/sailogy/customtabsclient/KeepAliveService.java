package de.lordenor.sailogy.customtabsclient;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Service that only hands out an empty binder.
 */
public class KeepAliveService extends Service {


    // Returned from every bind; it handles no transactions of its own.
    public static final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind, whatever the intent, gets this one shared binder.
        return binder;
    }
}
