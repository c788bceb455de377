/*
 * Dialog button listener that requests storage write and fine location permissions together under
 * request code 2. These are the two permissions AddImageClickListener checks, and the code tells
 * this request apart from the location-only one.
 */
package app.insider;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Listen for storage and location permissions.
 */
public class StoragePermissionListener implements DialogInterface.OnClickListener {

    public final AddInsiderInfoActivity activity;

    public StoragePermissionListener(AddInsiderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                2);
    }
}
