/*
 * Clears everything drawn on the host activity's root view overlay when a popup window is
 * dismissed.
 */
package app.cruise;

import android.view.View;
import android.view.ViewOverlay;
import android.widget.PopupWindow;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class ClearOverlayDismissListener implements PopupWindow.OnDismissListener {

    public final SailoxxDetailsActivity activity;

    public ClearOverlayDismissListener(SailoxxDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        View rootView = activity.getWindow().getDecorView().getRootView();
        ViewOverlay overlay = rootView.getOverlay();
        // Removes every drawable added to the overlay, whatever added it.
        overlay.clear();
    }
}
