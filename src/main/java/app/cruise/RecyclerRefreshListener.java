package app.cruise;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the weather page: the weather is loaded again.
 */
public class RecyclerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final WeatherFragment fragment;

    public RecyclerRefreshListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadWeather();
        // without a location no request starts, and nothing else would stop the spinner
        fragment.swipeRefresh.setRefreshing(fragment.weatherRequested);
    }

}
