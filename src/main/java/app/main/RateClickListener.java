package app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import de.lordenor.sailogy.main.MainActivity;

/**
 * Dialog button handler. It opens the app's store page and, like DontShowAgainListener, stores
 * true under "dontshowagain" so the rating dialog does not come back.
 */
public final class RateClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final MainActivity activity;

    public RateClickListener(SharedPreferences.Editor editor, MainActivity activity) {
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dontshowagain", true).apply();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
