/*
 * Dialog button handler that stores true under dontshowagain in the given preferences editor,
 * whichever button it is attached to; apply() writes it asynchronously.
 */
package app.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DontShowAgainListener implements DialogInterface.OnClickListener {

    public final SharedPreferences.Editor editor;

    public DontShowAgainListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dontshowagain", true).apply();
    }

}
