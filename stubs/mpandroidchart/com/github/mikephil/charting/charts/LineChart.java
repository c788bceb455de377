// Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, which no registry
// serves): a view that holds the data it is given and draws each data set as a plain line through
// its points, scaled to the view, or the no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean empty = true;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                empty &= set.getValues().isEmpty();
            }
        }
        if (empty) {
            paint.setColor(0xFF000000);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            // MPAndroidChart centres the no-data text in the view; this stub starts it at the left
            // edge, in black.
            canvas.drawText(noDataText, 0, getHeight() / 2f, paint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float spanX = Math.max(maxX - minX, 1f), spanY = Math.max(maxY - minY, 1f);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            List<Entry> values = set.getValues();
            for (int i = 1; i < values.size(); i++) {
                Entry a = values.get(i - 1), b = values.get(i);
                // Unlike MPAndroidChart, which leaves room for axes, labels and legend and draws
                // circles at the points, this stub stretches the lines over the whole view with no
                // axes or point markers.
                canvas.drawLine((a.getX() - minX) / spanX * getWidth(), (maxY - a.getY()) / spanY * getHeight(),
                        (b.getX() - minX) / spanX * getWidth(), (maxY - b.getY()) / spanY * getHeight(), paint);
            }
        }
    }
}
