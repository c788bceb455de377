/*
 * Text watcher that enables the dialog's positive button only while both the title and the
 * description contain at least one character.
 */
package app.cruise;

import android.text.Editable;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.log.TextWatcherAdapter;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class WaypointTextWatcher extends TextWatcherAdapter {

    public final EditText titleInput;
    public final EditText descriptionInput;
    public final AlertDialog dialog;

    public WaypointTextWatcher(SailoxxDetailsActivity activity, EditText titleInput, EditText descriptionInput, AlertDialog dialog) {
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are checked on every edit, so the same watcher can be attached to each
        // field.
        boolean enabled = titleInput.getText().length() > 0 && descriptionInput.getText().length() > 0;
        // -1 is DialogInterface.BUTTON_POSITIVE; getButton returns null until the dialog has been
        // shown.
        dialog.getButton(-1).setEnabled(enabled);
    }
}
