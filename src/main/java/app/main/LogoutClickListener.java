/*
 * Dialog button handler that calls logout() on the given MainActivity, whichever button was
 * pressed; the dialog itself is not touched.
 */
package app.main;

import android.content.DialogInterface;

import de.lordenor.sailogy.main.MainActivity;

public class LogoutClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }

}
