/*
 * Dispatches clicks to a BookingActivity, one listener instance per button. Kind 0 either takes a
 * photo or shows the one already taken, and kind 1 saves the booking.
 */
package unnamed;

import android.view.View;

import de.lordenor.sailogy.activities.ScreenSlidePagerActivity;
import de.lordenor.sailogy.kitty.BookingActivity;

public final class BookingClickListener implements View.OnClickListener {
    // selects whether the photo or the save button was clicked
    public final int kind;
    /**
     * The BookingActivity that receives every click.
     */
    public final Object target;

    public BookingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            // With no photo path yet, the camera is started. Otherwise the existing photo opens in
            // a single-page viewer captioned 1/1.
            if (((BookingActivity) this.target).getPhotoPath() == null) {
                ((BookingActivity) this.target).onCameraClick();
                return;
            }
            // The getter is read a second time and checked for null again; if it is null now, the
            // click does nothing.
            String photoPath = ((BookingActivity) this.target).getPhotoPath();
            if (photoPath != null) {
                ((BookingActivity) this.target).startActivity(ScreenSlidePagerActivity.createSingleIntent((BookingActivity) this.target, photoPath, "1/1"));
            }
        } else if (kind == 1) {
            ((BookingActivity) this.target).onSaveClick();
        } else {
            // Kinds other than 0 and 1 throw a NullPointerException.
            throw null;
        }
    }
}
