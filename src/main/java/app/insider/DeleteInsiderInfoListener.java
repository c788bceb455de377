/*
 * Discards the draft insider info of the current booking. It removes both stored entries, marks
 * the activity as submitted and closes it.
 */
package app.insider;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Delete insider info listener.
 */
public class DeleteInsiderInfoListener implements DialogInterface.OnClickListener {

    public final AddInsiderInfoActivity activity;

    public DeleteInsiderInfoListener(AddInsiderInfoActivity addInsiderInfoActivity) {
        activity = addInsiderInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // remove the saved insider info and its image from shared preferences and finish activity
        SharedPreferences.Editor editor = AddInsiderInfoActivity.getInsiderInfoPreferences(activity).edit();
        String key = "insiderInfo/" + AddInsiderInfoActivity.getBooking(activity).getId();
        // Both keys share the booking prefix: booking 7 removes "insiderInfo/7" and
        // "insiderInfo/7/image" in a single apply().
        String imageKey = "insiderInfo/" + AddInsiderInfoActivity.getBooking(activity).getId() + "/image";
        editor
                .remove(key)
                .remove(imageKey)
                .apply();
        // The flag is set before finish(), so it is already true while the activity shuts down.
        AddInsiderInfoActivity.setSubmitted(activity, true);
        activity.finish();
    }
}
