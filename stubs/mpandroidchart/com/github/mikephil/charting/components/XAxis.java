// Stand-in for MPAndroidChart (see charts.LineChart): the chart's x axis. Its labels are not drawn,
// so the formatter is not kept.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis {
    public void setValueFormatter(ValueFormatter formatter) {
    }
}
