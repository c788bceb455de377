/*
 * Splits the vertical space between the first two children by setting their LinearLayout weights
 * to p and 1 − p. For example, 0.3 gives the top pane 30% and the bottom pane 70%.
 */
package de.lordenor.sailogy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Two panes one above the other: the first takes the splitter position (a share of the height,
 * 0 to 1), the second the rest.
 */
public class SplitPaneLayout extends LinearLayout {

    /**
     * An even split until something sets it.
     */
    private float splitterPositionPercent = 0.5f;

    public SplitPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public float getSplitterPositionPercent() {
        return splitterPositionPercent;
    }

    public void setSplitterPositionPercent(float percent) {
        // Clamped so that no weight goes negative: -0.2 becomes 0 and 1.5 becomes 1.
        splitterPositionPercent = Math.max(0f, Math.min(1f, percent));
        applySplitterPosition();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applied again here because the constructor runs before the children are added. At that
        // point getChildCount is below 2 and the apply step returns early.
        applySplitterPosition();
    }

    private void applySplitterPosition() {
        if (getChildCount() < 2) {
            return;
        }
        ((LayoutParams) getChildAt(0).getLayoutParams()).weight = splitterPositionPercent;
        ((LayoutParams) getChildAt(1).getLayoutParams()).weight = 1f - splitterPositionPercent;
        // Changing the weight fields alone does not re-measure the panes.
        requestLayout();
    }
}
