package app.cruise;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the fragment given at construction; no method is overridden here.
 */
public class RecyclerRefreshListener implements SwipeRefreshLayout.b_2 {

    public final WeatherFragment fragment;

    public RecyclerRefreshListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

}
