/*
 * Routes a dialog button click to a DialogHelper: kind 0 calls onFirstButtonClick and kind 1 calls
 * onSecondButtonClick. The button index passed in is not read.
 */
package unnamed;

import android.content.DialogInterface;

import app.kitty.ui.DialogHelper;

public final class ProviderDialogClickListener implements DialogInterface.OnClickListener {
    // selects which dialog button this listener handles
    public final int kind;
    /**
     * The DialogHelper that receives the click.
     */
    public final Object target;

    public ProviderDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        if (kind == 0) {
            ((DialogHelper) this.target).onFirstButtonClick();
        } else if (kind == 1) {
            ((DialogHelper) this.target).onSecondButtonClick();
        } else {
            // Kinds other than 0 and 1 throw a NullPointerException.
            throw null;
        }
    }
}
