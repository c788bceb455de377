/*
 * Forwards a click to a HighlightDetailsLayout: kind 0 calls showImage and kind 1 calls showVideo.
 */
package unnamed;

import android.view.View;

import de.lordenor.sailogy.views.HighlightDetailsLayout;

public final class HighlightClickListener implements View.OnClickListener {
    // selects which highlight action this listener runs
    public final int kind;
    /**
     * The HighlightDetailsLayout that both actions run on.
     */
    public final Object target;

    public HighlightClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            HighlightDetailsLayout.showImage((HighlightDetailsLayout) this.target);
        } else if (kind == 1) {
            HighlightDetailsLayout.showVideo((HighlightDetailsLayout) this.target);
        } else {
            // Kinds other than 0 and 1 throw a NullPointerException.
            throw null;
        }
    }
}
