package app.cruise;

import android.view.View;

public class MoreClickListener implements View.OnClickListener {

    public final WeatherFragment.MoreViewHolder holder;
    private final WeatherFragment fragment;

    public MoreClickListener(WeatherFragment.MoreViewHolder holder, WeatherFragment fragment) {

        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Drops the cached forecast, so it is neither redrawn by onResume nor saved by
        // onSaveInstanceState.
        fragment.weatherJson = null;
        fragment.activity.showMoreWeather();
    }
}
