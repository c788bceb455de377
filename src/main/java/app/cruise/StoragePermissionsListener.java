/*
 * Dialog button handler that requests external storage write and fine location together, with
 * request code 2, so the activity's permission-result callback gets both answers in one call.
 */
package app.cruise;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class StoragePermissionsListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;

    public StoragePermissionsListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION"
        };
        ActivityCompat.requestPermissions(activity, permissions, 2);
    }
}
