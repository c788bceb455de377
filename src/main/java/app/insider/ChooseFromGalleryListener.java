package app.insider;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Choose from gallery click listener.
 */
public class ChooseFromGalleryListener implements View.OnClickListener {

    public final AddInsiderInfoActivity activity;

    public ChooseFromGalleryListener(AddInsiderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The menu is closed before the gallery comes up, as for the camera button.
        AddInsiderInfoActivity.toggleFabMenu(activity);

        // The picked image comes back in onActivityResult under request code 11.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 11);
    }
}
