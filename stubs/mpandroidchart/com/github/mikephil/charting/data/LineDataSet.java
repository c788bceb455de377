// Stand-in for MPAndroidChart (see charts.LineChart): the points of one line and its colour and
// width, which are drawn; the other looks (curve mode, circles, value labels) are not drawn, so
// they are not kept.
package com.github.mikephil.charting.data;

import android.content.res.Resources;

import java.util.List;

public class LineDataSet {
    public enum Mode { HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private int color = 0xFF8CEAFF;
    private float lineWidth = Resources.getSystem().getDisplayMetrics().density;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** In pixels. */
    public float getLineWidth() {
        return lineWidth;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidth = width * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setMode(Mode mode) {
    }

    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setCircleHoleRadius(float radius) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
