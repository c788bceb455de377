/*
 * Opens or closes the floating action menu on click. It then asks for storage and location
 * permissions, or starts taking a photo when both are already granted.
 */
package app.insider;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Add image click listener.
 */
public class AddImageClickListener implements View.OnClickListener {

    public final AddInsiderInfoActivity activity;

    public AddImageClickListener(AddInsiderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddInsiderInfoActivity.toggleFabMenu(activity);

        // Both permissions must be granted before a photo is taken: if either is missing, this
        // click only requests them and no photo is started.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // request permissions
            AddInsiderInfoActivity.requestPermissionsFor(activity);
        } else {
            // take photo
            AddInsiderInfoActivity.takePhoto(activity);
        }
    }
}
