/*
 * Dialog button handler that stores -10 under launch_count in the given preferences editor, for
 * any button it is attached to; apply() writes it asynchronously.
 */
package app.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class LaunchCountResetListener implements DialogInterface.OnClickListener {

    public final SharedPreferences.Editor editor;

    public LaunchCountResetListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putLong("launch_count", -10L).apply();
    }

}
