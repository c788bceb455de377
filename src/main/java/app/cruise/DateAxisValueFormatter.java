/*
 * Formats chart axis values as hour labels: each float is taken as epoch milliseconds and rendered
 * with the hour format that the fragment supplies.
 */
package app.cruise;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Date;

public class DateAxisValueFormatter extends ValueFormatter {

    public final WeatherFragment fragment;

    public DateAxisValueFormatter(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value) {
        return WeatherFragment.getHourFormat(fragment).format(new Date((long) value));
    }

}
