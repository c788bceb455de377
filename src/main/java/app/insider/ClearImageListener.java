/*
 * Confirm action of the remove-image dialog. It empties the image view, removes the stored image
 * entry of the current booking and clears the coordinates of the insider info being created.
 */
package app.insider;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Clear image listener.
 */
public class ClearImageListener implements DialogInterface.OnClickListener {

    public final ImageLongClickListener longClickListener;

    public ClearImageListener(ImageLongClickListener imageLongClickListener) {
        longClickListener = imageLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // clear image
        AddInsiderInfoActivity.getImageView(longClickListener.activity).setImageDrawable(null);
        SharedPreferences.Editor editor = AddInsiderInfoActivity.getInsiderInfoPreferences(longClickListener.activity).edit();
        // The key is per booking: booking 42 gives "insiderInfo/42/image". The text entry under
        // "insiderInfo/42" is kept.
        String imageKey = "insiderInfo/" + AddInsiderInfoActivity.getBooking(longClickListener.activity).getId() + "/image";
        editor.remove(imageKey).apply();
        // clear location
        AddInsiderInfoActivity.getCreation(longClickListener.activity).setCoords(null);
    }
}
