/*
 * On a long press of the image, asks for confirmation before removing it, but only when an image
 * is shown. The yes button runs ClearImageListener, which reads the activity from this listener.
 */
package app.insider;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Add long click to remove an image.
 */
public class ImageLongClickListener implements View.OnLongClickListener {

    public final AddInsiderInfoActivity activity;

    public ImageLongClickListener(AddInsiderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (AddInsiderInfoActivity.getImageView(activity).getDrawable() != null) {
            // ask if clearing the image is intended
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.remove_image_title);
            builder.setMessage(R.string.are_you_sure);
            builder.setPositiveButton(android.R.string.yes, new ClearImageListener(this));
            builder.setNegativeButton(android.R.string.no, null);
            builder.show();
        }

        // Returns true even when no dialog is shown, so the long press is always consumed and no
        // ordinary click follows it.
        return true;
    }
}
