package app.cruise;

import java.util.Date;

public class DateAxisValueFormatter extends c.e.b.a.f.d_2 {

    public final WeatherFragment fragment;

    public DateAxisValueFormatter(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Value is epoch milliseconds; a float near 1e12 steps in 65536 ms, and fractions are
     * truncated.
     */
    @Override
    public String a(float value) {
        return WeatherFragment.getHourFormat(fragment).format(new Date((long) value));
    }

}
