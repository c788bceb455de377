/*
 * Hides one row of a CruiseFragment's floating action button menu when run. Kind 0, 1 or 2 picks
 * the my-cruise, map or gallery layout. Visibility 4 is View.INVISIBLE, so the row keeps its place
 * in the layout but is not drawn.
 */
package unnamed;

import android.widget.LinearLayout;

import app.ResourceIds;
import app.cruise.CruiseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HideFabRunnable implements Runnable {
    // selects which floating action button layout is hidden
    public final int kind;
    /**
     * The CruiseFragment whose cached views are looked up when run, not when the runnable is
     * created.
     */
    public final Object target;

    public HideFabRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            LinearLayout layout = (LinearLayout) ((CruiseFragment) this.target).findCachedViewById(ResourceIds.layout_fab_mycruise);
            // A null lookup result makes checkNotNullExpressionValue throw a NullPointerException
            // naming the layout.
            Intrinsics.checkNotNullExpressionValue(layout, "layout_fab_mycruise");
            layout.setVisibility(4);
        } else if (kind == 1) {
            LinearLayout layout = (LinearLayout) ((CruiseFragment) this.target).findCachedViewById(ResourceIds.layout_fab_map);
            Intrinsics.checkNotNullExpressionValue(layout, "layout_fab_map");
            layout.setVisibility(4);
        } else if (kind == 2) {
            LinearLayout layout = (LinearLayout) ((CruiseFragment) this.target).findCachedViewById(ResourceIds.layout_fab_gallery);
            Intrinsics.checkNotNullExpressionValue(layout, "layout_fab_gallery");
            layout.setVisibility(4);
        } else {
            // Kinds other than 0 to 2 throw a NullPointerException.
            throw null;
        }
    }
}
