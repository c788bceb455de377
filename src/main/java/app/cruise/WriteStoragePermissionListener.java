/*
 * Dialog button handler that asks the system for external storage write permission on behalf of
 * the details activity with request code 3; the answer comes back to the activity's
 * permission-result callback.
 */
package app.cruise;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class WriteStoragePermissionListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;

    public WriteStoragePermissionListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        ActivityCompat.requestPermissions(activity, permissions, 3);
    }
}
