/*
 * Handles a click that starts image capture from the host activity when both storage write and
 * fine location permission are granted, and otherwise asks the activity to request both
 * permissions. The popup is dismissed in either case.
 */
package app.cruise;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class WriteStorageClickListener implements View.OnClickListener {

    public final SailoxxDetailsActivity activity;
    public final PopupWindow popup;

    public WriteStorageClickListener(SailoxxDetailsActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Capture needs both permissions; a missing one sends the click down the request path.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            SailoxxDetailsActivity.callStartImageCapture(activity);
        } else {
            SailoxxDetailsActivity.callRequestStorageAndLocationPermission(activity);
        }
        // Runs after either branch, so the popup closes whether capture started or permissions
        // were requested.
        popup.dismiss();
    }
}
