/*
 * Dialog button handler that deletes the file at the stored path when pressed.
 */
package app.cruise;

import android.content.DialogInterface;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import java.io.File;

public class DeleteFileListener implements DialogInterface.OnClickListener {

    public final String path;

    public DeleteFileListener(SailoxxDetailsActivity activity, String path) {
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(path);
        // File.delete returns false instead of throwing when the file is missing or cannot be
        // removed.
        file.delete();
    }
}
