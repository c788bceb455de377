// Stand-in for MPAndroidChart (see charts.LineChart): the chart's caption, which is not drawn, so
// its text is not kept.
package com.github.mikephil.charting.components;

public class Description {
    public void setText(String text) {
    }
}
